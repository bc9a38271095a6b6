package com.daldato.acceleratecore.logic.common.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.common.intf.IAppItem;
import com.daldato.acceleratecore.xlib.util.UtilApp;

/**
 * Name, icon and system flag are looked up from the package name on every call, not cached.
 * setAppPackageName must be called before these are used.
 */
public class AppItem implements IAppItem {
	private Context mContext = null;
	
	private String mPackageName = null;

	public AppItem() {
		this.mContext = AccelerateCoreFactory.getApplication();

		this._init();
	}
	
	private void _init() {
	}

	@Override
	public String getAppPackageName() {
		return mPackageName;
	}

	@Override
	public String getAppName() {
		final String name = UtilApp.getApplicationName(mContext, mPackageName);
		return name;
	}

	@Override
	public Drawable getAppIcon() {
		final Drawable draw = UtilApp.getApplicationIcon(mContext, mPackageName);
		return draw;
	}

	@Override
	public boolean isSystemApp() {
		final boolean b = UtilApp.isSystemApp(mContext, mPackageName);
		return b;
	}

	public void setAppPackageName(String packageName) {
		mPackageName = packageName;
	}
}

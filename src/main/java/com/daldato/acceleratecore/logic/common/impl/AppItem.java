/*
 * Wraps a package name and looks up the app's name, icon and system flag through UtilApp on each
 * call, using the application context taken from AccelerateCoreFactory.
 */
package com.daldato.acceleratecore.logic.common.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.common.intf.IAppItem;
import com.daldato.acceleratecore.xlib.util.UtilApp;

public class AppItem implements IAppItem {
	private Context mContext = null;
	
	/**
	 * Null until setAppPackageName is called, and it is passed unchanged to every UtilApp lookup.
	 */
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
		return UtilApp.getApplicationName(mContext, mPackageName);
	}

	@Override
	public Drawable getAppIcon() {
		return UtilApp.getApplicationIcon(mContext, mPackageName);
	}

	@Override
	public boolean isSystemApp() {
		return UtilApp.isSystemApp(mContext, mPackageName);
	}

	/**
	 * Changing the package name redirects all later lookups, since no earlier results are kept.
	 */
	public void setAppPackageName(String packageName) {
		mPackageName = packageName;
	}
}

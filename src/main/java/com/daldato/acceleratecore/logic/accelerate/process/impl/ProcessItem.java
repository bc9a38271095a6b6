/*
 * Holds one running process's ID, user ID, name and importance on top of the app data inherited
 * from AppItem, and answers kill() by handing off to whichever IProcessKiller has been attached.
 * ProcessMgr creates each item and fills these fields through the setters.
 */
package com.daldato.acceleratecore.logic.accelerate.process.impl;

import android.app.ActivityManager;
import android.content.Context;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessKiller;
import com.daldato.acceleratecore.logic.common.impl.AppItem;

public class ProcessItem extends AppItem implements IProcessItem {
	private Context mContext = null;
	
	private int mProcessID = 0;
	
	private int mUserID = 0;
	
	private String mProcessName = null;
	
	/**
	 * Until setProcessImportance is called, an item reports background importance rather than
	 * zero.
	 */
	private int mImportance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
	
	private IProcessKiller mIProcessKiller = null;

	public ProcessItem() {
		this.mContext = AccelerateCoreFactory.getApplication();
		
		this._init();
	}
	
	private void _init() {
	}

	@Override
	public int getProcessID() {
		return mProcessID;
	}

	@Override
	public int getUserID() {
		return mUserID;
	}

	@Override
	public String getProcessName() {
		return mProcessName;
	}
	
	@Override
	public int getProcessImportance() {
		return mImportance;
	}

	@Override
	public boolean kill() {
		if (mIProcessKiller == null) {
			return false;
		} else {
			return mIProcessKiller.kill();
		}
	}
	
	public void setProcessID(int id) {
		mProcessID = id;
	}
	
	public void setUserID(int id) {
		mUserID = id;
	}
	
	public void setProcessName(String name) {
		mProcessName = name;
	}
	
	public void setProcessImportance(int importance) {
		mImportance = importance;
	}
	
	public void setProcessKiller(IProcessKiller pProcessKiller) {
		mIProcessKiller = pProcessKiller;
	}
}

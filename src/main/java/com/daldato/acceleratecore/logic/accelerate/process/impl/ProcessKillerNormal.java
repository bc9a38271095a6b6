/*
 * Kills by package name: kill() passes the application context and the package set through
 * setPackageName to UtilProcess.killBackgroundProcess and returns its result.
 */
package com.daldato.acceleratecore.logic.accelerate.process.impl;

import android.content.Context;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessKiller;
import com.daldato.acceleratecore.xlib.util.UtilProcess;

public class ProcessKillerNormal implements IProcessKiller {
	private Context mContext = null;
	
	private String mPackageName = null;

	public ProcessKillerNormal() {
		this.mContext = AccelerateCoreFactory.getApplication();
		
		this._init();
	}
	
	private void _init() {
		
	}

	@Override
	public boolean kill() {
		return UtilProcess.killBackgroundProcess(mContext, mPackageName);
	}
	
	/**
	 * Must be called before kill(); until then the package name is null.
	 */
	public void setPackageName(String name) {
		mPackageName = name;
	}
}

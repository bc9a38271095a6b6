/*
 * Kills by process ID rather than by package: kill() passes the ID set through setProcessID to
 * UtilProcess.killProcessWithRoot and returns its result.
 */
package com.daldato.acceleratecore.logic.accelerate.process.impl;

import android.content.Context;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessKiller;
import com.daldato.acceleratecore.xlib.util.UtilProcess;

public class ProcessKillerRoot implements IProcessKiller {
	private Context mContext = null;
	
	/**
	 * Stays 0 until setProcessID is called, so kill() before that passes 0.
	 */
	private int mProcessID = 0;

	public ProcessKillerRoot() {
		this.mContext = AccelerateCoreFactory.getApplication();
		
		this._init();
	}
	
	private void _init() {
	}

	@Override
	public boolean kill() {
		return UtilProcess.killProcessWithRoot(mProcessID);
	}
	
	public void setProcessID(int id) {
		mProcessID = id;
	}
}

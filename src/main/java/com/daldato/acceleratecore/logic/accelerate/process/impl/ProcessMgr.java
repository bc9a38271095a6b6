/*
 * Builds a list of the device's running app processes and notifies registered listeners when its
 * background tasks finish. init() runs once and only signals completion; startScanProcessAsyn runs
 * the same scan as startScanProcessSyn on a worker task, then calls each listener. A scan clears
 * and refills the shared list, turning each RunningAppProcessInfo into a ProcessItem whose killer
 * acts on its first package name. Callers read the results by index through getProcessItemCount
 * and queryProcessItem.
 */
package com.daldato.acceleratecore.logic.accelerate.process.impl;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessKiller;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessMgr;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessMgrListener;
import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.xlib.impl.XObserver;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskListener;

import java.util.ArrayList;
import java.util.List;

public class ProcessMgr extends XObserver<IProcessMgrListener>
	implements IProcessMgr {
	private Context mContext = null;
	
	private boolean mInited = false;

	// only do once
	private IXThreadTask mIXThreadTaskInit = null;
	
	private IXThreadTask mIXThreadTaskScanProcess = null;
	
	/**
	 * Rebuilt in place by every scan, so the count and positions only hold steady once a scan has
	 * returned.
	 */
	private List<ProcessItem> listProcessItem = null;
	
	public ProcessMgr() {
		this.mContext = AccelerateCoreFactory.getApplication();
		
		this._init();
	}
	
	private void _init() {
		mIXThreadTaskInit = (IXThreadTask)XLibFactory.getInstance().createInstance(IXThreadTask.class);
		mIXThreadTaskScanProcess = (IXThreadTask)XLibFactory.getInstance().createInstance(IXThreadTask.class);
		
		listProcessItem = new ArrayList<ProcessItem>();
	}
	
	@Override
	public boolean init() {
		// The flag is set before the task starts, so only the first call returns true and starts
		// the task; later calls return false and no listener hears onProcessMgrInitComplete again.
		if (mInited) {
			return false;
		}
		
		mInited = true;
		
		mIXThreadTaskInit.start(new IXThreadTaskListener() {
			@Override
			public void onThreadWork() {
			}
			
			@Override
			public void onThreadComplete() {
				synchronized (mListListener) {
					for (IProcessMgrListener listener : getListListener()) {
						listener.onProcessMgrInitComplete();
					}
				}
			}
		});
		
		return true;
	}

	@Override
	public void startScanProcessAsyn() {
		mIXThreadTaskScanProcess.start(new IXThreadTaskListener() {
			@Override
			public void onThreadWork() {
				startScanProcessSyn();
			}
			
			@Override
			public void onThreadComplete() {
				synchronized (mListListener) {
					for (IProcessMgrListener listener : getListListener()) {
						listener.onStartScanProcessAsynComplete();
					}
				}
			}
		});
	}
	
	@Override
	public void startScanProcessSyn() {
		this.scanProcess();
	}

	private void scanProcess() {
		// clear previous 
		listProcessItem.clear();
		
		// scan all process
		final ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningAppProcessInfo> listInfo = activityManager.getRunningAppProcesses();
		
		// parse to ProcessItem
		for (RunningAppProcessInfo info : listInfo) {
			// Null entries and entries without packages are skipped, since the item's package name
			// and killer both come from pkgList[0].
			if ((info == null) || info.pkgList.length == 0) {
				continue;
			}
			
			final int processID = info.pid;
			final int userID = info.uid;
			final String processName = info.processName;
			// A process that hosts several packages is recorded under the first one only.
			final String packageName = info.pkgList[0];
			
			// create ProcessItem
			
			final ProcessItem pProcessItem = (ProcessItem)AccelerateCoreFactory.getInstance().createInstance(IProcessItem.class);
			pProcessItem.setProcessID(processID);
			pProcessItem.setUserID(userID);
			pProcessItem.setProcessName(processName);
			pProcessItem.setProcessImportance(info.importance);
			pProcessItem.setAppPackageName(packageName);
			
			// Each item gets the package-name killer, so item.kill() goes through
			// UtilProcess.killBackgroundProcess for that package.
			final ProcessKillerNormal pProcessKillerNormal = (ProcessKillerNormal)AccelerateCoreFactory.getInstance().createInstance(IProcessKiller.class, ProcessKillerNormal.class);
			pProcessKillerNormal.setPackageName(packageName);
			pProcessItem.setProcessKiller(pProcessKillerNormal);
			
			// add to list
			listProcessItem.add(pProcessItem);
		}
	}

	@Override
	public int getProcessItemCount() {
		return listProcessItem.size();
	}

	@Override
	public IProcessItem queryProcessItem(int position) {
		// position must be from 0 to getProcessItemCount() - 1, or List.get throws
		// IndexOutOfBoundsException.
		return listProcessItem.get(position);
	}
}

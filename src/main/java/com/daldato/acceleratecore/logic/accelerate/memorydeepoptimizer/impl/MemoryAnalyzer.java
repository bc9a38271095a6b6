/*
 * Estimates how many bytes a deep memory optimization could free. The estimate is the system's
 * available memory plus the proportional set size of every scanned process that is not a system
 * app, with the core's own process counted in that non-system total. It depends on IProcessMgr for
 * a synchronous process scan and on the context stored in AccelerateCoreFactory.
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryAnalyzer;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessMgr;
import com.daldato.acceleratecore.xlib.util.UtilApp;
import com.daldato.acceleratecore.xlib.util.UtilHardware;
import com.daldato.acceleratecore.xlib.util.UtilProcess;

public class MemoryAnalyzer implements IMemoryAnalyzer {

	private Context mContext = null;
	private IProcessMgr mIProcessMgr = null;
	/**
	 * Total device memory in bytes, taken from UtilHardware's figure multiplied by 1024.
	 */
	private long mMemoryTotalSize = 0;

	/**
	 * 1 GiB is 1,073,741,824 bytes, which still fits in int arithmetic before it is widened to
	 * long.
	 */
	private final static long mMemory1G = 1024 * 1024 * 1024;

	public MemoryAnalyzer() {

		mContext = AccelerateCoreFactory.getApplication();
		_init();
	}

	private void _init(){

		mIProcessMgr = (IProcessMgr)AccelerateCoreFactory.getInstance().createInstance(IProcessMgr.class);
		mMemoryTotalSize = UtilHardware.getMemoryTotalSize() * 1024L;
	}

	@Override
	public long getOptimizeMemorySize() {
		return analyzeOptimizeMemorySize();
	}

	/**
	 * Example: availMem of 300 MB and 200 MB of non-system PSS give 500 MB. On a device with less
	 * than 1 GiB of total memory the result becomes 300 MB.
	 */
	private long analyzeOptimizeMemorySize(){

		long lMemorySize = 0;

		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		long lAvailMem = mi.availMem;
		long lCanOptimizeSystemSize = 0;
		long lCanOptimizeThirdSize = 0;

		// Rescans on every call, so the estimate reflects the processes running at that moment.
		mIProcessMgr.startScanProcessSyn();

		int nProcessCount = mIProcessMgr.getProcessItemCount();

		for(int i = 0; i < nProcessCount; i++){

			IProcessItem iProcessItem = mIProcessMgr.queryProcessItem(i);

			if(iProcessItem != null){

				Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{iProcessItem.getProcessID()});
				// getTotalPss reports kilobytes. Multiplying by 1024L converts to bytes in long
				// arithmetic.
				long lCurrentProcessMemorySize =  memInfo[0].getTotalPss() * 1024L;

				//进程就是加速核心进程
				if(iProcessItem.getProcessID() == UtilProcess.getMyPID()){

					lCanOptimizeThirdSize += lCurrentProcessMemorySize;
				}
				else{

					if(UtilApp.isSystemApp(mContext, iProcessItem.getAppPackageName())){

						lCanOptimizeSystemSize += lCurrentProcessMemorySize;
					}
					else{

						lCanOptimizeThirdSize += lCurrentProcessMemorySize;
					}
				}
			}
		}

		lMemorySize = lAvailMem + lCanOptimizeThirdSize;

		// Devices with less than 1 GiB of total memory only report 60 percent of the computed
		// amount.
		if(mMemoryTotalSize < mMemory1G){

			lMemorySize = (long)(lMemorySize * 0.6);
		}

		return lMemorySize;
	}
}

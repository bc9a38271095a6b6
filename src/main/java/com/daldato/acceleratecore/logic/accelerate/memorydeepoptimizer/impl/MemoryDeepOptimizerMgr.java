/*
 * Coordinates a full deep optimization. First it kills every scanned process that is neither the
 * current process nor a system app. Then, if the native library loaded, it waits briefly and asks
 * MemoryDeepOptimizer to reclaim the amount that MemoryAnalyzer estimates. The async variant runs
 * all of this on its own IXThreadTask and then notifies IMemoryDeepOptimizerMgrListener listeners.
 * init only schedules an empty task whose completion tells listeners that initialisation finished.
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.impl;

import android.content.Context;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryAnalyzer;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizer;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizerMgr;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizerMgrListener;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessMgr;
import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.util.UtilProcess;
import com.daldato.acceleratecore.xlib.xlib.impl.XObserver;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskListener;

import java.util.Iterator;

public class MemoryDeepOptimizerMgr extends XObserver<IMemoryDeepOptimizerMgrListener> implements IMemoryDeepOptimizerMgr {

	private final static int VALUE_INT_TIME_DELAY_MEMORY_DEEP_OPTIMIZER = 1 * 1000;

	private Context mContext = null;
	/**
	 * Set before the init task starts. This is the only guard against a second init run.
	 */
	private boolean mInited = false;
	private IXThreadTask mIXThreadTaskInit = null;
	private IXThreadTask mIXThreadTaskMemoryDeepOptimizer = null;
	private IMemoryDeepOptimizer mIMemoryDeepOptimizer = null;
	private IMemoryAnalyzer mIMemoryAnalyzer = null;
	private IProcessMgr mIProcessMgr = null;

	public MemoryDeepOptimizerMgr() {

		mContext = AccelerateCoreFactory.getApplication();
		_init();
	}

	private void _init(){

		mIXThreadTaskInit = (IXThreadTask)XLibFactory.getInstance().createInstance(IXThreadTask.class);
		mIXThreadTaskMemoryDeepOptimizer = (IXThreadTask)XLibFactory.getInstance().createInstance(IXThreadTask.class);
		mIMemoryDeepOptimizer = (IMemoryDeepOptimizer)AccelerateCoreFactory.getInstance().createInstance(IMemoryDeepOptimizer.class);
		mIMemoryAnalyzer = (IMemoryAnalyzer)AccelerateCoreFactory.getInstance().createInstance(IMemoryAnalyzer.class);
		mIProcessMgr = (IProcessMgr)AccelerateCoreFactory.getInstance().createInstance(IProcessMgr.class);
	}

	/**
	 * Returns true and schedules the callback on the first call. Every later call returns false
	 * and notifies no one. Because the work body is empty, the completion callback is the only
	 * effect.
	 */
	@Override
	public boolean init() {

		boolean blResult = true;

		if (mInited) {
			
			blResult = false;
		} 
		else {

			mInited = true;
			mIXThreadTaskInit.start(new IXThreadTaskListener() {

				@Override
				public void onThreadWork() {
				}

				@Override
				public void onThreadComplete() {

					// 初始化完成后回调
					synchronized (mListListener) {

						for (Iterator<IMemoryDeepOptimizerMgrListener> itListener = getListListener().iterator(); itListener.hasNext();) {

							IMemoryDeepOptimizerMgrListener iMemoryDeepOptimizerMgrListener = itListener.next();
							iMemoryDeepOptimizerMgrListener.onMemoryDeepOptimizerMgrInitComplete();
						}
					}
				}
			});
		}

		return blResult;
	}

	@Override
	public void startMemoryDeepOptimizeAsyn(final String strBroadcastComponent) {

		// Uses a task separate from the init task, so an optimization does not share a worker with
		// initialisation.
		mIXThreadTaskMemoryDeepOptimizer.start(new IXThreadTaskListener() {

			@Override
			public void onThreadWork() {

				startMemoryDeepOptimizeSyn(strBroadcastComponent);
			}

			@Override
			public void onThreadComplete() {

				// 深度优化完成后回调
				synchronized (mListListener) {

					for (Iterator<IMemoryDeepOptimizerMgrListener> itListener = getListListener().iterator(); itListener
							.hasNext();) {

						IMemoryDeepOptimizerMgrListener iMemoryDeepOptimizerMgrListener = itListener.next();
						iMemoryDeepOptimizerMgrListener.onStartMemoryOptimizeAsynComplete();
					}
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread. With native optimization it blocks for the kills, one second,
	 * the analyzer's scan, and the optimizer's own five-second wait.
	 */
	@Override
	public void startMemoryDeepOptimizeSyn(String strBroadcastComponent) {

		//kill掉除自身外的非系统进程
		mIProcessMgr.startScanProcessSyn();
		int nProcessCount = mIProcessMgr.getProcessItemCount();

		for(int i = 0; i < nProcessCount; i++){

			IProcessItem iProcessItem = mIProcessMgr.queryProcessItem(i);

			// Null items are skipped. The current PID is excluded so the core process is never
			// killed. System apps are identified by the item's own isSystemApp flag.
			if(iProcessItem != null && iProcessItem.getProcessID() != UtilProcess.getMyPID() && !iProcessItem.isSystemApp()){

				iProcessItem.kill();
			}
		}

		// When the library failed to load, only the kills happen and no native step runs.
		if(AccelerateCoreFactory.isLoadLib()){

			//等待进程kill结束
			try{

				Thread.sleep(VALUE_INT_TIME_DELAY_MEMORY_DEEP_OPTIMIZER);
			}
			catch(Exception ex){

				ex.printStackTrace();
			}

			// MemoryAnalyzer does its own process scan here, so its estimate is taken after the
			// kills and the one-second wait. A null or empty component limits the optimizer to its
			// main invocation.
			mIMemoryDeepOptimizer.startMemoryDeepOptimizeSyn(mIMemoryAnalyzer.getOptimizeMemorySize(), strBroadcastComponent);
		}
	}
}

/*
 * Reads a battery temperature and derives an optimized figure from CPU usage, keeping both in
 * fields that the getters return. init() runs once and only signals completion to listeners;
 * startScanTemperatureAsyn runs the same read as startScanTemperatureSyn on a worker task and then
 * calls each listener. Both getters return 0 until a scan has run.
 */
package com.daldato.acceleratecore.logic.accelerate.temperature.impl;

import android.content.Context;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.temperature.intf.ITemperatureMgr;
import com.daldato.acceleratecore.logic.accelerate.temperature.intf.ITemperatureMgrListener;
import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.util.UtilHardware;
import com.daldato.acceleratecore.xlib.xlib.impl.XObserver;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskListener;

public class TemperatureMgr extends XObserver<ITemperatureMgrListener>
	implements ITemperatureMgr {
	private static final int VALUE_INT_TEMPERATURE_OPTIMIZE_MAX = 3;
			
	private Context mContext = null;
	
	private boolean mInited = false;

	private double mTemperature = 0;
	
	private double mTemperatureOptimize = 0;
	
	// only do once
	private IXThreadTask mIXThreadTaskInit = null;
	
	private IXThreadTask mIXThreadTaskScanTemperature = null;
	
	public TemperatureMgr() {
		this.mContext = AccelerateCoreFactory.getApplication();
		
		this._init();
	}
	
	private void _init() {
		mIXThreadTaskInit = (IXThreadTask)XLibFactory.getInstance().createInstance(IXThreadTask.class);
		mIXThreadTaskScanTemperature = (IXThreadTask)XLibFactory.getInstance().createInstance(IXThreadTask.class);
	}
	
	@Override
	public boolean init() {
		// Only the first call starts the init task and returns true; later calls return false and
		// send no further onCpuTemperatureMgrInitComplete.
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
					for (ITemperatureMgrListener listener : getListListener()) {
						listener.onCpuTemperatureMgrInitComplete();
					}
				}
			}
		});
		
		return true;
	}
	
	@Override
	public void startScanTemperatureAsyn() {
		mIXThreadTaskScanTemperature.start(new IXThreadTaskListener() {
			@Override
			public void onThreadWork() {
				// Running the read on the worker task keeps the caller's thread from waiting on
				// the CPU and battery queries.
				startScanTemperatureSyn();
			}
			
			@Override
			public void onThreadComplete() {
				synchronized (mListListener) {
					for (ITemperatureMgrListener listener : getListListener()) {
						listener.onStartScanTemperatureAsynComplete();
					}
				}			
			}
		});
	}

	@Override
	public void startScanTemperatureSyn() {
		this.scanTemperatureSyn();
	}

	private void scanTemperatureSyn() {
		// The CPU usage value is scaled by 100/33 and raised by 2: a usage of 0.33 gives 0.33 *
		// 100 / 33 + 2 = 3.0, and a usage of 0 gives 2.0.
		mTemperatureOptimize = UtilHardware.getCpuUsageTotalWithoutOwnPID() * 100.0 / 33.0 + 2.0;
		mTemperature = UtilHardware.getBatteryTemperature(mContext);
	}
	
	@Override
	public double getTemperature() {
		return mTemperature;
	}
	
	@Override
	public double getOptimizeTemperature() {
		return mTemperatureOptimize;
	}
}

/*
 * Runs the bundled native executable through INativeMgr to reclaim a requested amount of memory.
 * The Syn variants run on the caller's thread; the Asyn variants run on a worker IXThreadTask and
 * notify registered listeners when it finishes. optimize builds the argument lists. When a
 * broadcast component is given, it first makes a daemon invocation with "-d" and a timeout, then
 * always makes the main invocation carrying the requested size. The executable path depends on
 * AccelerateCoreFactory.getLoadLib().
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizer;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizerListener;
import com.daldato.acceleratecore.tool.intf.INativeMgr;
import com.daldato.acceleratecore.util.UtilInstaller;
import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.util.UtilEnv;
import com.daldato.acceleratecore.xlib.xlib.impl.XObserver;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemoryDeepOptimizer extends XObserver<IMemoryDeepOptimizerListener> implements IMemoryDeepOptimizer {

	/**
	 * A 5000 ms pause after the main invocation, so every optimize call blocks at least five
	 * seconds beyond invokeSyn.
	 */
	private final static int VALUE_INT_TIME_DELAY_CALLBACK = 5 * 1000;
	/**
	 * Passed as the "-u" value of the daemon invocation, where it appears as the string "30".
	 */
	private final static int VALUE_INT_TIMEOUT_DAEMON = 30;

	private Context mContext = null;
	/**
	 * Both Asyn overloads start their work on this single task object.
	 */
	private IXThreadTask mIXThreadTaskMemoryDeepOptimizer = null;

	public MemoryDeepOptimizer(){

		mContext = AccelerateCoreFactory.getApplication();
		_init();
	}

	private void _init(){

		mIXThreadTaskMemoryDeepOptimizer = (IXThreadTask)XLibFactory.getInstance().createInstance(IXThreadTask.class);
	}

	/**
	 * No broadcast component is passed on this path, so only the main invocation runs.
	 */
	@Override
	public void startMemoryDeepOptimizeAsyn(final long lMemorySize) {

		mIXThreadTaskMemoryDeepOptimizer.start(new IXThreadTaskListener() {
			
			@Override
			public void onThreadWork(){

				startMemoryDeepOptimizeSyn(lMemorySize);
			};

			@Override
		    public void onThreadComplete(){

		    	// Holds the inherited listener list's lock while iterating over it to call
		    	// onStartMemoryOptimizeAsynComplete.
		    	synchronized(mListListener) {

		            for(Iterator<IMemoryDeepOptimizerListener> itListener = getListListener().iterator(); itListener.hasNext();) {

		            	IMemoryDeepOptimizerListener iMemoryDeepOptimizerListener = itListener.next();
		        		iMemoryDeepOptimizerListener.onStartMemoryOptimizeAsynComplete();
		    		}
			    }
		    };
		});
	}

	@Override
	public void startMemoryDeepOptimizeSyn(long lMemorySize) {

		optimize(lMemorySize, null);
	}

	@Override
	public void startMemoryDeepOptimizeAsyn(final long lMemorySize, final String strBroadcastComponent) {

		mIXThreadTaskMemoryDeepOptimizer.start(new IXThreadTaskListener() {
			
			@Override
			public void onThreadWork(){

				startMemoryDeepOptimizeSyn(lMemorySize, strBroadcastComponent);
			};

			@Override
		    public void onThreadComplete(){

		    	synchronized(mListListener) {

		            for(Iterator<IMemoryDeepOptimizerListener> itListener = getListListener().iterator(); itListener.hasNext();) {

		            	IMemoryDeepOptimizerListener iMemoryDeepOptimizerListener = itListener.next();
		        		iMemoryDeepOptimizerListener.onStartMemoryOptimizeAsynComplete();
		    		}
			    }
		    };
		});
	}

	@Override
	public void startMemoryDeepOptimizeSyn(long lMemorySize, String strBroadcastComponent) {

		optimize(lMemorySize, strBroadcastComponent);
	}

	/**
	 * Example: 524288000 bytes and component "c" on API 17 or later produce [exe, -d, -c, 4097,
	 * -u, 30, -v, c, -w, serial], then [exe, -c, 4096, -u, 524288000, -v, c, -w, serial].
	 */
	private void optimize(long lMemorySize, String strBroadcastComponent){

		INativeMgr iNativeMgr = (INativeMgr)AccelerateCoreFactory.getInstance().createInstance(INativeMgr.class);
		List<String> listParams = new ArrayList<String>();
		String strPackageFile = "";

		// TextUtils.isEmpty is true for both null and "", so either value skips the daemon
		// invocation entirely.
		if(!TextUtils.isEmpty(strBroadcastComponent)){

			if(AccelerateCoreFactory.getLoadLib() == UtilInstaller.VALUE_INT_LOAD_LIB_OWN){

				strPackageFile = UtilInstaller.getPackageOwnLibDirFile(mContext, UtilInstaller.VALUE_STRING_LIB_ACCELERATE_CORE_EXECUTABLE);
				listParams.add(strPackageFile);
			}
			else{

				strPackageFile = UtilInstaller.getPackageLibDirFile(mContext, UtilInstaller.VALUE_STRING_LIB_ACCELERATE_CORE_EXECUTABLE);
				listParams.add(strPackageFile);
			}

			listParams.add("-d");
			listParams.add("-c");
			listParams.add("4097");
			listParams.add("-u");
			listParams.add("" + VALUE_INT_TIMEOUT_DAEMON);
			listParams.add("-v");
			listParams.add(strBroadcastComponent);
			
			// The "-w" user serial is appended only when UtilEnv reports API level 17 or above.
			if(UtilEnv.getAndroidVersion() >= 17){

				listParams.add("-w");
				listParams.add(UtilEnv.getUserSerialNumber(mContext));
			}

			iNativeMgr.invokeSyn(listParams);
		}

		// The list is reused. The daemon invocation has already returned, because invokeSyn is
		// called synchronously.
		listParams.clear();
		if(AccelerateCoreFactory.getLoadLib() == UtilInstaller.VALUE_INT_LOAD_LIB_OWN){

			strPackageFile = UtilInstaller.getPackageOwnLibDirFile(mContext, UtilInstaller.VALUE_STRING_LIB_ACCELERATE_CORE_EXECUTABLE);
		}
		else{

			strPackageFile = UtilInstaller.getPackageLibDirFile(mContext, UtilInstaller.VALUE_STRING_LIB_ACCELERATE_CORE_EXECUTABLE);
		}
		listParams.add(strPackageFile);
		listParams.add("-c");
		listParams.add("4096");
		listParams.add("-u");
		// The requested size is passed through unchanged as a decimal string.
		listParams.add("" + lMemorySize);

		if(!TextUtils.isEmpty(strBroadcastComponent)){

			listParams.add("-v");
			listParams.add(strBroadcastComponent);

			if(UtilEnv.getAndroidVersion() >= 17){

				listParams.add("-w");
				listParams.add(UtilEnv.getUserSerialNumber(mContext));
			}
		}

		iNativeMgr.invokeSyn(listParams);

		// An interrupt ends the wait early. The exception is printed and the method returns
		// normally.
		try{

			Thread.sleep(VALUE_INT_TIME_DELAY_CALLBACK);
		}
		catch(Exception ex){

			ex.printStackTrace();
		}
	}
}

/*
 * Registers, for each service interface of the acceleration core, the implementation class or
 * classes that the inherited XFactory machinery creates, and holds process-wide state recorded at
 * startup. setApplication has to run before any component is created. Constructors such as
 * MemoryAnalyzer's read getApplication(), and MemoryDeepOptimizer reads getLoadLib() while
 * building its command line. getInstance lazily builds one factory that every caller shares.
 */
package com.daldato.acceleratecore;

import android.content.Context;

import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.impl.MemoryAnalyzer;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.impl.MemoryDeepOptimizer;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.impl.MemoryDeepOptimizerMgr;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryAnalyzer;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizer;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizerMgr;
import com.daldato.acceleratecore.logic.accelerate.process.impl.ProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.impl.ProcessKillerNormal;
import com.daldato.acceleratecore.logic.accelerate.process.impl.ProcessKillerRoot;
import com.daldato.acceleratecore.logic.accelerate.process.impl.ProcessMgr;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessKiller;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessMgr;
import com.daldato.acceleratecore.logic.accelerate.temperature.impl.TemperatureMgr;
import com.daldato.acceleratecore.logic.accelerate.temperature.intf.ITemperatureMgr;
import com.daldato.acceleratecore.logic.clean.impl.CleanDirFileInfo;
import com.daldato.acceleratecore.logic.clean.impl.CleanEnumDirFile;
import com.daldato.acceleratecore.logic.clean.impl.CleanMgr;
import com.daldato.acceleratecore.logic.clean.intf.ICleanDirFileInfo;
import com.daldato.acceleratecore.logic.clean.intf.ICleanEnumDirFile;
import com.daldato.acceleratecore.logic.clean.intf.ICleanMgr;
import com.daldato.acceleratecore.logic.common.impl.AppItem;
import com.daldato.acceleratecore.logic.common.intf.IAppItem;
import com.daldato.acceleratecore.tool.impl.NativeMgr;
import com.daldato.acceleratecore.tool.intf.INativeMgr;
import com.daldato.acceleratecore.util.UtilInstaller;
import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.xlib.impl.XFactory;
import com.daldato.acceleratecore.xlib.xlib.intf.IXFactory;
import com.daldato.acceleratecore.xlib.xlib.intf.IXObject;

import java.util.HashMap;

public class AccelerateCoreFactory extends XFactory {

	/**
	 * Declared volatile so that the double-checked locking in getInstance hands other threads a
	 * fully constructed factory, not a partly initialised one.
	 */
	private static volatile IXFactory sIXFactory = null;
	private static Context sContext = null;
	/**
	 * Holds the code returned by UtilInstaller.loadLibrary. It keeps its initial value until
	 * setApplication runs.
	 */
	private static int sLoadLib = 0;

	/**
	 * MemoryDeepOptimizerMgr uses this to decide whether the native optimization step runs after
	 * processes are killed.
	 */
	public static boolean isLoadLib(){
		return sLoadLib != UtilInstaller.VALUE_INT_LOAD_LIB_UNSUCCESS;
	}

	/**
	 * Returns the raw code so callers can tell how the library was loaded. MemoryDeepOptimizer
	 * compares it with VALUE_INT_LOAD_LIB_OWN to choose which lib directory the executable path
	 * comes from.
	 */
	public static int getLoadLib(){
		return sLoadLib;
	}

	public static IXFactory getInstance(){

		// The outer check skips the lock once the factory exists. The inner check stops two
		// threads that both saw null from each building a factory.
		if(sIXFactory == null){
			synchronized (AccelerateCoreFactory.class){

				if(sIXFactory == null){

					sIXFactory = new AccelerateCoreFactory();
				}
			}
		}

		return sIXFactory;
	}

	/**
	 * Components created afterwards read the stored context in their constructors, so this must be
	 * called first. The library load result is recorded last, after the context has been handed to
	 * XLibFactory.
	 */
	public static void setApplication(Context context){

		sContext = context;
		XLibFactory.setApplication(context);
		sLoadLib = UtilInstaller.loadLibrary(context);
	}

	public static Context getApplication(){

	    return sContext;
    }

	/**
	 * Each entry pairs an interface with its implementation classes and an IXObject slot array of
	 * the same length.
	 */
	public AccelerateCoreFactory(){
		xFactoryInterfaceMap = new HashMap<>();
		xFactoryInterfaceMap.put(ITemperatureMgr.class, new XFactory.XFactoryImplementMap(new Class<?>[] { TemperatureMgr.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(IMemoryDeepOptimizerMgr.class, new XFactory.XFactoryImplementMap(new Class<?>[] { MemoryDeepOptimizerMgr.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(IMemoryDeepOptimizer.class, new XFactory.XFactoryImplementMap(new Class<?>[] { MemoryDeepOptimizer.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(IMemoryAnalyzer.class, new XFactory.XFactoryImplementMap(new Class<?>[] { MemoryAnalyzer.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(INativeMgr.class, new XFactory.XFactoryImplementMap(new Class<?>[] { NativeMgr.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(ICleanMgr.class, new XFactory.XFactoryImplementMap(new Class<?>[] { CleanMgr.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(ICleanDirFileInfo.class, new XFactory.XFactoryImplementMap(new Class<?>[] { CleanDirFileInfo.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(ICleanEnumDirFile.class, new XFactory.XFactoryImplementMap(new Class<?>[] { CleanEnumDirFile.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(IProcessMgr.class, new XFactory.XFactoryImplementMap(new Class<?>[] { ProcessMgr.class }, new IXObject[1]));
		xFactoryInterfaceMap.put(IProcessItem.class, new XFactory.XFactoryImplementMap(new Class<?>[] { ProcessItem.class }, new IXObject[1]));
		// IProcessKiller is the only interface mapped to two implementations, normal and root, so
		// its slot array has length 2. Which one is returned is decided inside
		// XFactory.createInstance.
		xFactoryInterfaceMap.put(IProcessKiller.class, new XFactory.XFactoryImplementMap(new Class<?>[] { ProcessKillerNormal.class, ProcessKillerRoot.class }, new IXObject[2]));
		xFactoryInterfaceMap.put(IAppItem.class, new XFactory.XFactoryImplementMap(new Class<?>[] { AppItem.class }, new IXObject[1]));
	}
}

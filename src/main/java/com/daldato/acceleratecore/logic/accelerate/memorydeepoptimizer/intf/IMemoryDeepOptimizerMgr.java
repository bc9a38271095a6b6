/*
 * Unlike IMemoryDeepOptimizer, its start calls take no byte size, only a broadcast component.
 * Listeners hear when init completes and when an Asyn start completes.
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

public interface IMemoryDeepOptimizerMgr extends IXObserver< IMemoryDeepOptimizerMgrListener >
{
	public boolean init();
	public void startMemoryDeepOptimizeAsyn( String strBroadcastComponent );
	public void startMemoryDeepOptimizeSyn( String strBroadcastComponent );
}

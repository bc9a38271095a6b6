/*
 * Starts a deep memory optimize over a given byte size, in Asyn and Syn forms, each also offered
 * with a broadcast component string. Listeners registered through addListener get
 * onStartMemoryOptimizeAsynComplete.
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

public interface IMemoryDeepOptimizer extends IXObserver< IMemoryDeepOptimizerListener >
{
	public void startMemoryDeepOptimizeAsyn( long lMemorySize );
	public void startMemoryDeepOptimizeSyn( long lMemorySize );
	public void startMemoryDeepOptimizeAsyn( long lMemorySize, String strBroadcastComponent );
	public void startMemoryDeepOptimizeSyn( long lMemorySize, String strBroadcastComponent );
}

/*
 * Callback that an IMemoryDeepOptimizer's listeners get when an Asyn start completes.
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf;

public interface IMemoryDeepOptimizerListener
{
	public void onStartMemoryOptimizeAsynComplete();
}

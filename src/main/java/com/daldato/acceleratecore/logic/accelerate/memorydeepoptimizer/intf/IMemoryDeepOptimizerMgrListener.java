/*
 * Callbacks for an IMemoryDeepOptimizerMgr's listeners: init complete and Asyn start complete.
 */
package com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf;

public interface IMemoryDeepOptimizerMgrListener
{
	public void onMemoryDeepOptimizerMgrInitComplete();
	public void onStartMemoryOptimizeAsynComplete();
}

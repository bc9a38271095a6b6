/*
 * Callbacks an IProcessMgr's listeners get when init and an Asyn scan complete.
 */
package com.daldato.acceleratecore.logic.accelerate.process.intf;

public interface IProcessMgrListener
{
	public void onProcessMgrInitComplete();
	public void onStartScanProcessAsynComplete();
}

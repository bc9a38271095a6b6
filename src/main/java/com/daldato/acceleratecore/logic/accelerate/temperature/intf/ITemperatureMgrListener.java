/*
 * Callbacks an ITemperatureMgr's listeners get when init and an Asyn scan complete.
 */
package com.daldato.acceleratecore.logic.accelerate.temperature.intf;

public interface ITemperatureMgrListener
{
	public void onCpuTemperatureMgrInitComplete();
	public void onStartScanTemperatureAsynComplete();
}

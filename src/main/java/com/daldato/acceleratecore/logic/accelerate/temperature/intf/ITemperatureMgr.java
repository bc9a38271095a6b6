/*
 * Scans temperature through init and Asyn or Syn calls, then exposes two readings as doubles.
 * Listeners added through addListener hear when init completes and when an Asyn scan completes.
 */
package com.daldato.acceleratecore.logic.accelerate.temperature.intf;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

public interface ITemperatureMgr extends IXObserver< ITemperatureMgrListener >
{
	public boolean init();
	public void startScanTemperatureAsyn();
	public void startScanTemperatureSyn();
	// battery temperature in degrees Celsius
	public double getTemperature();
	// figure derived from the CPU usage of other processes
	public double getOptimizeTemperature();
}

/*
 * Exposes the battery's readings as ints between startListen and stopListen. Listeners get each
 * raw battery-changed Intent, so they can read fields this interface does not expose.
 */
package com.daldato.acceleratecore.xlib.tool.intf;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

public interface IBatteryObserver extends IXObserver< IBatteryObserverListener >
{
	public boolean startListen();
	public void stopListen();
	public int getBatteryLevel();
	public int getBatteryTemperature();
	public int getBatteryVoltage();
	public int getBatteryStatus();
	public int getBatteryHealth();
}

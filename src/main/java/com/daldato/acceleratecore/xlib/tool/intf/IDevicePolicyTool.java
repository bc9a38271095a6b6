/*
 * Wraps device-administration actions around the ComponentName given to setComponentName, and
 * activation needs an Activity. Besides these actions, it answers whether the screen is on and
 * whether it is locked.
 */
package com.daldato.acceleratecore.xlib.tool.intf;

import android.app.Activity;
import android.content.ComponentName;

public interface IDevicePolicyTool
{
	public void setComponentName( ComponentName cn );
	public boolean isActive();
	public void active( Activity a );
	public void unActive();
	public void lockScreen();
	public void wipeData();
	public boolean isScreenOn();
	public boolean isScreenLock();
}

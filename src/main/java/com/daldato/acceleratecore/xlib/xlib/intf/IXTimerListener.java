/*
 * Called by an IXTimer each time it fires.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

public interface IXTimerListener
{
	public void onTimerComplete();
}

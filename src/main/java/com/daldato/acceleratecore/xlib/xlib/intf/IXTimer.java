/*
 * Timer with a delay-only form and a delay-plus-period form, both calling the given listener.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

public interface IXTimer
{
	public boolean start( int delay, IXTimerListener listener );
	public boolean start( int delay, int period, IXTimerListener listener );
	public void stop();
	public boolean isWork();
}

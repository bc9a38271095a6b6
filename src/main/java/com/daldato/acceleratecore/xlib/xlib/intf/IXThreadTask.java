/*
 * Runs a listener's work between start and stop; isWork tells whether it is running.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

public interface IXThreadTask
{
	public boolean start( IXThreadTaskListener listener );
	public void stop();
	public boolean isWork();
}

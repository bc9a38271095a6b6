/*
 * Passes Android Messages to the listener given at start, until stop.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

import android.os.Message;

public interface IXThreadLooper
{
	public boolean start( IXThreadLooperListener listener );
	public void stop();
	public boolean sendMessage( Message msg );
	public boolean isWork();
}

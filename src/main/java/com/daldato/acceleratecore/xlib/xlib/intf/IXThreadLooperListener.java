/*
 * Receives each Message passed through an IXThreadLooper.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

import android.os.Message;

public interface IXThreadLooperListener
{
	public void onThreadLooperMessage( Message msg );
}

/*
 * Splits an IXThreadTask's job into a work step and a completion step.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

public interface IXThreadTaskListener
{
	// on the worker thread
	public void onThreadWork();
	// on the main thread, after onThreadWork
	public void onThreadComplete();
}

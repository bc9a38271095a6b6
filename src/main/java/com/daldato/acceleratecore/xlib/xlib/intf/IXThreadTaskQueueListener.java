/*
 * Per-task callbacks of an IXThreadTaskQueue, each given the very object that was added.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

public interface IXThreadTaskQueueListener
{
	// on the worker thread
	public void onThreadWork( Object o );
	// on the main thread, after onThreadWork
	public void onThreadComplete( Object o );
}

/*
 * Queue of arbitrary task objects, added with a bFirst flag and handed to the queue's listeners.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

public interface IXThreadTaskQueue extends IXObserver< IXThreadTaskQueueListener >
{
	public boolean start();
	public void addTask( Object o, boolean bFirst );
	public void stop();
	public boolean isWork();
}

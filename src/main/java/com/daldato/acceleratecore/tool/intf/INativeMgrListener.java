/*
 * Callbacks an INativeMgr's listeners get when init and an Asyn invoke complete.
 */
package com.daldato.acceleratecore.tool.intf;

public interface INativeMgrListener
{
	public void onNativeMgrInitComplete();
	public void onInvokeAsynComplete();
}

/*
 * Invokes native work with a list of string arguments, in Asyn and Syn forms. Listeners hear when
 * init and an Asyn invoke complete.
 */
package com.daldato.acceleratecore.tool.intf;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

import java.util.List;

public interface INativeMgr extends IXObserver< INativeMgrListener >
{
	public boolean init();
	public void invokeAsyn( List< String > listArgv );
	public void invokeSyn( List< String > listArgv );
}

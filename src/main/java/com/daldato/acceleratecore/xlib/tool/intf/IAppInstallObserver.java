/*
 * Reports app installs, removals and replacements to its listeners between startListen and
 * stopListen.
 */
package com.daldato.acceleratecore.xlib.tool.intf;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

public interface IAppInstallObserver extends IXObserver< IAppInstallObserverListener >
{
	public boolean startListen();
	public void stopListen();
}

package com.daldato.acceleratecore.xlib.tool.intf;

/**
 * Callbacks for an app being added, removed or replaced; none of them carries a package name or
 * Intent.
 */
public interface IAppInstallObserverListener
{
	public void onAppAdded();
	public void onAppRemoved();
	public void onAppReplaced();
}

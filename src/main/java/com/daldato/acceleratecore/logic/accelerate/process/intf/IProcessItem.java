/*
 * A running process seen as an app item that can itself be killed, with read-only ID, user ID,
 * name and importance.
 */
package com.daldato.acceleratecore.logic.accelerate.process.intf;

import com.daldato.acceleratecore.logic.common.intf.IAppItem;
import com.daldato.acceleratecore.xlib.xlib.intf.IXObject;

public interface IProcessItem extends IProcessKiller, IAppItem, IXObject {
	// get
	public int getProcessID();
	public int getUserID();
	public String getProcessName();
	public int getProcessImportance();
}

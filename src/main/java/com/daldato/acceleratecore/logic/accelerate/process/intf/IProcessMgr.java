/*
 * Scans processes through init and Asyn or Syn scan calls. Results are read as a count plus an
 * IProcessItem fetched by position, while listeners hear of init and Asyn completion.
 */
package com.daldato.acceleratecore.logic.accelerate.process.intf;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

public interface IProcessMgr extends IXObserver< IProcessMgrListener >
{
	public boolean init();
	public void startScanProcessAsyn();
	public void startScanProcessSyn();
	public int getProcessItemCount();
	public IProcessItem queryProcessItem( int position );
}

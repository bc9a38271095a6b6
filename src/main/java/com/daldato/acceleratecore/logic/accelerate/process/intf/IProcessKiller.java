/*
 * A single kill call that returns a boolean outcome.
 */
package com.daldato.acceleratecore.logic.accelerate.process.intf;

public interface IProcessKiller
{
	public boolean kill();
}

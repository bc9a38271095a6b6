/*
 * Implements ICleanMgr, which declares no methods, and adds no state or behaviour of its own.
 */
package com.daldato.acceleratecore.logic.clean.impl;

import com.daldato.acceleratecore.logic.clean.intf.ICleanMgr;

public class CleanMgr implements ICleanMgr
{
}

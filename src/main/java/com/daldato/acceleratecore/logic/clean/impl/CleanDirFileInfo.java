/*
 * Implements ICleanDirFileInfo, which declares no methods, and adds no state or behaviour of its
 * own.
 */
package com.daldato.acceleratecore.logic.clean.impl;

import com.daldato.acceleratecore.logic.clean.intf.ICleanDirFileInfo;

public class CleanDirFileInfo implements ICleanDirFileInfo
{
}

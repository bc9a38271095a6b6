/*
 * Implements ICleanEnumDirFile, which declares no methods, and adds no state or behaviour of its
 * own.
 */
package com.daldato.acceleratecore.logic.clean.impl;

import com.daldato.acceleratecore.logic.clean.intf.ICleanEnumDirFile;

public class CleanEnumDirFile implements ICleanEnumDirFile
{
}

/*
 * Declares no methods, so it serves only as a type; CleanDirFileInfo implements it.
 */
package com.daldato.acceleratecore.logic.clean.intf;

public interface ICleanDirFileInfo
{
}

package com.daldato.acceleratecore.xlib.xlib.intf;

/**
 * Marks an object that a factory hands out.
 */
public interface IXObject
{
}

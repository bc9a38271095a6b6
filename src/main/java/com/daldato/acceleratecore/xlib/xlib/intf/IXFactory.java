/*
 * Interface-keyed factory whose two-argument form picks a specific implementation; XFactory
 * returns null when nothing can be made.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

/**
 * Makes the implementations mapped to an interface. Callers cast the result.
 */
public interface IXFactory
{
	public Object createInstance( Class< ? > clsInterface );
	public Object createInstance( Class< ? > clsInterface, Class< ? > clsImplement );
}

/*
 * Listener registration that the manager and observer interfaces extend with their own listener
 * type.
 */
package com.daldato.acceleratecore.xlib.xlib.intf;

/**
 * Keeps listeners of type T, which the implementation tells of its events.
 */
public interface IXObserver< T >
{
	public void addListener( T t );
}

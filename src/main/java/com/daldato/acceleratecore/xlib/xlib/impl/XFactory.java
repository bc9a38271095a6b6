/*
 * Builds objects by reflection from a map of interface class to implementation classes, each
 * through its no-argument constructor. The one-argument createInstance takes the first mapped
 * class, and the two-argument form looks for an exact match in the list. Nothing is cached, so two
 * calls give two distinct objects.
 */
package com.daldato.acceleratecore.xlib.xlib.impl;

import com.daldato.acceleratecore.xlib.xlib.intf.IXFactory;
import com.daldato.acceleratecore.xlib.xlib.intf.IXObject;

import java.util.Map;

/**
 * Makes a new object of an interface's implementation on each createInstance call. Subclasses
 * fill xFactoryInterfaceMap in their constructors.
 */
public class XFactory implements IXFactory
{
	/**
	 * Stays null until a subclass assigns it; until then every createInstance returns null.
	 */
	protected Map< Class< ? >, XFactoryImplementMap > xFactoryInterfaceMap = null;

	/**
	 * The implementation classes of one interface, the first being the default. The IXObject
	 * array of the same length holds no object here, since every call makes a new one.
	 */
	public static class XFactoryImplementMap
	{
		private Class< ? >[] mClsImplement = null;

		public XFactoryImplementMap( Class< ? >[] clsImplement, IXObject[] iXObject )
		{
			mClsImplement = clsImplement;
		}
	}

	// implements of IXFactory
	@Override
	public Object createInstance( Class< ? > clsInterface )
	{
		XFactoryImplementMap m = ( xFactoryInterfaceMap == null ? null : xFactoryInterfaceMap.get( clsInterface ) );

		// An unmapped interface gives null; a mapped one must list at least one class for index 0.
		return ( m == null ? null : newInstance( m.mClsImplement[ 0 ] ) );
	}

	@Override
	public Object createInstance( Class< ? > clsInterface, Class< ? > clsImplement )
	{
		XFactoryImplementMap m = ( xFactoryInterfaceMap == null ? null : xFactoryInterfaceMap.get( clsInterface ) );

		// Only an implementation mapped to the interface is made; any other class gives null.
		if ( m != null )
		{
			for ( Class< ? > c : m.mClsImplement )
			{
				// Compared by identity, so a subclass of a mapped class does not match.
				if ( c == clsImplement )
					return newInstance( c );
			}
		}

		return null;
	}

	private static Object newInstance( Class< ? > c )
	{
		try
		{
			// A missing or inaccessible no-argument constructor, or an exception thrown inside it,
			// is printed and turned into null.
			return c.getDeclaredConstructor().newInstance();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return null;
		}
	}
}

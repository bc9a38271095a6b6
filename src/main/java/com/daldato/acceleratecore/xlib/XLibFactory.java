/*
 * Provides a process-wide factory that maps four thread and timer interfaces to their
 * implementation classes, plus a static holder for the application Context. The tool classes here
 * read that Context in their constructors, so setApplication must run before they are created.
 */
package com.daldato.acceleratecore.xlib;

import android.content.Context;

import com.daldato.acceleratecore.xlib.xlib.impl.XFactory;
import com.daldato.acceleratecore.xlib.xlib.impl.XThreadLooper;
import com.daldato.acceleratecore.xlib.xlib.impl.XThreadTask;
import com.daldato.acceleratecore.xlib.xlib.impl.XThreadTaskQueue;
import com.daldato.acceleratecore.xlib.xlib.impl.XTimer;
import com.daldato.acceleratecore.xlib.xlib.intf.IXFactory;
import com.daldato.acceleratecore.xlib.xlib.intf.IXObject;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadLooper;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskQueue;
import com.daldato.acceleratecore.xlib.xlib.intf.IXTimer;

import java.util.HashMap;

public class XLibFactory extends XFactory
{
	private static volatile IXFactory sIXFactory = null;
	private static Context sContext = null;
	
	// constructor
	public XLibFactory()
	{
		super();
		
		// Each entry pairs an interface with a single implementation class and a one-slot IXObject
		// array; the map is assigned after super() returns.
		xFactoryInterfaceMap = new HashMap< Class< ? >, XFactoryImplementMap >();
		xFactoryInterfaceMap.put( IXThreadTask.class, new XFactoryImplementMap( new Class< ? >[] { XThreadTask.class }, new IXObject[ 1 ] ) );
		xFactoryInterfaceMap.put( IXThreadLooper.class, new XFactoryImplementMap( new Class< ? >[] { XThreadLooper.class }, new IXObject[ 1 ] ) );
		xFactoryInterfaceMap.put( IXThreadTaskQueue.class, new XFactoryImplementMap( new Class< ? >[] { XThreadTaskQueue.class }, new IXObject[ 1 ] ) );
		xFactoryInterfaceMap.put( IXTimer.class, new XFactoryImplementMap( new Class< ? >[] { XTimer.class }, new IXObject[ 1 ] ) );
	}
	
	// lazily created singleton
	public static IXFactory getInstance()
	{
		// Double-checked locking: the volatile field lets the unsynchronized first check see a
		// fully built instance, and the second check inside the lock stops two threads from each
		// creating one.
		if ( sIXFactory == null )
		{
			synchronized( XLibFactory.class )
			{
				if ( sIXFactory == null )
					sIXFactory = new XLibFactory();
			}
		}
		
		return sIXFactory;
	}
	public static void setApplication( Context c )
	{
		sContext = c;
	}
	public static Context getApplication()
	{
		return sContext;
	}
}

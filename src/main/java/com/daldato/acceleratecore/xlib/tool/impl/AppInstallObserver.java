/*
 * Relays system package install, removal and replacement broadcasts to registered listeners
 * through one BroadcastReceiver. startListen registers the receiver on the Context taken from
 * XLibFactory at construction and returns false if it is already listening. stopListen unregisters
 * the receiver only while listening, so a second call does nothing.
 */
package com.daldato.acceleratecore.xlib.tool.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.tool.intf.IAppInstallObserver;
import com.daldato.acceleratecore.xlib.tool.intf.IAppInstallObserverListener;
import com.daldato.acceleratecore.xlib.xlib.impl.XObserver;

import java.util.Iterator;

public class AppInstallObserver extends XObserver< IAppInstallObserverListener > implements IAppInstallObserver
{
	private Context mContext = null;
	private boolean mInited = false;
	
	private BroadcastReceiver mBR = null;
	
	public AppInstallObserver()
	{
		// Must be non-null by now, since registerReceiver and unregisterReceiver are called on it
		// directly.
		mContext = XLibFactory.getApplication();
		
		_init();
	}
	
	private void _init()
	{
		mBR = new BroadcastReceiver()
		{
			@Override
			public void onReceive( Context c, Intent i )
			{
				// Each action maps to one callback that carries no package name, so listeners
				// learn only that some package changed; an app update usually arrives as removed,
				// added and replaced in turn.
				if ( i.getAction().equals( Intent.ACTION_PACKAGE_ADDED ) )
				{
					// Listeners are called while the lock on the inherited listener list is held.
					synchronized( mListListener )
					{
						for ( Iterator< IAppInstallObserverListener > iterator = getListListener().iterator(); iterator.hasNext(); )
						{
							IAppInstallObserverListener l = iterator.next();
							l.onAppAdded();
						}
					}
				}
				else if ( i.getAction().equals( Intent.ACTION_PACKAGE_REMOVED ) )
				{
					synchronized( mListListener )
					{
						for ( Iterator< IAppInstallObserverListener > iterator = getListListener().iterator(); iterator.hasNext(); )
						{
							IAppInstallObserverListener l = iterator.next();
							l.onAppRemoved();
						}
					}
				}
				else if ( i.getAction().equals( Intent.ACTION_PACKAGE_REPLACED ) )
				{
					synchronized( mListListener )
					{
						for ( Iterator< IAppInstallObserverListener > iterator = getListListener().iterator(); iterator.hasNext(); )
						{
							IAppInstallObserverListener l = iterator.next();
							l.onAppReplaced();
						}
					}
				}
			}
		};
	}
	// implements of IAppInstallObserver
	@Override
	public boolean startListen()
	{
		boolean ret = true;
		
		if ( mInited )
		{
			ret = false;
		}
		else
		{
			mInited = true;
			
			IntentFilter f = new IntentFilter();
			f.addAction( Intent.ACTION_PACKAGE_ADDED );
			f.addAction( Intent.ACTION_PACKAGE_REMOVED );
			f.addAction( Intent.ACTION_PACKAGE_REPLACED );
			// Package broadcasts carry a package: URI, so without this data scheme the filter
			// would match none of them.
			f.addDataScheme( "package" );
			mContext.registerReceiver( mBR, f );
		}
		
		return ret;
	}
	
	@Override
	public void stopListen()
	{
		if ( mInited )
		{
			mInited = false;
			
			mContext.unregisterReceiver( mBR );
		}
	}
}

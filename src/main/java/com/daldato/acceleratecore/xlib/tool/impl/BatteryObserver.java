/*
 * Reports battery state both as a stream of change broadcasts forwarded to listeners and through
 * on-demand getters. startListen and stopListen register and unregister one receiver, guarded by
 * mInited. Each getter instead reads the sticky ACTION_BATTERY_CHANGED intent by registering a
 * null receiver, which returns the last broadcast without subscribing, so the getters do not
 * depend on whether listening has started.
 */
package com.daldato.acceleratecore.xlib.tool.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.tool.intf.IBatteryObserver;
import com.daldato.acceleratecore.xlib.tool.intf.IBatteryObserverListener;
import com.daldato.acceleratecore.xlib.xlib.impl.XObserver;

import java.util.Iterator;

public class BatteryObserver extends XObserver< IBatteryObserverListener > implements IBatteryObserver
{
	private Context mContext = null;
	private boolean mInited = false;
	
	private BroadcastReceiver mBR = null;

	public BatteryObserver()
	{
		mContext = XLibFactory.getApplication();
		
		_init();
	}
	
	private void _init()
	{
		mBR = new BroadcastReceiver()
		{
			@Override
			public void onReceive( Context c, final Intent i )
			{
				// the receiver is only registered for ACTION_BATTERY_CHANGED
				if ( Intent.ACTION_BATTERY_CHANGED.equals( Intent.ACTION_BATTERY_CHANGED ) )
				{
					synchronized( mListListener )
					{
						for ( Iterator< IBatteryObserverListener > iterator = getListListener().iterator(); iterator.hasNext(); )
						{
							IBatteryObserverListener l = iterator.next();
							// Listeners receive the raw intent and must read its extras
							// themselves.
							l.onBatteryChanged( i );
						}
					}
				}
			}
		};
	}
	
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
			f.addAction( Intent.ACTION_BATTERY_CHANGED );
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

	@Override
	public int getBatteryLevel()
	{
		Intent intent = mContext.registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );

		int level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 );
		int scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, 0 );
		
		// Converts to a percentage, e.g. level 45 with scale 50 gives 90; integer division
		// truncates, and a missing scale returns the raw level.
		return ( scale == 0 ? level : level * 100 / scale );
	}

	@Override
	public int getBatteryTemperature()
	{
		Intent intent = mContext.registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
		
		// The extra is in tenths of a degree Celsius; dividing by 10 truncates, so 325 gives 32.
		return intent.getIntExtra( BatteryManager.EXTRA_TEMPERATURE, 0 ) / 10;
	}

	@Override
	public int getBatteryVoltage()
	{
		Intent intent = mContext.registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
		
		// Returned unscaled, in millivolts as the platform reports it, and 0 when the extra is
		// absent.
		return intent.getIntExtra( BatteryManager.EXTRA_VOLTAGE, 0 ); 
	}

	@Override
	public int getBatteryStatus()
	{
		Intent intent = mContext.registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
		
		// Returns one of the BatteryManager status constants, or unknown when the extra is absent.
		return intent.getIntExtra( BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN ); 
	}

	@Override
	public int getBatteryHealth()
	{
		Intent intent = mContext.registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
		
		return intent.getIntExtra( BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN );
	}
}

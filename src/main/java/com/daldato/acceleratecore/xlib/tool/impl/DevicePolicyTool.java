/*
 * Wraps the device policy, power and keyguard services for one device-admin component set by
 * setComponentName. Until that component is set, isActive returns false and active and unActive do
 * nothing. active only opens the system screen where the user grants admin rights. lockScreen and
 * wipeData act at once and need the component to already be an active admin with the matching
 * policies, otherwise the platform throws SecurityException.
 */
package com.daldato.acceleratecore.xlib.tool.impl;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.tool.intf.IDevicePolicyTool;

public class DevicePolicyTool implements IDevicePolicyTool
{
	private Context mContext = null;
	
	private DevicePolicyManager mDevicePolicyManager = null;
	private ComponentName mComponentName = null;
	
	public DevicePolicyTool()
	{
		mContext = XLibFactory.getApplication();
		
		_init();
	}
	
	private void _init()
	{
		mDevicePolicyManager = ( DevicePolicyManager )mContext.getSystemService( Context.DEVICE_POLICY_SERVICE );
	}
	
	// implements of IDevicePolicyTool
	@Override
	public void setComponentName( ComponentName cn )
	{
		mComponentName = cn;
	}

	@Override
	public boolean isActive()
	{
		return ( mComponentName != null && mDevicePolicyManager.isAdminActive( mComponentName ) );
	}
	
	@Override
	public void active( Activity a )
	{
		if ( a != null && mComponentName != null )
		{
			Intent i = new Intent( DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN );
			i.putExtra( DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName );
			i.putExtra( DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Please active device admin to support lock" );
			a.startActivity( i );
		}
	}
	
	@Override
	public void unActive()
	{
		if ( mComponentName != null )
		{
			mDevicePolicyManager.removeActiveAdmin( mComponentName );
		}
	}

	@Override
	public void lockScreen()
	{
		mDevicePolicyManager.lockNow();
	}

	@Override
	public void wipeData()
	{
		// Flag value 0 asks for a wipe with none of the optional extras, such as external storage.
		mDevicePolicyManager.wipeData( 0 );
    }
	
	@Override
	public boolean isScreenOn()
	{
		PowerManager pm = ( PowerManager )mContext.getSystemService( Context.POWER_SERVICE );
		
		return pm.isScreenOn();
	}
	
	@Override
	public boolean isScreenLock()
	{
		KeyguardManager km = ( KeyguardManager )mContext.getSystemService( Context.KEYGUARD_SERVICE );
		
		// True while the keyguard is restricting input, that is, while the lock screen is showing.
		return km.inKeyguardRestrictedInputMode();
	}
	// implements of IDevicePolicyTool
}

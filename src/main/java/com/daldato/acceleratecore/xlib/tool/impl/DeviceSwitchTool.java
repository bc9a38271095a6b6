/*
 * Reads and writes the system screen brightness and its automatic or manual mode through
 * Settings.System, using the Context from XLibFactory. Every call catches and prints any
 * exception. Reads then fall back to a default, and failed writes, such as when WRITE_SETTINGS is
 * not granted, pass silently.
 */
package com.daldato.acceleratecore.xlib.tool.impl;

import android.content.Context;
import android.provider.Settings;

import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.tool.intf.IDeviceSwitchTool;

public class DeviceSwitchTool implements IDeviceSwitchTool
{
	private Context mContext = null;
	
	public DeviceSwitchTool()
	{
		mContext = XLibFactory.getApplication();
		
		_init();
	}
	
	private void _init()
	{
		
	}
	
	// implements of IDeviceSwitchTool
	@Override
	public int getBrightnessMode()
	{
		// Manual mode is the fallback when the setting cannot be read.
		int ret = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
		
		try
		{
			ret = Settings.System.getInt( mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return ret;
	}

	@Override
	public void setBrightnessMode(int mode)
	{
		try {
			Settings.System.putInt( mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getBacklightBrightness()
	{
		// 255, the top of the usual 0 to 255 range, is returned when the setting cannot be read.
		int ret = 255;
		
		try
		{
			ret = Settings.System.getInt( mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return ret;
	}

	@Override
	public void setBacklightBrightness(int brightness)
	{
		try
		{
			Settings.System.putInt( mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	// implements of IDeviceSwitchTool
}

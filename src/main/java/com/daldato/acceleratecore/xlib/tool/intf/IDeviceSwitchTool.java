/*
 * Reads and sets the screen brightness mode and the backlight level as plain ints.
 */
package com.daldato.acceleratecore.xlib.tool.intf;

public interface IDeviceSwitchTool
{
	public int getBrightnessMode();
	public void setBrightnessMode( int mode );
	public int getBacklightBrightness();
	public void setBacklightBrightness( int brightness );
}

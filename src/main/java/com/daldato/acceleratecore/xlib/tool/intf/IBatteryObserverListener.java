/*
 * Hands listeners the raw Intent of each battery change and leaves reading its extras to them.
 */
package com.daldato.acceleratecore.xlib.tool.intf;

import android.content.Intent;

public interface IBatteryObserverListener
{
	public void onBatteryChanged( Intent i );
}

/*
 * Read-only view of one installed app, giving its package name, label, icon and system flag.
 */
package com.daldato.acceleratecore.logic.common.intf;

import android.graphics.drawable.Drawable;

public interface IAppItem
{
	public String getAppPackageName();
	public String getAppName();
	public Drawable getAppIcon();
	public boolean isSystemApp();
}

/*
 * The three public lookups share one private helper, so each call makes its own PackageManager
 * query. That helper turns a null argument or an unknown package into null. The label and icon
 * then come from PackageManager, and the system flag from ApplicationInfo.flags.
 */
package com.daldato.acceleratecore.xlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Reads an installed package's label, icon and system flag from PackageManager. A null context,
 * a null name or an unknown package gives null, or false.
 */
public class UtilApp
{
	public static boolean isSystemApp( Context c, String packageName )
	{
		ApplicationInfo info = getApplicationInfo( c, packageName );

		// The mask keeps only the FLAG_SYSTEM bit, so other set flags do not count, and a null
		// info reads as not a system app.
		return ( info != null && ( info.flags & ApplicationInfo.FLAG_SYSTEM ) != 0 );
	}

	public static String getApplicationName( Context c, String packageName )
	{
		ApplicationInfo info = getApplicationInfo( c, packageName );

		return ( info == null ? null : c.getPackageManager().getApplicationLabel( info ).toString() );
	}

	public static Drawable getApplicationIcon( Context c, String packageName )
	{
		ApplicationInfo info = getApplicationInfo( c, packageName );

		return ( info == null ? null : c.getPackageManager().getApplicationIcon( info ) );
	}

	private static ApplicationInfo getApplicationInfo( Context c, String packageName )
	{
		if ( c == null || packageName == null )
			return null;

		try
		{
			// Flags 0 asks for no extra metadata; NameNotFoundException is the only failure turned
			// into null.
			return c.getPackageManager().getApplicationInfo( packageName, 0 );
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			return null;
		}
	}
}

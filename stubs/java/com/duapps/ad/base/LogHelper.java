// Stand-in for the ad SDK's (DU Ad Platform) log helper: writes to android.util.Log.
package com.duapps.ad.base;

import android.util.Log;

public class LogHelper {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}

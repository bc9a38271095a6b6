/*
 * Static wrappers over the android.util.Log levels; log writes at debug level, like debug.
 */
package com.daldato.lockscreen.util;

import android.util.Log;

/**
 * Log of the lock-screen module. DEBUG guards the callers' diagnostic output.
 */
public class LockScreenLog {
    /**
     * A compile-time constant, so blocks under if (DEBUG) are dropped from the build; debug()
     * itself logs either way.
     */
    public static final boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

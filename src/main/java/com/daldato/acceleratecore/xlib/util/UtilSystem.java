/*
 * Vibrates the device through the system Vibrator service and does nothing when the context is
 * null.
 */
package com.daldato.acceleratecore.xlib.util;

import android.content.Context;
import android.os.Vibrator;

public class UtilSystem {
    public static void vibrate(Context context, long time) {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(time);
        }
    }

    public static void vibrate(Context context, long[] pattern, boolean repeat) {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index 1 loops the pattern from its second entry after the first pass; -1
            // plays it once.
            vibrator.vibrate(pattern, repeat ? 1 : -1);
        }
    }
}

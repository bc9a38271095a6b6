/*
 * Decides which window type an overlay can use, based on the overlay grant this app holds.
 */
package com.daldato.lockscreen.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class ScreenUtil {
    /**
     * A system-alert window needs the overlay grant; without it an overlay uses a toast window,
     * which needs no permission.
     */
    public static boolean useToastWindow(Context context) {
        // From API 23 the grant is a user setting read through canDrawOverlays; before that, the
        // manifest permission decides.
        if (Build.VERSION.SDK_INT >= 23) {
            return !Settings.canDrawOverlays(context);
        }
        return context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                != PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Decides whether this app holds notification-listener access by reading the secure setting that
 * lists the enabled listener components.
 */
package com.daldato.lockscreen.notification;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * A class to check <code>NotificationAccess</code>.
 *
 */
public class NotificationAccessChecker {

    public static boolean isAccessEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        // The setting is colon-separated flattened components, for example
        // "com.example.a/.Listener:com.other/.Svc"; a match on the package name alone, ignoring
        // case, is enough, and unparsable entries are skipped.
        for (String s : listeners.split(":")) {
            ComponentName c = ComponentName.unflattenFromString(s);
            if (c != null && c.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}

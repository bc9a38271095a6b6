/*
 * Static entry for closing the lock screen by broadcast. The broadcast is implicit, so every
 * registered receiver of the action hears it. The extra carries the sending package's name.
 */
package com.daldato.lockscreen;

import android.content.Context;
import android.content.Intent;

public class LockScreenActivityLauncher {
    /**
     * Closes the lock screen of this package: LockScreenFragment finishes its activity on this
     * broadcast.
     */
    public static void leaveLockScreen(Context context) {
        Intent intent = new Intent("ACTION_CLOSE_LOCKSCREEN");
        intent.putExtra("extra_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }
}

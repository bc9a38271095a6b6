/*
 * Static touch helpers: a hit test widened by slop, and launching another app from any context.
 */
package com.daldato.lockscreen.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class ViewTouchUtils {
    /**
     * x and y are in the view's own coordinates (as MotionEvent.getX/getY of its touch listener);
     * the view's bounds are widened by slop on every side.
     */
    public static boolean isPointInsideView(View view, int x, int y, int slop) {
        // Example: width 100 with slop 10 accepts x from -10 up to 109, since the right and bottom
        // edges are exclusive.
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }

    /**
     * Starts the package's launcher activity; does nothing when it has none.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed when the context is not an Activity, because starting an activity from such a
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

/*
 * Ends, names and identifies processes: a normal kill goes through ActivityManager, a forced kill
 * through a root shell via UtilRoot, and names come from /proc/PID/cmdline.
 */
package com.daldato.acceleratecore.xlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class UtilProcess {
    /**
     * Returns false only for a null context or an empty package name; true means the request was
     * handed to ActivityManager.
     */
    public static boolean killBackgroundProcess(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(packageName);

        return true;
    }

    /**
     * Like killBackgroundProcess, true means the kill was issued, here in a root shell; false
     * means root was not granted.
     */
    public static boolean killProcessWithRoot(int pid) {
        UtilRoot.setDefaultRoot();
        return UtilRoot.doCommand("kill -9 " + pid) != null;
    }

    public static String getProcessNameByPID(int pid) {
        // cmdline separates arguments with NUL characters, not newlines, so the returned line may
        // hold all arguments joined by NULs.
        return UtilIO.readFirstLineInFile("/proc/" + pid + "/cmdline");
    }

    public static int getMyPID() {
        return android.os.Process.myPid();
    }

    public static String getMyPackageName() {
        return null;
    }

    /**
     * Cuts the string at its first ignorable character, which includes NUL, so a cmdline of
     * com.app, NUL, arg yields com.app.
     */
    private static String cleanCmdline(String cmdline) {
        if (!TextUtils.isEmpty(cmdline)) {
            int i = 0;
            for (; i < cmdline.length(); ++i) {
                if (Character.isIdentifierIgnorable(cmdline.charAt(i))) {
                    break;
                }
            }
            return cmdline.substring(0, i);
        }

        return null;
    }
}

/*
 * Holds one shared root command handler in a static field and routes root commands through it,
 * checking root before each call.
 */
package com.daldato.acceleratecore.xlib.util;

import android.text.TextUtils;

public class UtilRoot {
    private static IRootCommand sIRootCommand = null;

    /**
     * Installs RootCommand only when no handler is set, so a handler passed earlier to setRoot is
     * kept.
     */
    public static void setDefaultRoot() {
        if (sIRootCommand == null) {
            sIRootCommand = new RootCommand();
        }
    }

    public static void setRoot(IRootCommand iRootCommand) {
        sIRootCommand = iRootCommand;
    }

    public static boolean checkRoot() {
        return sIRootCommand != null && sIRootCommand.checkRoot();
    }

    public static String doCommand(String cmd) {
        if (sIRootCommand != null && checkRoot() && !TextUtils.isEmpty(cmd)) {
            return sIRootCommand.doCommand(cmd);
        }

        return null;
    }

    public static void echo(String path, String value) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(value)) {
            // For path /sys/x and value 1 this runs echo "1" > /sys/x.
            doCommand(String.format("echo \"%s\" > %s", value, path));
        }
    }

    public interface IRootCommand {
        boolean checkRoot();
        String doCommand(String cmd);
    }
}

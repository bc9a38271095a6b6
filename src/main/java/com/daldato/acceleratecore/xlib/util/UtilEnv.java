/*
 * Reports facts about the running device: the SDK level and primary CPU ABI straight from
 * android.os.Build, and the current user's serial number, fetched by reflection through
 * UserManager. The ABI constants give string forms that callers can compare against getCpuABI.
 */
package com.daldato.acceleratecore.xlib.util;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class UtilEnv {
    public static int VALUE_INT_BUFFER_SIZE = 1024;
    public static String VALUE_STRING_CPU_ABI_ARMEABI = "armeabi";
    public static String VALUE_STRING_CPU_ABI_ARMEABIV7A = "armeabi-v7a";
    public static String VALUE_STRING_CPU_ABI_X86 = "x86";

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getCpuABI() {
        return Build.CPU_ABI;
    }

    /**
     * Returns null when the context is null, the user service is unavailable, or any reflective
     * step throws; otherwise returns the serial as a decimal string.
     */
    public static String getUserSerialNumber(Context context) {
        String result = null;

        if (context == null) {
            return result;
        }

        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            return result;
        }

        /*
         * myUserHandle maybe hide, so we need use reflect
         * public static final UserHandle myUserHandle()
         */
        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", new Class[0]);
            // myUserHandle is static, so the receiver passed to invoke is ignored.
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class);

            // The parameter type is taken from the handle's runtime class.
            Method getSerialNumberForUserMethod = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            long userSerial = (Long) getSerialNumberForUserMethod.invoke(userManager, myUserHandle);

            result = String.valueOf(userSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}

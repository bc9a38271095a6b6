/*
 * One instance per process answers whether the lock screen may load an ad. It checks the stored ad
 * switch first and network availability second, returning the first reason that blocks loading.
 */
package com.daldato.lockscreen.ad;

import android.content.Context;

import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.util.LockScreenLog;
import com.daldato.lockscreen.util.NetworkUtils;

/**
 * Decides whether the lock screen may load its ad.
 */
public class AdConfig {
    /**
     * Callers compare with -1 for may-load; every reason code is positive.
     */
    private static final int STATUS_CAN_LOAD = -1;
    private static final int STATUS_AD_DISABLED = 1;
    private static final int STATUS_NO_NETWORK = 2;

    private static AdConfig instance;

    private final Context context;

    private AdConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig(context);
        }
        return instance;
    }

    /**
     * -1 when an ad may load, else the reason it may not.
     */
    public int getAdStatus() {
        // The switch is checked before the network, so with ads off and no network the answer is
        // 1, not 2.
        if (!LockScreenSettings.getInstance(context).isAdEnabled()) {
            return STATUS_AD_DISABLED;
        }
        // A network type of -1 is read as no connection.
        if (NetworkUtils.getNetworkType(context) == -1) {
            return STATUS_NO_NETWORK;
        }
        return STATUS_CAN_LOAD;
    }

    public void onAdShown() {
        // Only logs in debug builds; it records nothing else.
        if (LockScreenLog.DEBUG) {
            LockScreenLog.debug("AdConfig", "ad shown");
        }
    }
}

// Stand-in for the ad SDK's (DU Ad Platform) settings store: one SharedPreferences file.
package com.duapps.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Intervals (prio time, tcpp pull time) are stored in minutes, timestamps in milliseconds.
 */
public class SharedPrefsUtils {

    private static final String PREFS_NAME = "duapps_ad";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static void markTimestamp(Context context, String key) {
        prefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static String getLastModified(Context context) {
        return prefs(context).getString("last_modified", null);
    }

    public static void setLastModified(Context context, String lastModified) {
        putString(context, "last_modified", lastModified);
    }

    public static long getPrioPullTimestamp(Context context) {
        return prefs(context).getLong("prio_pull_timestamp", 0L);
    }

    public static void markPrioPullTimestamp(Context context) {
        markTimestamp(context, "prio_pull_timestamp");
    }

    /**
     * Minutes between strategy pulls; 30, the least the config may set, until it sets one.
     */
    public static long getPrioTime(Context context) {
        return prefs(context).getInt("prio_time", 30);
    }

    public static void setPrioTime(Context context, int minutes) {
        putInt(context, "prio_time", minutes);
    }

    /**
     * The stored "#"-joined source order of the slot, else the given default, split at "#".
     */
    public static String[] getPriority(Context context, int sid, String defaultPriority) {
        return prefs(context).getString("priority_" + sid, defaultPriority).split("#");
    }

    public static void setPriority(Context context, int sid, String priority) {
        putString(context, "priority_" + sid, priority);
    }

    /**
     * Minutes between tcpp pulls; 0 turns them off.
     */
    public static long getTcppPullTime(Context context) {
        return prefs(context).getInt("tcpp_pull_time", 0);
    }

    public static void setTcppPullTime(Context context, int minutes) {
        putInt(context, "tcpp_pull_time", minutes);
    }

    public static long getTcppPullTimestamp(Context context) {
        return prefs(context).getLong("tcpp_pull_timestamp", 0L);
    }

    public static void markTcppPullTimestamp(Context context) {
        markTimestamp(context, "tcpp_pull_timestamp");
    }

    /**
     * The slot whose ads are pre-parsed; 0 when none is configured.
     */
    public static int getTcppSid(Context context) {
        return prefs(context).getInt("tcpp_sid", 0);
    }

    public static void setDownloadWaitTime(Context context, int sid, int millis) {
        putInt(context, "download_wt_" + sid, millis);
    }

    public static void setFacebookWaitTime(Context context, int sid, int millis) {
        putInt(context, "facebook_wt_" + sid, millis);
    }

    public static void setInmobiWaitTime(Context context, int sid, int millis) {
        putInt(context, "inmobi_wt_" + sid, millis);
    }

    public static void setOnlineWaitTime(Context context, int sid, int millis) {
        putInt(context, "online_wt_" + sid, millis);
    }

    public static void setAdmobWaitTime(Context context, int sid, int millis) {
        putInt(context, "admob_wt_" + sid, millis);
    }

    public static void setAdmob1WaitTime(Context context, int sid, int millis) {
        putInt(context, "admob1_wt_" + sid, millis);
    }

    public static void setMopubWaitTime(Context context, int sid, int millis) {
        putInt(context, "mopub_wt_" + sid, millis);
    }

    public static void setDlhWaitTime(Context context, int sid, int millis) {
        putInt(context, "dlh_wt_" + sid, millis);
    }

    public static void setTaboolaWaitTime(Context context, int sid, int millis) {
        putInt(context, "taboola_wt_" + sid, millis);
    }

    public static void setMopubbWaitTime(Context context, int sid, int millis) {
        putInt(context, "mopubb_wt_" + sid, millis);
    }

    public static void setAdmobisWaitTime(Context context, int sid, int millis) {
        putInt(context, "admobis_wt_" + sid, millis);
    }

    public static void setBuzzWaitTime(Context context, int sid, int millis) {
        putInt(context, "buzz_wt_" + sid, millis);
    }

    public static void setFacebook1WaitTime(Context context, int sid, int millis) {
        putInt(context, "facebook1_wt_" + sid, millis);
    }

    public static void setLogPriority(Context context, int logPriority) {
        putInt(context, "log_priority", logPriority);
    }

    public static void setTtsCacheTime(Context context, long millis) {
        prefs(context).edit().putLong("tts_cache_time", millis).apply();
    }

    public static void setInmobiId(Context context, String id) {
        putString(context, "inmobi_id", id);
    }

    public static void setTcppTctp(Context context, int tctp) {
        putInt(context, "tcpp_tctp", tctp);
    }

    public static void setTcppCacheTime(Context context, int cacheTime) {
        putInt(context, "tcpp_cache_time", cacheTime);
    }

    public static void setMbct(Context context, int mbct) {
        putInt(context, "mbct", mbct);
    }

    public static void setAllowC(Context context, boolean allowed) {
        putBoolean(context, "allow_c", allowed);
    }

    public static void setAllowT(Context context, boolean allowed) {
        putBoolean(context, "allow_t", allowed);
    }

    public static void setAllowS(Context context, boolean allowed) {
        putBoolean(context, "allow_s", allowed);
    }

    public static void setItwd(Context context, boolean allowed) {
        putBoolean(context, "itwd", allowed);
    }

    public static void setExg(Context context, String exg) {
        putString(context, "exg", exg);
    }
}

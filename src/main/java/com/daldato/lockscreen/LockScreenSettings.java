/*
 * Each getter reads its key with a built-in default, so a fresh install behaves as if every value
 * were stored. Each setter writes through apply. The single instance wraps a private preferences
 * file opened on the application context. The guide values work together: a show count against its
 * limit, a last show time against an interval, and a protect time counted from getOpenTime.
 */
package com.daldato.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings and counters of the lock screen (one SharedPreferences file for the process).
 * The defaults let the module run: lock screen on, ads on, notification guide on with a show
 * limit of 3, at most once a day, from the first screen-on.
 */
public class LockScreenSettings {
    private static LockScreenSettings instance;

    private final SharedPreferences prefs;

    private LockScreenSettings(Context context) {
        // The application context keeps the prefs from holding an activity; MODE_PRIVATE limits
        // the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences("lock_screen_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so only one instance and one prefs handle exist; later context arguments are
     * ignored.
     */
    public static synchronized LockScreenSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenSettings(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    public boolean isMenuNotShown() {
        return prefs.getBoolean("menu_not_shown", false);
    }

    /**
     * The time of the first screen-on of the lock screen; 0 until initFirstTime runs.
     */
    public long getFirstTime() {
        return prefs.getLong("first_time", 0L);
    }

    public void initFirstTime() {
        // Each call overwrites the value, so it keeps the first screen-on time only if it is
        // called while getFirstTime() is 0.
        prefs.edit().putLong("first_time", System.currentTimeMillis()).apply();
    }

    /**
     * The guide's protect time counts from the first screen-on.
     */
    public long getOpenTime() {
        return getFirstTime();
    }

    public int getTeckCount() {
        return prefs.getInt("teck_count", 0);
    }

    public void setTeckCount(int count) {
        prefs.edit().putInt("teck_count", count).apply();
    }

    public boolean isAdEnabled() {
        return prefs.getBoolean("ad_enabled", true);
    }

    public boolean isFacebookAdAllowed() {
        return prefs.getBoolean("facebook_ad_allowed", true);
    }

    public int getAdStyle() {
        return prefs.getInt("ad_style", 0);
    }

    public boolean isNotificationTakeOver() {
        return prefs.getBoolean("notification_take_over", false);
    }

    public void setNotificationTakeOver(boolean takeOver) {
        prefs.edit().putBoolean("notification_take_over", takeOver).apply();
    }

    /**
     * Set when the user turns a working take-over off; the guide then stops (isGuideStopped).
     */
    public void setNotificationTakeOverClosed(boolean closed) {
        prefs.edit().putBoolean("notification_take_over_closed", closed).apply();
    }

    public boolean isGuideStopped() {
        // Reads the key that setNotificationTakeOverClosed writes; the two names describe the same
        // stored flag.
        return prefs.getBoolean("notification_take_over_closed", false);
    }

    public boolean isGuideSwitchOn() {
        return prefs.getBoolean("guide_switch", true);
    }

    public long getGuideProtectTime() {
        // Defaults to 0, so with nothing stored the protect time ends at getOpenTime itself.
        return prefs.getLong("guide_protect_time", 0L);
    }

    public int getGuideShowLimit() {
        return prefs.getInt("guide_show_limit", 3);
    }

    public long getGuideShowInterval() {
        // 24 * 3600000 ms is 86,400,000 ms, one day; the L suffix makes the product a long.
        return prefs.getLong("guide_show_interval", 24 * 3600000L);
    }

    public int getGuideShowCount() {
        return prefs.getInt("guide_show_count", 0);
    }

    public void setGuideShowCount(int count) {
        // Paired with getGuideShowLimit: at the default limit of 3, a count of 3 means the limit
        // is reached.
        prefs.edit().putInt("guide_show_count", count).apply();
    }

    public long getGuideLastShowTime() {
        return prefs.getLong("guide_last_show_time", 0L);
    }

    public void setGuideLastShowTime(long time) {
        prefs.edit().putLong("guide_last_show_time", time).apply();
    }
}

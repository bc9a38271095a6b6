/*
 * All counters funnel into report(context, category, key, value) and all records into reportJson,
 * so these two methods are the only places that call StatsClient.
 */
package com.daldato.lockscreen.util;

import android.content.Context;

import com.daldato.dxservice.core.StatsClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stats of the lock-screen module, sent through the stats service client: counters as
 * (category, key, value), and ad and timing records as events holding a JSON object.
 */
public class StatsReporter {

    /**
     * Counts an ad code under "ls_ad", keyed by the code and its detail (an ad status, 7 = load
     * failed with the error code, 8 = no answer before pause).
     */
    public static void report(Context context, int code, int detail) {
        // Example: code 5 with detail 7 counts 1 under the key 5_7.
        report(context, "ls_ad", code + "_" + detail, 1);
    }

    public static void report(Context context, String category, String key, int value) {
        StatsClient.getInstance(context).reportCount(category, key, value);
    }

    public static void reportEvent(Context context, String category, String key, Integer value) {
        // value is unboxed here, so it must not be null.
        report(context, category, key, value);
    }

    /**
     * Counts the event under its own category with the package as the key.
     */
    public static void reportPackageEvent(Context context, String key, String packageName) {
        // Example: reportPackageEvent(ctx, k, p) counts 1 under category k and key p.
        report(context, key, packageName, 1);
    }

    public static void reportAdClick(Context context, String openMethod, int showTimes, String sourceType) {
        reportJson(context, "ls_adc", "op", openMethod, "st", showTimes, "src", sourceType);
    }

    public static void reportAdShow(Context context, int showTimes, String sourceType) {
        reportJson(context, "ls_ads", "st", showTimes, "src", sourceType);
    }

    public static void reportAdLoadTime(Context context, long millis) {
        reportJson(context, "ls_adlt", "time", millis);
    }

    public static void reportResumeTime(Context context, long millis) {
        reportJson(context, "ls_rt", "time", millis);
    }

    public static void reportFeedback(Context context, String content, String email) {
        // org.json drops a key that is put with a null value, so a null email leaves the field
        // out.
        reportJson(context, "ls_fb", "content", content, "email", email);
    }

    /**
     * keyValues alternates a String key and its value, so its length must be even. Example:
     * reportAdShow(ctx, 3, s) builds {"st":3,"src":s}.
     */
    private static void reportJson(Context context, String name, Object... keyValues) {
        JSONObject value = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                value.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // only non-finite numbers are refused, and none is put here
        }
        // The JSON is sent even if a put failed, holding the pairs put before the failure.
        StatsClient.getInstance(context).reportEvent(name, 0, value.toString());
    }
}

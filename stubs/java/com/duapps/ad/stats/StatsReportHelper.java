// Stand-in for the ad SDK's (DU Ad Platform) stats reports: no stats server here, it keeps and logs
// what it is told.
package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.LogHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsReportHelper {

    /** Each report as "name code[ time]", oldest first. */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    private static void keep(String report) {
        LogHelper.d("StatsReportHelper", report);
        REPORTS.add(report);
    }

    /**
     * An AdMob card that could not bind its ad (codes -3, -4, -5).
     */
    public static void i(Context context, int code) {
        keep("admob_bind " + code);
    }

    public static void reportStrategyPullResult(Context context, int code, long millis) {
        keep("strategy_pull " + code + " " + millis);
    }
}

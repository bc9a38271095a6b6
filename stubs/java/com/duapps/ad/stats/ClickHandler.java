// Stand-in for the ad SDK's (DU Ad Platform) click handler: no ad links are resolved here, it keeps
// and logs what it is handed.
package com.duapps.ad.stats;

import android.content.Context;
import android.util.Pair;

import com.duapps.ad.base.LogHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClickHandler {

    /** Each preParse call's report and URL, oldest first. */
    public static final List<Pair<AdReportData, String>> PRE_PARSED = new CopyOnWriteArrayList<>();

    public ClickHandler(Context context) {
    }

    public void preParse(AdReportData report, String url) {
        LogHelper.d("ClickHandler", "preParse " + url);
        PRE_PARSED.add(Pair.create(report, url));
    }
}

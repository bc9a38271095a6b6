/*
 * Records search-screen statistics through one shared StatsClient. Most methods add a count of 1
 * under a fixed name in the "search" group, while a few send a JSON event instead. Callers get the
 * single instance from getInstance, whose first call configures the client, and then call the
 * report method that matches what the user saw or did. Each method writes a debug log line before
 * it sends.
 */
package com.duapps.ad.stats;

import android.content.Context;

import com.daldato.dxservice.core.CoreConfig;
import com.daldato.dxservice.core.StatsClient;
import com.duapps.ad.base.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStatsReporter {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static SearchStatsReporter instance;
    /**
     * Client shared by every report method and set once in the constructor.
     */
    private StatsClient statsClient;

    /**
     * Passes the application context rather than the caller's, and sets client mode 0 and
     * CoreConfig off before any report is sent.
     */
    private SearchStatsReporter(Context context) {
        statsClient = StatsClient.getInstance(context.getApplicationContext());
        statsClient.setMode(0);
        CoreConfig.setEnabled(false);
    }

    /**
     * Creation happens under the StatsReportHelper class lock, so concurrent first calls build one
     * instance; the context passed to later calls is ignored.
     */
    public static SearchStatsReporter getInstance(Context context) {
        synchronized (StatsReportHelper.class) {
            if (instance == null) {
                instance = new SearchStatsReporter(context);
            }
        }
        return instance;
    }

    public void reportSearchBarShow() {
        LogHelper.d("rept=", "search_bar_show，1");
        // Each plain counter uses this shape: group "search", a fixed event name and the value 1.
        statsClient.reportCount("search", "search_bar_show", (Number) 1);
    }

    public void reportSearchBarClick() {
        LogHelper.d("rept=", "search_bar_click，1");
        statsClient.reportCount("search", "search_bar_click", (Number) 1);
    }

    public void reportSearchRecordsShow() {
        LogHelper.d("rept=", "search_records_show，1");
        statsClient.reportCount("search", "search_records_show", (Number) 1);
    }

    public void reportSearchRecordsClick() {
        LogHelper.d("rept=", "search_records_click，1");
        statsClient.reportCount("search", "search_records_click", (Number) 1);
    }

    public void reportSingleRecordDelete() {
        LogHelper.d("rept=", "single_record_delete，1");
        statsClient.reportCount("search", "single_record_delete", (Number) 1);
    }

    public void reportAllRecordsDelete() {
        LogHelper.d("rept=", "all_records_delete，1");
        statsClient.reportCount("search", "all_records_delete", (Number) 1);
    }

    /**
     * Unlike the other counters, the group is search_engine_used and the engine string itself is
     * the event name, so each engine gets its own counter; for example "web" counts under
     * search_engine_used/web.
     */
    public void reportSearchEngineUsed(String engine) {
        LogHelper.d("rept=", "search_engine_used：" + engine);
        statsClient.reportCount("search_engine_used", engine, (Number) 1);
    }

    /**
     * Sends a JSON event rather than a counter; for example, count 4 sends {"count":4} as
     * mysearch_item_count. A JSONException drops the event without any log.
     */
    public void reportMysearchItemCount(int count) {
        try {
            LogHelper.d("rept=", "mysearch_item_count ---> " + count);
            JSONObject value = new JSONObject();
            value.put("count", count);
            statsClient.reportEvent("mysearch_item_count", 0, value.toString());
        } catch (JSONException e) {

        }

    }

    public void reportMysearchClick() {
        LogHelper.d("rept=", "mysearch_click，1");
        statsClient.reportCount("search", "mysearch_click", (Number) 1);
    }

    public void reportNoNetFragmentShow() {
        LogHelper.d("rept=", "no_net_fragment_show，1");
        statsClient.reportCount("search", "no_net_fragment_show", (Number) 1);
    }

    public void reportCheckNetButtonClick() {
        LogHelper.d("rept=", "check_net_button_click，1");
        statsClient.reportCount("search", "check_net_button_click", (Number) 1);
    }

    /**
     * Packs the category, code and interval into one search_result event; the log line is written
     * before the JSON is built, so it appears even when nothing is sent.
     */
    public void reportSearchResult(String category, String code, long interval) {
        LogHelper.d("rept=", "search_result，category" + category + "，code" + code + "，interval" + interval);
        try {
            JSONObject value = new JSONObject();
            value.put("category", category).put("code", code).put("interval", interval);
            statsClient.reportEvent("search_result", 0, value.toString());
        } catch (JSONException e) {

        }
    }

    /**
     * The event name is built from the text, so each distinct text has its own counter; for
     * example "news" gives search_buzz_show_news, and a null text becomes "null" by string
     * concatenation.
     */
    public void reportSearchBuzzShow(String text) {
        LogHelper.d("rept=", "search_buzz_show_" + text + "：1");
        statsClient.reportCount("search", "search_buzz_show_" + text, (Number) 1);
    }

    /**
     * Named like reportSearchBuzzShow, with the click prefix.
     */
    public void reportSearchBuzzClick(String text) {
        LogHelper.d("rept=", "search_buzz_click_" + text + "：1");
        statsClient.reportCount("search", "search_buzz_click_" + text, (Number) 1);
    }

    public void reportSearchReloadShow() {
        LogHelper.d("rept=", "search_reload_show：1");
        statsClient.reportCount("search", "search_reload_show", (Number) 1);
    }

    public void reportSearchReloadClick() {
        LogHelper.d("rept=", "search_reload_click：1");
        statsClient.reportCount("search", "search_reload_click", (Number) 1);
    }

    public void reportSearchAdLoad() {
        LogHelper.d("rept=", "search_ad_load：1");
        statsClient.reportCount("search", "search_ad_load", (Number) 1);
    }

    public void reportSearchAdShow() {
        LogHelper.d("rept=", "search_ad_show：1");
        statsClient.reportCount("search", "search_ad_show", (Number) 1);
    }

    public void reportSearchAdClick() {
        LogHelper.d("rept=", "search_ad_click：1");
        statsClient.reportCount("search", "search_ad_click", (Number) 1);
    }

    /**
     * Only forwards to reportBuzzRequestResult with the same arguments.
     */
    public void reportBuzzRequest(int result, long time, String cid) {
        reportBuzzRequestResult(result, time, cid);
    }

    public void reportHotwordsRefreshClick() {
        LogHelper.d("rept=", "search_hotwords_refresh_click：1");
        statsClient.reportCount("search", "search_hotwords_refresh_click", (Number) 1);
    }

    /**
     * Sends result, time and cid under the keys code, time and channel in one
     * search_buzz_request_result event; here the log line is written only once the JSON is built.
     */
    public void reportBuzzRequestResult(int result, long time, String cid) {
        try {
            JSONObject value = new JSONObject();
            value.put("code", result);
            value.put("time", time);
            value.put("channel", cid);
            LogHelper.d("rept=", "search_buzz_request_result : " + value.toString());
            statsClient.reportEvent("search_buzz_request_result", 0, value.toString());
        } catch (JSONException e) {

        }
    }

}

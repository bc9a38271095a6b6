/*
 * Checks that SearchStatsReporter's report methods reach the shared StatsClient: three as counters
 * under a category and key, and three as JSON events whose newest entry is read back. Counters are
 * compared with values read before the calls, so counts already in the singleton do not matter.
 */
package com.duapps.ad.stats;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.daldato.dxservice.core.StatsClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchStatsReporterTest {

    private static String last(List<String> events) {
        // Events are appended in order, so the newest one is at the end.
        return events.get(events.size() - 1);
    }

    @Test
    public void reportsReachStatsClientWithCategoryKeyAndValue() {
        Context context = RuntimeEnvironment.getApplication();
        SearchStatsReporter reporter = SearchStatsReporter.getInstance(context);
        StatsClient client = StatsClient.getInstance(context);
        long shown = client.getCount("search", "search_bar_show");
        long bing = client.getCount("search_engine_used", "bing");
        long buzz = client.getCount("search", "search_buzz_click_hot");

        reporter.reportSearchBarShow();
        reporter.reportSearchEngineUsed("bing");
        reporter.reportSearchBuzzClick("hot");
        // These three are stored as JSON events; the null argument to reportSearchResult leaves
        // that field out of the JSON entirely.
        reporter.reportMysearchItemCount(4);
        reporter.reportSearchResult("news", null, 350);
        reporter.reportBuzzRequest(0, 420, "c1");

        assertEquals(shown + 1, client.getCount("search", "search_bar_show"));
        assertEquals(bing + 1, client.getCount("search_engine_used", "bing"));
        assertEquals(buzz + 1, client.getCount("search", "search_buzz_click_hot"));
        assertEquals("{\"count\":4}", last(client.getEvents("mysearch_item_count")));
        assertEquals("{\"category\":\"news\",\"interval\":350}", last(client.getEvents("search_result")));
        assertEquals("{\"code\":0,\"time\":420,\"channel\":\"c1\"}", last(client.getEvents("search_buzz_request_result")));
    }
}

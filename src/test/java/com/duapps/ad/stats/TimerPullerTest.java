/*
 * Robolectric tests for TimerPuller's pre-parse pulls, run against the stubbed ad request manager.
 * setUp clears the TimerPuller singleton and stores slot 9 as the tcpp sid with a 30-minute
 * interval. It then stocks four ads for slot 9 and empties the shared request log and
 * ClickHandler.PRE_PARSED. Each test calls TimerPuller and reads back those logs and the
 * "duapps_ad" timestamp.
 */
package com.duapps.ad.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.ad.base.AdRequestManager;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimerPullerTest {
    private Context context;
    private AdRequestManager requests;
    private TimerPuller timer;
    private final AdModel ads = new AdModel();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A TimerPuller made in another test class keeps that class's context, whose settings are not these.
        Field instance = TimerPuller.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        timer = TimerPuller.getInstance(context);
        // The file name matches SharedPrefsUtils' own, so getTcppSid reads 9. commit writes it
        // before TimerPuller is used.
        prefs().edit().putInt("tcpp_sid", 9).commit();
        SharedPrefsUtils.setTcppPullTime(context, 30);
        // Only u1 has key "k" and preParse 1. u2 is unmarked, u3 has another key and u4 has none,
        // so exactly one pre-parse is expected for "k".
        ads.adList.addAll(Arrays.asList(ad("k", 1, "u1"), ad("k", 0, "u2"), ad("other", 1, "u3"), ad(null, 1, "u4")));
        requests = AdRequestManager.getInstance(context);
        requests.stockAds(9, ads);
        // The request manager and PRE_PARSED are static and outlive a test, so they are cleared
        // after stocking to hold only this test's calls.
        requests.requests.clear();
        ClickHandler.PRE_PARSED.clear();
    }

    private static AdData ad(String key, int preParse, String url) {
        AdData ad = new AdData();
        ad.key = key;
        ad.preParse = preParse;
        ad.url = url;
        return ad;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("duapps_ad", 0);
    }

    private void pullPreParseAdWithTimestamp(long timestamp) {
        // commit so the timestamp is stored before the pull reads it.
        prefs().edit().putLong("tcpp_pull_timestamp", timestamp).commit();
        timer.pullPreParseAd();
    }

    @Test
    public void pullPreParseAdLoadsOnlyWhenDue() {
        long now = System.currentTimeMillis();
        // 10 minutes ago is inside the 30-minute interval: not due, and the timestamp stays as
        // written.
        pullPreParseAdWithTimestamp(now - 10 * 60_000L);
        assertEquals(now - 10 * 60_000L, SharedPrefsUtils.getTcppPullTimestamp(context));
        // A timestamp an hour ahead is taken as the clock going back. It is reset to about now,
        // and no load happens.
        pullPreParseAdWithTimestamp(now + 60 * 60_000L);
        long reset = SharedPrefsUtils.getTcppPullTimestamp(context);
        assertTrue("clock went back: reset to now", reset >= now && reset < now + 60_000L);
        assertEquals(Collections.emptyList(), requests.requests);

        // An interval of 0 turns pulls off, so 31 minutes ago still loads nothing.
        SharedPrefsUtils.setTcppPullTime(context, 0);
        pullPreParseAdWithTimestamp(now - 31 * 60_000L);
        assertEquals(Collections.emptyList(), requests.requests);

        SharedPrefsUtils.setTcppPullTime(context, 30);
        // 31 minutes exceeds 30, so slot 9 loads once with a null key and the timestamp is marked
        // anew.
        pullPreParseAdWithTimestamp(now - 31 * 60_000L);
        assertEquals(Arrays.asList("9:null"), requests.requests);
        assertTrue(SharedPrefsUtils.getTcppPullTimestamp(context) >= now);
        assertEquals("timer pulls pre-parse nothing", Collections.emptyList(), ClickHandler.PRE_PARSED);
    }

    @Test
    public void pullForSlotPreParsesTheAdsOfThatKeyMarkedForIt() {
        timer.pullForSlot("k");
        assertEquals(Arrays.asList("9:k"), requests.requests);
        assertEquals(1, ClickHandler.PRE_PARSED.size());
        assertSame(ads.adList.get(0), ClickHandler.PRE_PARSED.get(0).first.ad);
        assertTrue(ClickHandler.PRE_PARSED.get(0).first.preParse);
        assertEquals("u1", ClickHandler.PRE_PARSED.get(0).second);
        // 0 is the default when no timestamp is stored, so a slot pull must not mark one.
        assertEquals("slot pulls leave the timestamp", 0L, SharedPrefsUtils.getTcppPullTimestamp(context));
    }
}

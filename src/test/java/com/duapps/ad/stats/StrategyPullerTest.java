/*
 * Tests StrategyPuller against a local HttpServer that stands in for the strategy endpoint. Each
 * test sets the reply's status and body, calls pullIfNetworkAvailable, and then checks what the
 * puller produced. That means the request line the server recorded, the values written to the
 * preferences read by prefs(), and the reports collected in StatsReportHelper.REPORTS. The request
 * runs off the main thread, so the tests idle the main looper and then poll until message 5, the
 * scheduled next pull, is queued. Idling the looper clock further also drives the interval to the
 * next pull.
 */
package com.duapps.ad.stats;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.base.SlotManager;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrategyPullerTest {
    private static final String LAST_MODIFIED = "Mon, 01 Jan 2024 00:00:00 GMT";
    private static final String STRATEGY = "{\"list\":[{\"sid\":3,\"wt\":{\"facebook\":1500,\"admob1\":900},"
            + "\"priority\":[\"facebook\",\"admob\"]},{\"sid\":7,\"priority\":[\"online\"]}],"
            + "\"logPriority\":2,\"ttsCacheTime\":30,\"imId\":\"im1\",\"tcppTctp\":4,\"tcppCacheTime\":60,"
            + "\"tcppPullTime\":45,\"mbct\":5,\"prioTime\":40,\"isAllowC\":0,\"itwd\":1,\"exg\":\"x\"}";

    private Context context;
    private HttpServer server;
    private StrategyPuller puller;
    /**
     * Volatile because the server handler reads them on its own thread.
     */
    private volatile int status = 200;
    private volatile String body;
    /** Query and If-Modified-Since of each request the server got. */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A SlotManager made in another test keeps that test's context, whose settings are not these.
        Field slots = SlotManager.class.getDeclaredField("instance");
        slots.setAccessible(true);
        slots.set(null, null);
        // The license and slot ids the puller is expected to send as the license and sid query
        // parameters.
        context.getSharedPreferences("duapps_slots", 0).edit().putString("license", "lic").putString("sids", "3,7").commit();
        // A fixed loopback port; the request assertions show that after setApiEnvironment("test")
        // the puller's requests arrive here.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8124), 0);
        server.createContext("/adunion/slot/getSrcPrio", exchange -> {
            requests.add(exchange.getRequestURI().getQuery() + "|" + exchange.getRequestHeaders().getFirst("If-Modified-Since"));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
            // A 304 goes out with length -1, meaning no body, and without Last-Modified; every
            // other status gets Last-Modified and the body.
            if (status == 304) {
                exchange.sendResponseHeaders(304, -1);
            } else {
                exchange.getResponseHeaders().add("Last-Modified", LAST_MODIFIED);
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        StrategyPuller.setApiEnvironment("test");
        // REPORTS is static, so it is cleared for each test.
        StatsReportHelper.REPORTS.clear();
        puller = new StrategyPuller(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("duapps_ad", 0);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms and fails once 10 seconds (10_000_000_000 ns) have passed.
        for (long end = System.nanoTime() + 10_000_000_000L; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.nanoTime() < end);
        }
    }

    /** Starts a pull now (nothing stored yet) and waits until the next one is scheduled. */
    private void pull() throws InterruptedException {
        puller.pullIfNetworkAvailable();
        // Runs what the call posted to the main looper so that the background request starts.
        shadowOf(getMainLooper()).idle();
        // A 304 produces no report, so for that status the scheduled message alone means the pull
        // is done.
        await(() -> puller.hasMessages(5) && (status == 304 || !StatsReportHelper.REPORTS.isEmpty()));
    }

    @Test
    public void pullStoresEveryValueReportsAndSchedulesTheNext() throws Exception {
        // NO_WRAP keeps line breaks out of the encoded strategy inside the JSON string.
        body = "{\"datas\":\"" + Base64.encodeToString(STRATEGY.getBytes(UTF_8), Base64.NO_WRAP) + "\"}";
        pull();

        assertTrue(requests.get(0), requests.get(0).startsWith("license=lic&") && requests.get(0).contains("&sid=3,7&"));
        Map<String, ?> stored = prefs().getAll();
        // Slot weights are stored as name_wt_sid; buzz_wt_3 comes out as 2000 although the reply
        // has no such weight.
        assertEquals(1500, stored.get("facebook_wt_3"));
        assertEquals(900, stored.get("admob1_wt_3"));
        assertEquals(2000, stored.get("buzz_wt_3"));
        // The slot's priority list is joined with "#".
        assertEquals("facebook#admob", stored.get("priority_3"));
        assertNull("an entry without wt is skipped", stored.get("priority_7"));
        assertEquals(2, stored.get("log_priority"));
        // ttsCacheTime 30 is stored as 1_800_000, that is 30 minutes in milliseconds.
        assertEquals(1_800_000L, stored.get("tts_cache_time"));
        assertEquals("im1", stored.get("inmobi_id"));
        assertEquals(4, stored.get("tcpp_tctp"));
        assertEquals(60, stored.get("tcpp_cache_time"));
        assertEquals(45, stored.get("tcpp_pull_time"));
        assertEquals(5, stored.get("mbct"));
        assertEquals(40, stored.get("prio_time"));
        // isAllowC 0 gives allow_c false, while allow_t, which is absent from the reply, reads
        // true; itwd 1 becomes true.
        assertEquals(false, stored.get("allow_c"));
        assertEquals(true, stored.get("allow_t"));
        assertEquals(true, stored.get("itwd"));
        assertEquals("x", stored.get("exg"));
        assertEquals(LAST_MODIFIED, stored.get("last_modified"));
        assertTrue(StatsReportHelper.REPORTS.get(0), StatsReportHelper.REPORTS.get(0).startsWith("strategy_pull 200 "));

        // The next pull comes prioTime (40 minutes) later and sends the stored Last-Modified.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(39));
        // Gives a request that would come too early time to reach the server before the count is
        // checked.
        Thread.sleep(200);
        assertEquals(1, requests.size());
        // Two more minutes carry the clock past the 40-minute mark, so the second pull runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        await(() -> StatsReportHelper.REPORTS.size() == 2);
        assertTrue(requests.get(1), requests.get(1).endsWith("|" + LAST_MODIFIED));
    }

    @Test
    public void plainDatasObjectIsReadWhenNotBase64() throws Exception {
        body = "{\"datas\":" + STRATEGY + "}";
        pull();
        assertEquals("facebook#admob", prefs().getString("priority_3", null));
        assertEquals("x", prefs().getString("exg", null));
    }

    @Test
    public void pullWithNoSlotIdsSendsAnEmptySid() throws Exception {
        context.getSharedPreferences("duapps_slots", 0).edit().putString("sids", "").commit();
        body = "{\"datas\":" + STRATEGY + "}";
        pull();
        assertTrue(requests.get(0), requests.get(0).contains("&sid=&"));
    }

    @Test
    public void missingLogPriorityKeepsTheSlotValuesAndStopsThere() throws Exception {
        // Without logPriority, parsing stops after the slot list: priority_3 is kept, later fields
        // such as tts_cache_time and exg are never written, and the report code is -101.
        body = "{\"datas\":" + STRATEGY.replace("\"logPriority\":2,", "") + "}";
        pull();
        assertEquals("facebook#admob", prefs().getString("priority_3", null));
        assertFalse(prefs().contains("tts_cache_time"));
        assertFalse(prefs().contains("exg"));
        assertTrue(StatsReportHelper.REPORTS.get(0), StatsReportHelper.REPORTS.get(0).startsWith("strategy_pull -101 "));
    }

    @Test
    public void notModifiedKeepsTheStoredValuesAndReschedules() throws Exception {
        // Stored beforehand so the request must carry LM0 and the 304 must leave both values in
        // place.
        SharedPrefsUtils.setLastModified(context, "LM0");
        SharedPrefsUtils.setPriority(context, 3, "admob");
        status = 304;
        pull();
        assertTrue(requests.get(0), requests.get(0).endsWith("|LM0"));
        assertEquals("admob", prefs().getString("priority_3", null));
        assertEquals("LM0", SharedPrefsUtils.getLastModified(context));
        assertTrue(StatsReportHelper.REPORTS.isEmpty());
    }

    @Test
    public void failureMarksTheTimestampReportsAndReschedules() throws Exception {
        status = 500;
        // Taken before the pull, so a failed pull must stamp a timestamp no earlier than this.
        long before = System.currentTimeMillis();
        pull();
        assertTrue(SharedPrefsUtils.getPrioPullTimestamp(context) >= before);
        assertTrue(StatsReportHelper.REPORTS.get(0), StatsReportHelper.REPORTS.get(0).startsWith("strategy_pull 500 "));
        assertFalse(prefs().contains("last_modified"));
    }

    @Test
    public void pullWaitsForTheStoredIntervalAndClockGoingBackResetsTheTimestamp() throws Exception {
        body = "{\"datas\":" + STRATEGY + "}";
        long now = System.currentTimeMillis();
        // Pulled 10 minutes ago, interval 30 minutes: the next pull is 20 minutes away.
        prefs().edit().putLong("prio_pull_timestamp", now - 600_000L).commit();
        puller.pullIfNetworkAvailable();
        shadowOf(getMainLooper()).idle();
        Thread.sleep(200);
        assertTrue(requests.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(21));
        await(() -> !StatsReportHelper.REPORTS.isEmpty());

        puller.removeMessages(5);
        // A timestamp an hour in the future looks like the clock went back: the call rewrites it
        // to an earlier value and queues no pull message right away.
        prefs().edit().putLong("prio_pull_timestamp", now + 3_600_000L).commit();
        puller.pullIfNetworkAvailable();
        assertFalse(puller.hasMessages(5));
        assertTrue(SharedPrefsUtils.getPrioPullTimestamp(context) < now + 3_600_000L);
    }
}

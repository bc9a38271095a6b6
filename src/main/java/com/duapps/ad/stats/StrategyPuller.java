/*
 * Pulls per-slot ad strategy settings from a remote config endpoint, stores them through
 * SharedPrefsUtils, and then schedules the next pull on itself. pullIfNetworkAvailable works out
 * how much of the saved pull interval is left and posts MSG_PULL_PRIORITY with that delay.
 * handleMessage turns that message into a StrategyPullTask on ToolboxThreadPool. The task sends a
 * GET with device params, slot ids and the saved lastModified value. It parses the reply into wait
 * times, priorities and flags, then posts the next MSG_PULL_PRIORITY through DelayCallback, so
 * pulls repeat as a loop on this Handler's message queue.
 */
package com.duapps.ad.stats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.duapps.ad.PullRequestController;
import com.duapps.ad.base.HttpRequester;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.ParamsBuilder;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.base.SlotManager;
import com.duapps.ad.base.ToolboxThreadPool;
import com.duapps.ad.base.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从配置接口拉取src优先级、wt、tcpp等配置
 */
public class StrategyPuller extends Handler {

    /**
     * Context given to every task; all SharedPrefsUtils reads and writes go through it.
     */
    private Context context;
    /**
     * Lets a task running on a pool thread post the next pull back onto this Handler.
     */
    private DelayCallback delayListener = new DelayCallback() {
        @Override
        public void scheduleDelayed(long delayMillis) {
            StrategyPuller.this.sendEmptyMessageDelayed(MSG_PULL_PRIORITY, delayMillis);
        }
    };
    /**
     * Static, so setApiEnvironment changes the endpoint for every instance; the encoded query is
     * appended straight after the trailing '?'.
     */
    private static String apiUrl = "https://api.adserver.example/adunion/slot/getSrcPrio?";

    public StrategyPuller(Context context) {
        this.context = context;
    }

    /**
     * Only "prod", "dev" and "test" change the URL; any other value, including null, keeps the
     * current one.
     */
    public static void setApiEnvironment(String env) {
        if ("prod".equals(env)) {
            apiUrl = "https://api.adserver.example/adunion/slot/getSrcPrio?";
        } else if ("dev".equals(env) || "test".equals(env)) {
            apiUrl = "http://sandbox.adserver.example:8124/adunion/slot/getSrcPrio?";
        }
    }

    public void pullIfNetworkAvailable() {

        if (Utils.checkNetWork(context)) {
            // The saved interval is in minutes; for example 60 gives 3,600,000 ms. A remaining
            // delay of 0 posts the message for immediate handling. A -1, meaning the saved
            // timestamp lies in the future, only resets the timestamp to now and posts nothing.
            // Without a network nothing happens at all.
            long priorityDelay = computeDelay(SharedPrefsUtils.getPrioPullTimestamp(context), SharedPrefsUtils.getPrioTime(context) * 60 * 1000L);
            if (priorityDelay == -1L) {
                SharedPrefsUtils.markPrioPullTimestamp(context);
            } else {
                sendEmptyMessageDelayed(MSG_PULL_PRIORITY, priorityDelay);
            }
        }
    }

    /**
     * Returns the time left until the interval has passed since the timestamp. Both arguments are
     * milliseconds, like the difference from currentTimeMillis. Example: timestamp
     * 1,000, now 1,400, interval 1,000 gives 600; now 2,500 gives 0; a timestamp in the future
     * gives -1.
     */
    private long computeDelay(long pairTimestamp, long pairInterval) {
        long currentTimestamp = System.currentTimeMillis();
        /**
         * 去检测priority是否需要更新
         */
        long delay = currentTimestamp - pairTimestamp;
        if (delay < 0L) {
            /* pairTimestamp更大，表时间回调了 */
            return -1L;
        } else if (delay <= pairInterval) {
            return pairInterval - delay;
        } else /* delay > pairInterval */ {
            return 0L;
        }
    }

    /**
     * Message id used both to post pulls and to remove pending ones.
     */
    private static final int MSG_PULL_PRIORITY = 5;

    @Override
    public void handleMessage(Message msg) {
        if (MSG_PULL_PRIORITY == msg.what) {
            // Clears any other queued pull, so one firing message leaves no second pull waiting.
            removeMessages(MSG_PULL_PRIORITY);
            final StrategyPullTask r = new StrategyPullTask(context, delayListener);
            // 仅在主线程处理消息时提交到线程池执行
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ToolboxThreadPool.getInstance().execute(r);
            }
        }

        super.handleMessage(msg);
    }

    /**
     * Fetch remote strategy infos.
     */
    private static class StrategyPullTask implements Runnable {
        private Context context;
        private DelayCallback callback;

        public StrategyPullTask(Context context, DelayCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {

            // Elapsed realtime is used, not wall clock, so the reported duration does not change
            // with clock adjustments.
            long startTime = SystemClock.elapsedRealtime();

            try {
                // Base parameters come from ParamsBuilder with the slot license; the sid and res
                // pairs are appended to that same list.
                List<NameValuePair> pairs = ParamsBuilder.buildParams(context, SlotManager.getLicense(context));


                List<Integer> sid = SlotManager.getInstance(context).getSids();

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < sid.size(); i++) {
                    builder.append(sid.get(i)).append(",");
                }
                // Example: sids [3, 7] give "3,7" once the trailing comma is cut. An empty sid
                // list gives an empty value.
                NameValuePair nameValuePair = new BasicNameValuePair("sid", builder.toString().substring(0, Math.max(builder.length() - 1, 0)));
                pairs.add(nameValuePair);
                // Fixed list of image sizes sent with every request.
                NameValuePair nameValuePair2 = new BasicNameValuePair("res", "1080*460,244*244,170*170,108*108");
                pairs.add(nameValuePair2);
                // The pairs are form-encoded as UTF-8 and appended to apiUrl, which already ends
                // in '?'.
                String paramStr = URLEncodedUtils.format(pairs, "UTF-8");

                URL url = new URL(apiUrl + paramStr);
                LogHelper.d("StrategyPuller", "get src priority url: " + url);

                // The last argument is the saved lastModified value; a 304 reply is handled below
                // as "no change".
                HttpRequester.get(url, new HttpRequester.Listener() {
                    @Override
                    public void onSuccess(int code, HttpRequester.Response response) {
                        // Saved on every success callback, whatever the status code.
                        SharedPrefsUtils.setLastModified(context, response.lastModified);
                        JSONObject result = response.json;
                        LogHelper.d("StrategyPuller", "getSrc code :" + code + " ,\n response: " + result);
                        try {
                            // Only a 200 with a JSON body is parsed, and parseStrategy schedules
                            // the next pull itself. A 304 keeps the saved settings, schedules the
                            // next pull at the saved interval and returns without a report. Any
                            // other code is only reported.
                            if (200 == code && result != null) {
                                parseStrategy(result);
                            } else if (304 == code) {
                                handlePrioTime(0);
                                return;
                            }
                            StatsReportHelper.reportStrategyPullResult(context, code, SystemClock.elapsedRealtime() - startTime);
                        } catch (JSONException e) {
                            handlePrioTime(0);
                            StatsReportHelper.reportStrategyPullResult(context, -101, SystemClock.elapsedRealtime() - startTime);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The pull timestamp is reset to now even on failure, so the next attempt
                        // waits the full saved interval.
                        SharedPrefsUtils.markPrioPullTimestamp(context);
                        StatsReportHelper.reportStrategyPullResult(context, code, SystemClock.elapsedRealtime() - startTime);
                        handlePrioTime(0);
                    }
                }, SharedPrefsUtils.getLastModified(context));
            } catch (MalformedURLException e) {
                // A malformed URL is reported as -102 and rescheduled like any other failure.
                StatsReportHelper.reportStrategyPullResult(context, -102, SystemClock.elapsedRealtime() - startTime);
                handlePrioTime(0);
            }
        }

        /**
         * Reads datas first as an encoded string that Utils.decodeStrategy turns into JSON, and if
         * that fails as a plain nested object; if both fail, the JSONException reaches the caller.
         */
        private void parseStrategy(JSONObject result) throws JSONException {
            JSONObject datas = null;
            try {
                String content = result.getString("datas");
                datas = new JSONObject(Utils.decodeStrategy(content));
                LogHelper.d("decode", "decode success");
            } catch (Exception e) {
                datas = result.getJSONObject("datas");
                LogHelper.d("decode", "there is something wrong with decode");
            }
            // Each list entry configures one slot by sid. Entries that are not objects, or that
            // lack a non-empty wt object, are skipped, so their priority is not read either.
            JSONArray prios = datas.getJSONArray("list");
            for (int i = 0; i < prios.length(); i++) {
                JSONObject prio = prios.optJSONObject(i);
                if (prio == null) {
                    continue;
                }
                // A missing sid reads as 0.
                int sid = prio.optInt("sid");

                /*****
                 *聚合策略wt
                 */
                JSONObject waitTime = prio.optJSONObject("wt");
                if (waitTime == null || waitTime.length() == 0) {
                    continue;
                }
                // Each network's wait time is saved per sid and falls back to 2000 when its key is
                // absent.
                int downloadWT = waitTime.optInt("download", 2000);
                SharedPrefsUtils.setDownloadWaitTime(context, sid, downloadWT);
                int facebookWT = waitTime.optInt("facebook", 2000);
                SharedPrefsUtils.setFacebookWaitTime(context, sid, facebookWT);
                int inmobiWT = waitTime.optInt("inmobi", 2000);
                SharedPrefsUtils.setInmobiWaitTime(context, sid, inmobiWT);
                int onlineWT = waitTime.optInt("online", 2000);
                SharedPrefsUtils.setOnlineWaitTime(context, sid, onlineWT);
                int admobWT = waitTime.optInt("admob", 2000);
                SharedPrefsUtils.setAdmobWaitTime(context, sid, admobWT);
                // admob1 is read without a default, so an absent key stores 0.
                int admob1WT = waitTime.optInt("admob1");
                SharedPrefsUtils.setAdmob1WaitTime(context, sid, admob1WT);
                int mopubWT = waitTime.optInt("mopub", 2000);
                SharedPrefsUtils.setMopubWaitTime(context, sid, mopubWT);
                int dlhWT = waitTime.optInt("dlh", 2000);
                SharedPrefsUtils.setDlhWaitTime(context, sid, dlhWT);
                int taboolaWT = waitTime.optInt("taboola", 2000);
                SharedPrefsUtils.setTaboolaWaitTime(context, sid, taboolaWT);
                int mopubbWT = waitTime.optInt("mopubb", 2000);
                SharedPrefsUtils.setMopubbWaitTime(context, sid, mopubbWT);
                int admobisWT = waitTime.optInt("admobis", 2000);
                SharedPrefsUtils.setAdmobisWaitTime(context, sid, admobisWT);

                int buzzWT = waitTime.optInt("buzz", 2000);
                SharedPrefsUtils.setBuzzWaitTime(context, sid, buzzWT);

                int facebook1WT = waitTime.optInt("facebook1", 2000);
                SharedPrefsUtils.setFacebook1WaitTime(context, sid, facebook1WT);

                JSONArray array = prio.optJSONArray("priority");
                // A missing or empty priority array leaves the slot's saved priority unchanged.
                if (array == null || array.length() <= 0) {
                    continue;
                }
                // Entries are joined with '#' and the trailing '#' is cut off; for example
                // ["download","facebook"] becomes "download#facebook".
                StringBuilder priority = new StringBuilder();
                for (int j = 0; j < array.length(); j++) {
                    priority.append(array.get(j));
                    priority.append("#");

                }

                String join = priority.toString();

                // The old order is read before it is overwritten, with the slot's default priority
                // as fallback, so PullRequestController gets both the previous and the new order.
                String currentPriority = SlotManager.getInstance(context).getDefaultPriority(sid);
                String[] oldPriorityString = SharedPrefsUtils.getPriority(context, sid, currentPriority);

                SharedPrefsUtils.setPriority(context, sid, join.substring(0, join.length() - 1));

                String[] newPriorityString = join.substring(0, join.length() - 1).split("#");
                PullRequestController.getInstance(context)
                        .updatePriorityChange(sid, oldPriorityString, newPriorityString);
            }
            // logPriority and ttsCacheTime are read with getInt, so if either key is missing the
            // parse stops with a JSONException after the slot settings are already saved.
            SharedPrefsUtils.setLogPriority(context, datas.getInt("logPriority"));
            LogHelper.d("TEST", "getSrc logPriority :" + datas.getInt("logPriority"));
            long ttsTemp = 0;
            int ttsTime = datas.getInt("ttsCacheTime");

            // ttsCacheTime arrives in minutes; for example 5 becomes 300,000 ms, and zero or
            // negative values store 0.
            if (ttsTime > 0) {
                ttsTemp = ttsTime * 60 * 1000;
            }
            SharedPrefsUtils.setTtsCacheTime(context, ttsTemp);
            LogHelper.d("TEST", "getSrc ttsCacheTime :" + ttsTemp);

            // optString yields an empty string when imId is absent, and that string is stored as
            // is.
            String inmobileID = datas.optString("imId");
            SharedPrefsUtils.setInmobiId(context, inmobileID);
            LogHelper.d("TEST", "getSrc Inmobi ID = " + inmobileID);

            /* tcpp tctp */
            int tcppTctp = datas.optInt("tcppTctp");
            SharedPrefsUtils.setTcppTctp(context, tcppTctp);
            LogHelper.d("TEST", "tcppTctp = " + tcppTctp);

            /*
             *更新优先级拉取时间戳
             */

            SharedPrefsUtils.markPrioPullTimestamp(context);

            // These keys are optional; each one is written only when present, so an absent key
            // keeps the previous saved value.
            if (datas.has("tcppCacheTime")) {
                int tcppCacheTime = datas.getInt("tcppCacheTime");
                SharedPrefsUtils.setTcppCacheTime(context, tcppCacheTime);
            }
            if (datas.has("tcppPullTime")) {
                int temp = datas.getInt("tcppPullTime");
                // Besides saving the value, this also starts TimerPuller's TCPP pre-parse check.
                handleTcppPullTime(temp);

            }

            if (datas.has("mbct")) {
                int temp = datas.getInt("mbct");
                SharedPrefsUtils.setMbct(context, temp);
            }

            // A missing prioTime reads as 0, which handlePrioTime treats as below the 30-minute
            // floor, so the saved interval is used.
            int prioTime = datas.optInt("prioTime");
            handlePrioTime(prioTime);

            // Each flag is true unless its value is 0 or negative; an absent key counts as
            // allowed.
            boolean isAllowC = datas.optInt("isAllowC", 1) > 0;
            boolean isAllowT = datas.optInt("isAllowT", 1) > 0;
            boolean isAllowS = datas.optInt("isAllowS", 1) > 0;
            SharedPrefsUtils.setAllowC(context, isAllowC);
            SharedPrefsUtils.setAllowT(context, isAllowT);
            SharedPrefsUtils.setAllowS(context, isAllowS);

            boolean isAllowItwd = datas.optInt("itwd", 1) > 0;
            SharedPrefsUtils.setItwd(context, isAllowItwd);
            String exg = datas.optString("exg");
            LogHelper.d("StrategyPuller", "exg:" + exg);
            SharedPrefsUtils.setExg(context, exg);

        }

        /**
         * 配置接口返回的prio不小于30min时，保存prio并以prio作为下次拉取的间隔；
         * 否则使用已保存的间隔时间。
         */
        private void handlePrioTime(int prio) {
            LogHelper.d("StrategyPuller", "prioTIme  = " + prio);
            long delay = 0L;

            // For example, prio 45 saves 45 and schedules 2,700,000 ms, while prio 10 is ignored
            // and the saved minutes are used.
            if (prio < 30) { // unit:minute
                long minDelay = SharedPrefsUtils.getPrioTime(context);
                delay = minDelay * 60 * 1000L;

            } else {
                delay = prio * 60 * 1000;
                SharedPrefsUtils.setPrioTime(context, prio);
            }
            // Posts MSG_PULL_PRIORITY back on the owning StrategyPuller, which starts the next
            // pull once the delay passes.
            callback.scheduleDelayed(delay);
        }

        /**
         * 配置接口返回的tcppPullTime为0或不小于30min时保存，然后触发TCPP预解析检查。
         */
        private void handleTcppPullTime(int pullTcppTime) {

            LogHelper.d("StrategyPuller", "tcppPullTime  = " + pullTcppTime);
            // Values from 1 to 29 are ignored and the saved value is kept; TimerPuller is asked to
            // check in every case, and a saved 0 makes that check do nothing.
            if (pullTcppTime == 0 || pullTcppTime >= 30) {
                SharedPrefsUtils.setTcppPullTime(context, pullTcppTime);
            }

            TimerPuller.getInstance(context).pullPreParseAd();

        }

    }

    /**
     * Link from a running task back to its owning Handler, so the task holds no Handler reference
     * of its own.
     */
    interface DelayCallback {
        void scheduleDelayed(long delayMillis);
    }
}

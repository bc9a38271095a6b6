/*
 * Loads ads for the TCPP slot so that matching ads can be pre-parsed. pullPreParseAd loads on the
 * tcppPullTime interval that StrategyPuller saves, and pullForSlot loads on demand for one ad key.
 * Both lead to pullAds, which asks AdRequestManager for ads of the saved TCPP sid. Only keyed
 * loads reach the pre-parse step in the listener.
 */
package com.duapps.ad.stats;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.base.AdLoadListener;
import com.duapps.ad.base.AdRequestManager;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.base.Utils;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;

import java.util.List;

public class TimerPuller {

    private Context context;

    /**
     * Created once on first use, under the class lock, with the application context.
     */
    private static TimerPuller instance = null;


    private TimerPuller(Context context) {
        this.context = context;
    }

    public static TimerPuller getInstance(Context context) {

        if (instance == null) {
            synchronized (TimerPuller.class) {
                if (instance == null) {
                    instance = new TimerPuller(context.getApplicationContext());
                }

            }
        }

        return instance;
    }

    /**
     * tcppPullTime不为0时，检查距上次拉取的时长，到期则拉取TCPP广告进行预解析。
     */
    public void pullPreParseAd() {

        LogHelper.i("TimerPuller", "pullTiggerPreParseAd ... ");
        //TCPP需要拉取/加载
        long pullTcppTime = SharedPrefsUtils.getTcppPullTime(context);
        // Zero means timed pulls are turned off.
        if (pullTcppTime == 0)
            return;

        // The interval is in minutes, so 60 gives 3,600,000 ms. Only an elapsed interval (0)
        // loads; time still remaining schedules nothing here, so the next check waits for the next
        // call.
        long rtDelay = computeDelay(SharedPrefsUtils.getTcppPullTimestamp(context), pullTcppTime * 60 * 1000L);
        //需要拉取
        if (rtDelay == -1L) {
            // A timestamp in the future restarts the interval from now.
            SharedPrefsUtils.markTcppPullTimestamp(context);
        } else if (rtDelay == 0L) {
            pullAds(null);
        }

    }


    /**
     * Skips the interval check and leaves the pull timestamp alone, because a non-empty key
     * bypasses that branch in pullAds.
     */
    public void pullForSlot(String key) {
        pullAds(key);
    }

    private long computeDelay(long pairTimestamp, long pairInterval) {
        long currentTimestamp = System.currentTimeMillis();
        long delay = currentTimestamp - pairTimestamp;
        if (delay < 0L) {
            /** 如果pairTimestamp更大，表时间回调了*/
            return -1L;
        } else if (delay <= pairInterval) {
            return pairInterval - delay;
        } else /** delay > pairInterval */ {
            return 0L;
        }
    }

    private void pullAds(String key) {
        if (!Utils.checkNetWork(context))
            return;
        // A saved TCPP sid of 0 means no slot is set, so nothing is loaded.
        if (SharedPrefsUtils.getTcppSid(context) == 0) {
            LogHelper.i("TimerPuller", "Tcpp sid is null ... ");
        } else {
            // Timed pulls pass no key; they recheck that the pull time is on and record the pull
            // timestamp before loading.
            if (TextUtils.isEmpty(key)) {
                if (SharedPrefsUtils.getTcppPullTime(context) == 0)
                    return;
                LogHelper.i("TimerPuller", "PullTcppNativeWall... ");
                SharedPrefsUtils.markTcppPullTimestamp(context);
            }


            //重新预解析
            AdRequestManager.getInstance(context).loadAds(SharedPrefsUtils.getTcppSid(context),
                    1, adListener(key), key);
        }


    }

    /**
     * Each pull gets its own listener, so a response is matched against the key of its own pull.
     */
    private AdLoadListener<AdModel> adListener(final String slotKey) {
        return new AdLoadListener<AdModel>() {
            @Override
            public void onSuccess(int code, AdModel data) {
                // For timed pulls slotKey is empty and a success does nothing. For keyed pulls,
                // each returned ad with the same key and preParse equal to 1 goes to ClickHandler,
                // marked as a pre-parse report.
                if (!TextUtils.isEmpty(slotKey) && data != null) {
                    List<AdData> adList = data.adList;
                    int size = adList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            AdData ad = adList.get(i);
                            String key = ad.key;
                            if (key != null && key.equals(slotKey)
                                    && ad.preParse == 1) {
                                AdReportData reportData = new AdReportData(ad);
                                reportData.setPreParse(true);
                                new ClickHandler(context).preParse(reportData, ad.url);
                            }

                        }
                    }
                }
            }

            // Start and failure need no action.
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int error, String msg) {

            }
        };
    }
}

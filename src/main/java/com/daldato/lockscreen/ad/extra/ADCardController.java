/*
 * Drives one DuNativeAd request and turns the loaded ad into a card view. loadAd installs a
 * listener, prunes the cached source priority list for this position and then starts the load.
 * When the ad arrives, CardFactory builds a BaseCardView for the requested CardType and hands it
 * to the callback. fillAd applies the same pruning before filling, and destroy detaches the
 * listener and destroys the ad.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;

import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.util.LockScreenLog;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.SharedPrefsUtils;

/**
 * 操作DuNativeAd 来控制ad请求，将DuNativeAd 转换为自绘View
 */
public class ADCardController {
    /**
     * Application context taken from the constructor argument; it is used both for pruning the
     * priority list and for building cards.
     */
    private Context appContext;
    private DuNativeAd duNativeAd;
    private int adPosition;

    /**
     * Requests a single ad by delegating with a count of 1.
     */
    public ADCardController(Context context, int adPosition) {
        this(context, adPosition, 1);
        this.adPosition = adPosition;
    }

    public ADCardController(Context context, int adPosition, int count) {
        this.appContext = context.getApplicationContext();
        this.duNativeAd = new DuNativeAd(context, adPosition, count);
        this.adPosition = adPosition;
    }

    public void loadAd(final CardType cardType, final CardLoadCallback callback) {
        if (LockScreenLog.DEBUG) {
            LockScreenLog.log("ADCardController", "ADCardController DuNativeAd start load ad");
        }

        // Replaces any earlier listener on the same DuNativeAd, so only the callback from the
        // latest loadAd call receives results.
        this.duNativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd duNativeAd, AdError adError) {
                if (callback != null) {
                    callback.onCardLoadFailed(adError);
                }
            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {

            }

            @Override
            public void onAdLoaded(DuNativeAd duNativeAd) {
                if (LockScreenLog.DEBUG) {
                    LockScreenLog.log("ADCardController", "ADCardController DuNativeAd onAdLoaded");
                }

                if (callback != null) {
                    // If CardFactory returns null, for example for an unmapped card type, neither
                    // onCardLoaded nor onCardLoadFailed is called.
                    BaseCardView dxAdRootView = CardFactory.create(appContext, cardType, duNativeAd);
                    if (dxAdRootView != null) {
                        callback.onCardLoaded(dxAdRootView);
                    }
                } else {
                    // With no callback, nothing can take the ad, so the listener is detached and
                    // the ad destroyed right away.
                    ADCardController.this.duNativeAd.setMobulaAdListener(null);
                    ADCardController.this.duNativeAd.destroy();
                }

            }
        });
        // The priority list for this position is pruned before load() starts the request.
        removeFacebookEntries(appContext, adPosition);
        this.duNativeAd.load();

    }

    /**
     * 刷新本地缓存后填充广告
     */
    public void fillAd() {
        removeFacebookEntries(appContext, adPosition);
        duNativeAd.fill();
    }

    public void destroy() {
        if (LockScreenLog.DEBUG) {
            LockScreenLog.log("ADCardController", "ADCardController DuNativeAd destroy");
        }

        duNativeAd.setMobulaAdListener(null);
        duNativeAd.destroy();
    }


    /**
     * 刷新本地缓存，从缓存的广告源列表中移除facebook
     */
    public static void removeFacebookEntries(Context context, int pos) {
        // Pruning happens only when ads are disabled or Facebook ads are not allowed; otherwise
        // the stored list is left unchanged. Entries equal to "facebook" or "facebook1" are
        // dropped and the rest are rejoined with "#". A null entry is kept and appended as the
        // text "null".
        if (!LockScreenSettings.getInstance(context).isAdEnabled() || !LockScreenSettings.getInstance(context).isFacebookAdAllowed()) {
            String[] adInfoList = SharedPrefsUtils.getPriority(context, pos, "");
            StringBuilder adInfoBuff = new StringBuilder();
            for (int i = 0; i < adInfoList.length; i++) {
                if (adInfoList[i] == null || (!"facebook".equals(adInfoList[i]) && !"facebook1".equals(adInfoList[i]))) {
                    adInfoBuff.append(adInfoList[i]);
                    adInfoBuff.append("#");
                }
            }
            // For example, {"admob", "facebook", "dl"} gives "admob#dl#" here and "admob#dl" once
            // the trailing separator is cut. If every entry was removed, the empty string is
            // stored.
            String adInfo = adInfoBuff.toString();
            // 去掉末尾的分隔符
            SharedPrefsUtils.setPriority(context, pos, adInfo.isEmpty() ? adInfo : adInfo.substring(0, adInfo.length() - 1));
        }
    }
    /**
     * Selects the card family in CardFactory: SCREENLOCKBIGCARD picks among the AdMob, MoPub and
     * Du cards, and TRIGGERCARD picks between AdmobCardView2 and DuMediaCardView.
     */
    public enum CardType {
        SCREENLOCKBIGCARD, TRIGGERCARD
    }
}

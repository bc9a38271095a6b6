// Stand-in for the DU ad SDK's DuNativeAd (the ad service is not served here): it serves only the
// ads its caller stocked beforehand for the slot, and answers "no fill" otherwise.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests one ad for a slot (sid). load() answers on the main thread, as a later message: the
 * next stocked ad of the slot through onAdLoaded, or an AdError with NO_FILL_ERROR_CODE through
 * onError when none is left. Each stocked ad is served once.
 */
public class DuNativeAd {
    private static final Map<Integer, ArrayDeque<NativeAd>> STOCK = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int sid;
    private DuAdListener listener;
    private NativeAd ad;

    public DuNativeAd(Context context, int sid, int cacheSize) {
        this.sid = sid;
    }

    /**
     * Puts an ad in the slot's stock, to be served by a later load().
     */
    public static void stock(int sid, NativeAd ad) {
        synchronized (STOCK) {
            STOCK.computeIfAbsent(sid, key -> new ArrayDeque<>()).add(ad);
        }
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            synchronized (STOCK) {
                ArrayDeque<NativeAd> ads = STOCK.get(sid);
                ad = ads == null ? null : ads.poll();
            }
            if (listener == null) {
                return;
            }
            if (ad != null) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
            }
        });
    }

    /**
     * Refreshes the cache; the stock is the cache here, so there is nothing to fetch.
     */
    public void fill() {
    }

    public NativeAd getDuAdData() {
        return ad;
    }

    public int getAdChannelType() {
        return ad == null ? -1 : ad.getAdChannelType();
    }

    /**
     * Drops an answer not yet given and destroys the ad served, if any.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}

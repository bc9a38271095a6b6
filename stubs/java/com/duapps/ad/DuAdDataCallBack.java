// Stand-in for the DU ad SDK's DuAdDataCallBack (the ad service is not served here).
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Events of one NativeAd; onAdClick comes when a view registered for the ad is clicked.
 */
public interface DuAdDataCallBack {
    void onAdLoaded(NativeAd ad);

    void onAdError(AdError error);

    void onAdClick();
}

// Stand-in for the DU ad SDK's DuAdListener (the ad service is not served here).
package com.duapps.ad;

/**
 * Answers of a DuNativeAd request.
 */
public interface DuAdListener {
    void onError(DuNativeAd duNativeAd, AdError adError);

    void onAdLoaded(DuNativeAd duNativeAd);

    void onClick(DuNativeAd duNativeAd);
}

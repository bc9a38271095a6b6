// Stand-in for the DU ad SDK's AdMob wrapper NativeAdAMWrapper (AdMob is not served here).
package com.duapps.ad.admob;

import com.duapps.ad.entity.strategy.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * A NativeAd of channel 4 that holds an AdMob install ad (AdMob type 1) or content ad (type 0).
 */
public class NativeAdAMWrapper extends NativeAd {
    private final AdmobNativeAd admobNativeAd = new AdmobNativeAd();

    public NativeAdAMWrapper(NativeAppInstallAd installAd) {
        admobNativeAd.mNativeAppInstallAd = installAd;
        adChannelType = 4;
        admobAdType = 1;
    }

    public NativeAdAMWrapper(NativeContentAd contentAd) {
        admobNativeAd.mNativeContentAd = contentAd;
        adChannelType = 4;
        admobAdType = 0;
    }

    public AdmobNativeAd getAdmobNativeAd() {
        return admobNativeAd;
    }

    public boolean isInstallAd() {
        return admobNativeAd.mNativeAppInstallAd != null;
    }

    public boolean isContentAd() {
        return admobNativeAd.mNativeContentAd != null;
    }

    /**
     * The AdMob ad the wrapper holds: one of the two fields is set.
     */
    public static class AdmobNativeAd {
        public NativeAppInstallAd mNativeAppInstallAd;
        public NativeContentAd mNativeContentAd;
    }
}

// Stand-in for AdMob's NativeAppInstallAd (AdMob is not served here).
package com.google.android.gms.ads.formats;

/**
 * An AdMob app-install ad.
 */
public class NativeAppInstallAd {
}

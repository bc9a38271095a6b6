// Stand-in for AdMob's NativeContentAd (AdMob is not served here).
package com.google.android.gms.ads.formats;

/**
 * An AdMob content ad.
 */
public class NativeContentAd {
}

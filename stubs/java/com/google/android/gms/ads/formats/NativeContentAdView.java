// Stand-in for AdMob's NativeContentAdView (AdMob is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view that keeps the asset views and the content ad set on it.
 */
public class NativeContentAdView extends NativeAdView<NativeContentAd> {
    private View logoView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores it; AdMob registers it as an asset view.
     */
    public void setLogoView(View logoView) {
        this.logoView = logoView;
    }
}

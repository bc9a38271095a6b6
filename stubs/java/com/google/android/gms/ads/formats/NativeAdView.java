// Stand-in for the views of AdMob's native ads (AdMob is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plain view that keeps the asset views and the ad set on it.
 */
public class NativeAdView<A> extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View imageView;
    private View callToActionView;
    private A nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    /**
     * Only stores the ad, unlike AdMob, which registers it with this view to track impressions and
     * clicks.
     */
    public void setNativeAd(A nativeAd) {
        this.nativeAd = nativeAd;
    }
}

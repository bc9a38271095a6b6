// Stand-in for AdMob's NativeContentAdView (AdMob is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plain view that keeps the asset views and the ad set on it.
 */
public class NativeContentAdView extends FrameLayout {
    private View headlineView;
    private View logoView;
    private View bodyView;
    private View imageView;
    private View callToActionView;
    private NativeContentAd nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setLogoView(View logoView) {
        this.logoView = logoView;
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

    public void setNativeAd(NativeContentAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeContentAd getNativeAd() {
        return nativeAd;
    }
}

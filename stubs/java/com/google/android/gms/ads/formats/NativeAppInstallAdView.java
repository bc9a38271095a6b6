// Stand-in for AdMob's NativeAppInstallAdView (AdMob is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plain view that keeps the asset views and the ad set on it.
 */
public class NativeAppInstallAdView extends FrameLayout {
    private View headlineView;
    private View iconView;
    private View bodyView;
    private View imageView;
    private View callToActionView;
    private NativeAppInstallAd nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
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

    public void setNativeAd(NativeAppInstallAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAppInstallAd getNativeAd() {
        return nativeAd;
    }
}

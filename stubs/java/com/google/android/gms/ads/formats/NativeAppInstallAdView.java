// Stand-in for AdMob's NativeAppInstallAdView (AdMob is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view that keeps the asset views and the app-install ad set on it.
 */
public class NativeAppInstallAdView extends NativeAdView<NativeAppInstallAd> {
    private View iconView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores it; AdMob registers it as a clickable asset.
     */
    public void setIconView(View iconView) {
        this.iconView = iconView;
    }
}

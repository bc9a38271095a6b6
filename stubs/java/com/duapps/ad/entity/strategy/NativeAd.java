// Stand-in for the DU ad SDK's NativeAd (the ad service is not served here): an ad whose data the
// caller that stocks it fills in.
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;

/**
 * One native ad. A click on the view registered for it is reported to its DuAdDataCallBack.
 */
public class NativeAd {
    public String adTitle;
    public String adBody;
    public String adCallToAction;
    public String adIconUrl;
    public String adCoverImageUrl;
    public int adChannelType;
    public int admobAdType;
    public String brand;
    public String sourceType;
    /** The network's own ad object, e.g. a MoPubView on channel 8. */
    public Object realData;

    private DuAdDataCallBack callBack;
    private View registeredView;

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public String getAdCoverImageUrl() {
        return adCoverImageUrl;
    }

    public int getAdChannelType() {
        return adChannelType;
    }

    public int getAdmobAdType() {
        return admobAdType;
    }

    public String getBrand() {
        return brand;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Object getRealData() {
        return realData;
    }

    public void setMobulaAdListener(DuAdDataCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Reports clicks on view from now on; null (or another view) stops those on the view before.
     */
    public void registerViewForInteraction(View view) {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
        }
        registeredView = view;
        if (view != null) {
            view.setOnClickListener(clicked -> {
                if (callBack != null) {
                    callBack.onAdClick();
                }
            });
        }
    }

    public void destroy() {
        registerViewForInteraction(null);
        callBack = null;
    }
}

/*
 * Chooses the BaseCardView subclass for a loaded DuNativeAd from the requested CardType and the
 * ad's channel type. It returns null when the context or ad is null, when the ad has no data, or
 * when the card type matches neither constant.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;

import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * 用来设置自赋view
 * 根据不同的广告源，设置自绘view
 */
public class CardFactory {

    /**
     * Channel 4 yields an AdMob card for both card types. Channel 8 yields a MoPub card only for
     * SCREENLOCKBIGCARD, and any other channel falls back to DuCardView or DuMediaCardView. The
     * card receives getDuAdData(), not the DuNativeAd itself.
     */
    public static BaseCardView create(Context context, ADCardController.CardType cardType, DuNativeAd nativeAd) {

        BaseCardView card = null;
        LogHelper.d("BaseCardView", "createAdCard -> " + cardType);
        if (context != null && nativeAd != null) {
            if (cardType == ADCardController.CardType.SCREENLOCKBIGCARD) {
                NativeAd dxAd = nativeAd.getDuAdData();
                if (dxAd != null) {
                    if (nativeAd.getAdChannelType() == 4) {
                        card = new AdmobCardView(context, dxAd);
                    } else if (nativeAd.getAdChannelType() == 8) {
                        card = new MoPubCardView(context, dxAd);
                    } else {
                        card = new DuCardView(context, dxAd);
                    }
                }
            } else if (cardType == ADCardController.CardType.TRIGGERCARD) {
                NativeAd dxAd = nativeAd.getDuAdData();
                if (dxAd != null) {
                    if (nativeAd.getAdChannelType() == 4) {
                        card = new AdmobCardView2(context, dxAd);
                    } else {
                        card = new DuMediaCardView(context, dxAd);
                    }
                }
            }
        }

        return card;
    }
}

/*
 * Receives the outcome of ADCardController.loadAd; on failure it gets the ad library's AdError.
 */
package com.daldato.lockscreen.ad.extra;

import com.duapps.ad.AdError;

/**
 * Answer of ADCardController.loadAd: the card made from the loaded ad, or the error.
 */
public interface CardLoadCallback {
    void onCardLoaded(BaseCardView cardView);

    void onCardLoadFailed(AdError adError);
}

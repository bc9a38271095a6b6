/*
 * Listener with separate callbacks for a click and for an ad click on a card.
 */
package com.daldato.lockscreen.ad.extra;

/**
 * Told by BaseCardView when its ad is clicked.
 */
public interface CardClickListener {
    void onClick();

    void onAdClicked();
}

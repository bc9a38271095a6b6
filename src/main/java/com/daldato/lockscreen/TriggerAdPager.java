/*
 * Each created view gets one ADCardController, which loads TRIGGERCARD cards into the container
 * through a callback shared by the first load and every retry. A loaded card is kept so release
 * can free it along with the loader. A failure shows the fail and retry views, and retry hides
 * them and loads again.
 */
package com.daldato.lockscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldato.lockscreen.ad.extra.ADCardController;
import com.daldato.lockscreen.ad.extra.BaseCardView;
import com.daldato.lockscreen.ad.extra.CardLoadCallback;
import com.daldato.lockscreen.util.Constants;
import com.duapps.ad.AdError;

/**
 * Page that the trigger plane opens over the slide view: an ad container with its failure text
 * and retry, and a close button that hides the page. It loads a trigger card when it is created
 * and again on retry.
 */
public class TriggerAdPager extends BasePage {
    private ADCardController adLoader;
    private BaseCardView cardView;

    @Override
    public View createView(Activity activity) {
        // Inflated with no parent and not attached, so the root's layout params are dropped and
        // the caller places the view.
        View contentView = LayoutInflater.from(activity).inflate(
                AppResources.Layout.lock_screen_trigger_ad_layout, null, false);
        contentView.findViewById(AppResources.Id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        final ViewGroup adContainer = (ViewGroup) contentView.findViewById(AppResources.Id.fl_ad_container);
        final View failView = contentView.findViewById(AppResources.Id.tv_fail);
        final View retryView = contentView.findViewById(AppResources.Id.tv_retry);
        final CardLoadCallback callback = new CardLoadCallback() {
            @Override
            public void onCardLoaded(BaseCardView card) {
                // Kept so release can free the card along with the loader.
                cardView = card;
                adContainer.addView(card);
                card.registerInteraction();
            }

            @Override
            public void onCardLoadFailed(AdError adError) {
                failView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.VISIBLE);
            }
        };
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before loading, so a further failure shows them again.
                failView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                adLoader.loadAd(ADCardController.CardType.TRIGGERCARD, callback);
            }
        });
        // Assigned before createView returns, and retry can only be clicked after that, so the
        // retry listener always finds adLoader set.
        adLoader = new ADCardController(activity, Constants.AD_PLACEMENT_ID);
        adLoader.loadAd(ADCardController.CardType.TRIGGERCARD, callback);
        return contentView;
    }

    @Override
    public void release() {
        super.release();
        // adLoader is only assigned in createView, so release must follow createView.
        adLoader.destroy();
        // Null when no card has loaded, for example after a failure or while a load is still
        // pending.
        if (cardView != null) {
            cardView.release();
        }
    }
}

/*
 * Wraps a ready MoPubView, taken from the ad's real data, inside a card layout with a separate
 * button view pinned to the bottom right. The constructor calls bindData, which inflates the card
 * once and then adds the MoPub view and the button to the container. release destroys the ad and
 * then empties the container.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.daldato.lockscreen.AppResources;
import com.daldato.lockscreen.util.LockScreenLog;
import com.duapps.ad.entity.strategy.NativeAd;
import com.mopub.mobileads.MoPubView;

/**
 * MoPub Ad View
 */
public class MoPubCardView extends BaseCardView {

    private MoPubView mopubView;
    private View mpbCardView;
    private FrameLayout adContainer;
    private View fakeButton;

    public MoPubCardView(Context context, NativeAd nativeAd) {
        this(context, nativeAd, false);
    }

    public MoPubCardView(Context context, NativeAd nativeAd, boolean preLoaded) {
        super(context, nativeAd, preLoaded);
        bindData();
    }

    @Override
    protected void inflateViews() {
        if (!inflated) {
            mpbCardView = inflate(context, AppResources.Layout.lock_screen_v2_toolbox_mpb_ad_card_new, this);
            adContainer = (FrameLayout) findViewById(AppResources.Id.ad_card_mpb_container);
            // Inflated without a parent so it can be added to the container later with its own
            // layout parameters.
            fakeButton = inflate(context, AppResources.Layout.lock_screen_fake_button, null);

            inflated = true;
        }
    }

    @Override
    protected void bindData() {
        inflateViews();

        // getRealData must return a MoPubView; any other object makes this cast throw
        // ClassCastException.
        mopubView = (MoPubView) nativeAd.getRealData();

        // A MoPubView already attached elsewhere is not added: debug builds throw, and otherwise
        // the card is left without the ad or the button.
        if (mopubView.getParent() != null) {
            if (LockScreenLog.DEBUG) {
                throw new IllegalArgumentException("MoPubView cant`t has parent");
            }
        } else {


            FrameLayout.LayoutParams adContainerParam = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Disable MoPub auto refresh
            mopubView.setAutorefreshEnabled(false);

            adContainer.addView(mopubView, adContainerParam);

            FrameLayout.LayoutParams buttonParam = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    context.getResources().getDimensionPixelSize(
                            AppResources.Dimen.screenlock_card_btn_height));

            // The button sits at the bottom right with the same margin on the bottom, right and
            // left; its height comes from the card button dimension.
            buttonParam.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
            int margin = context.getResources().getDimensionPixelSize(
                    AppResources.Dimen.lock_screen_mpb_ad_button_margin);
            buttonParam.bottomMargin = margin;
            buttonParam.rightMargin = margin;
            buttonParam.leftMargin = margin;

            adContainer.addView(fakeButton, buttonParam);
        }
    }

    public MoPubView getMopubView() {
        return mopubView;
    }

    @Override
    protected void onCardClick(View view) {
        LockScreenLog.log("View", "onView Clicked , View Title :" + this.nativeAd.getAdTitle());
    }

    @Override
    public void release() {
        super.release();
        if (adContainer != null) {
            // Removing the MoPub view from the container clears its parent, which bindData
            // requires before the view can be added to another card.
            adContainer.removeAllViews();
        }

    }

}

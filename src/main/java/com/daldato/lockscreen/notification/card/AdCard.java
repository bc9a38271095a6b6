/*
 * Wraps an ad view as a card that the host shows through getView instead of the title, text and
 * icon fields. Showing it registers this card for clicks and reports an impression; a click, from
 * the ad view or from the card, reports with the cached open method, position and source, then
 * leaves the lock screen. destroy caches those values before releasing the view, so a later report
 * still has them.
 */
package com.daldato.lockscreen.notification.card;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.daldato.lockscreen.LockScreenActivityLauncher;
import com.daldato.lockscreen.R;
import com.daldato.lockscreen.ad.AdConfig;
import com.daldato.lockscreen.ad.extra.BaseCardView;
import com.daldato.lockscreen.ad.extra.CardClickListener;
import com.daldato.lockscreen.util.LockScreenLog;
import com.daldato.lockscreen.util.StatsReporter;
import com.duapps.ad.entity.strategy.NativeAd;

public class AdCard extends BaseCard implements CardClickListener {
    private BaseCardView adView;
    private String openMethod;
    private int showTimes;
    private String sourceType;

    public AdCard(BaseCardView adView) {
        this.adView = adView;
        // Ads share type 1 with the notification guide card.
        type = 1;
    }

    @Override
    public int getPriority() {
        // Priority 4 is the highest value among the cards here; the guide card returns 3 and
        // notification cards return 1.
        return 4;
    }

    @Override
    public Object getTag() {
        // Tag, title, text and icon are all null because the ad view draws its own content.
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public void onClick() {
        if(adView != null) {
            cacheAdInfo();
        }
        // The values come from the last cacheAdInfo call; if the view is already released, the
        // values cached in destroy are used.
        StatsReporter.reportAdClick(appContext, openMethod, showTimes ,sourceType);

        LockScreenActivityLauncher.leaveLockScreen(appContext);
    }

    @Override
    public void onShow() {
        if (adView != null) {
            adView.setDXClickListener(this);
            // The position is one less than the manager's count, so a count of 3 is reported as 2.
            int showTimes = CardManager.getInstance().getCount() - 1;
            StatsReporter.reportAdShow(appContext, showTimes ,getSourceType());
            adView.registerInteraction();
            AdConfig.getInstance(appContext).onAdShown();
        } else {
            if (LockScreenLog.DEBUG) {
                LockScreenLog.error("AdNotiCard", " ad onShow, error occurs because adView is null");
            }
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            if (LockScreenLog.DEBUG) {
                LockScreenLog.debug("AdNotiCard", "ad destroy when get a ad success");
            }
            // Caching has to happen before release, because it reads the view's tag and native ad.
            cacheAdInfo();
            adView.release();
            adView = null;
        } else {
            if (LockScreenLog.DEBUG) {
                LockScreenLog.error("AdNotiCard", " ad destroy, error occurs because adView is null");
            }
        }
    }

    public String getSourceType() {
        if(adView != null) {
            NativeAd ad = adView.getNativeAd();
            // Channel type 7 gets a fixed source name instead of the one the view reports; without
            // a view the result is null.
            if(ad != null && ad.getAdChannelType() == 7) {//taboola
                return "taboola";
            } else {
                return adView.getSourceType();
            }
        } else {
            if (LockScreenLog.DEBUG) {
                LockScreenLog.error("AdNotiCard", "ad get Source, error occurs because adView is null");
            }
            return null;
        }
    }

    @Override
    public void onAdClicked() {
        // Clicks from the ad SDK and clicks on the card take the same path, so each is reported
        // once in the same way.
        onClick();
    }

    private void cacheAdInfo() {
        Object obj = adView.getTag(R.id.tag_key_open_method);
        if (obj != null && obj instanceof String) {
            openMethod = (String) obj;
        } else {
            // When the view has no String tag for the open method, "opcl" is used.
            openMethod = "opcl";
        }
        showTimes = CardManager.getInstance().getCount() - 1;
        sourceType = getSourceType();
    }
}

/*
 * Exercises the lock screen's ad cards: ads are placed in DuNativeAd's stock, served back by a
 * load, and turned into card views either by CardFactory or by LockScreenActivity on resume. setUp
 * clears the static stock map and StatsReportHelper's report list, so nothing stocked or reported
 * leaks between tests. Test ads point at PNG files in the cache directory; their known widths show
 * when the image loader has filled a view. Because that loader decodes off the main thread,
 * waitFor polls while it drains the main looper. Results are checked in StatsClient events and
 * counts and in StatsReportHelper.REPORTS.
 */
package com.daldato.lockscreen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.dxservice.core.StatsClient;
import com.daldato.lockscreen.FreshProcess;
import com.daldato.lockscreen.LockScreenActivity;
import com.daldato.lockscreen.R;
import com.daldato.lockscreen.ad.extra.ADCardController;
import com.daldato.lockscreen.ad.extra.AdmobCardView;
import com.daldato.lockscreen.ad.extra.AdmobCardView2;
import com.daldato.lockscreen.ad.extra.BaseCardView;
import com.daldato.lockscreen.ad.extra.CardFactory;
import com.daldato.lockscreen.ad.extra.DuCardView;
import com.daldato.lockscreen.ad.extra.DuMediaCardView;
import com.daldato.lockscreen.ad.extra.MoPubCardView;
import com.daldato.lockscreen.util.Constants;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.admob.NativeAdAMWrapper;
import com.duapps.ad.base.SharedPrefsUtils;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.StatsReportHelper;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAdTest {
    private Application app;
    private ActivityController<LockScreenActivity> lockScreen;

    @Before
    public void setUp() throws Exception {
        app = FreshProcess.start();
        StatsReportHelper.REPORTS.clear();
        // STOCK is private, so reflection is used to reach it and clear the ads queued by earlier
        // tests.
        Field stock = DuNativeAd.class.getDeclaredField("STOCK");
        stock.setAccessible(true);
        ((Map<?, ?>) stock.get(null)).clear();
    }

    private NativeAd ad(NativeAd ad, int channel, String title) throws Exception {
        // The channel selects the card kind in CardFactory; the shown events report sourceType dl
        // as src unless the channel has a source name of its own.
        ad.adChannelType = channel;
        ad.adTitle = title;
        ad.adCallToAction = "Install";
        ad.sourceType = "dl";
        // The icon is 40 px wide and the cover 190 px, so a loaded bitmap can be told apart by
        // width; the channel in the file name keeps different ads' files apart.
        ad.adIconUrl = png("icon" + channel, 40, 30);
        ad.adCoverImageUrl = png("cover" + channel, 190, 100);
        return ad;
    }

    private String png(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URL lets the image loader read the picture locally.
        return "file://" + file.getAbsolutePath();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image loader decodes on its own threads: polls (up to 20 s, for a loaded machine) until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round drains the main looper so that results posted from the loader threads are
        // delivered; the final check fails the test if the limit runs out.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int bitmapWidth(ImageView view) {
        // -1 stands for no bitmap yet, and no test width matches it.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    private void startLockScreen() {
        lockScreen = Robolectric.buildActivity(LockScreenActivity.class).setup();
        idle();
    }

    private <T extends View> T find(int id) {
        return lockScreen.get().findViewById(id);
    }

    private StatsClient stats() {
        return StatsClient.getInstance(app);
    }

    /** A card made by CardFactory from the ad, as ADCardController makes it once the ad is served. */
    private BaseCardView card(ADCardController.CardType type, NativeAd ad) {
        DuNativeAd served = new DuNativeAd(app, 1, 1);
        // The ad is stocked under placement 1 and loaded by a DuNativeAd for that placement;
        // idling delivers it, so CardFactory receives an ad that has already been served.
        DuNativeAd.stock(1, ad);
        served.load();
        idle();
        return CardFactory.create(app, type, served);
    }

    @Test
    public void firstScreenOnResumeShowsBigCardUntilPause() throws Exception {
        // Stocked under the lock screen's placement before start, so the first resume's request is
        // filled with this ad.
        DuNativeAd.stock(Constants.AD_PLACEMENT_ID, ad(new NativeAd(), 1, "Big card"));
        startLockScreen();

        ViewGroup cards = find(R.id.lock_screen_recycler_view);
        assertEquals(1, cards.getChildCount());
        final DuCardView card = (DuCardView) cards.getChildAt(0);
        assertEquals("Big card", ((TextView) card.findViewById(R.id.tv_ad_title)).getText().toString());
        // Waits until the 40 px icon bitmap is in place and the big-image background has been set
        // to GONE.
        waitFor(() -> bitmapWidth((ImageView) card.findViewById(R.id.ic_small)) == 40
                && card.findViewById(R.id.ic_big_image_bg).getVisibility() == View.GONE);
        assertEquals(190, bitmapWidth((ImageView) card.findViewById(R.id.ic_big_image)));
        // One show event with status 0 and source dl is expected, plus a single ls_adlt event.
        assertEquals(Arrays.asList("{\"st\":0,\"src\":\"dl\"}"), stats().getEvents("ls_ads"));
        assertEquals(1, stats().getEvents("ls_adlt").size());
        assertTrue(card.hasOnClickListeners());

        // Pause removes the big card, leaving the list empty.
        lockScreen.pause();
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void clickOnAdReportsItAndLeavesLockScreen() throws Exception {
        // On channel 7 with a brand, the click is reported under that channel's own source name
        // instead of sourceType dl, and the lock screen finishes.
        NativeAd ad = ad(new NativeAd(), 7, "Taboola");
        ad.brand = "Brand";
        DuNativeAd.stock(Constants.AD_PLACEMENT_ID, ad);
        startLockScreen();

        ((ViewGroup) find(R.id.lock_screen_recycler_view)).getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList("{\"op\":\"opcl\",\"st\":0,\"src\":\"taboola\"}"), stats().getEvents("ls_adc"));
        assertTrue(lockScreen.get().isFinishing());
    }

    @Test
    public void noFillAndPauseBeforeAnswerAreReported() {
        startLockScreen();
        // Nothing is stocked, so the first request counts one 7_1001.
        assertEquals(1, stats().getCount("ls_ad", "7_1001"));

        // The next screen-on resume asks again; a pause before the answer reports 8 and drops it.
        lockScreen.pause().resume().postResume().pause();
        idle();
        assertEquals(1, stats().getCount("ls_ad", "8_0"));
        assertEquals(1, stats().getCount("ls_ad", "7_1001"));
    }

    @Test
    public void triggerPageLoadsCardAndRetriesAfterNoFill() throws Exception {
        startLockScreen();
        // Nothing is stocked, so the trigger page opens with an empty container and shows the fail
        // text and the retry button.
        find(R.id.lock_screen_trigger_ad_enter_click_region).performClick();
        idle();
        ViewGroup container = find(R.id.fl_ad_container);
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, find(R.id.tv_fail).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.tv_retry).getVisibility());

        // Retry asks again; with a channel 1 ad now stocked, the container gets a DuMediaCardView
        // and the fail views are hidden.
        DuNativeAd.stock(Constants.AD_PLACEMENT_ID, ad(new NativeAd(), 1, "Trigger"));
        find(R.id.tv_retry).performClick();
        idle();
        View card = container.getChildAt(0);
        assertTrue(card instanceof DuMediaCardView);
        assertTrue(card.hasOnClickListeners());
        assertEquals(View.GONE, find(R.id.tv_fail).getVisibility());
        assertEquals(View.GONE, find(R.id.tv_retry).getVisibility());

        // Closing the page releases its ad.
        find(R.id.iv_close).performClick();
        assertFalse(card.hasOnClickListeners());
    }

    @Test
    public void facebookEntriesLeaveSourceListWhenAdsOffOrFacebookNotAllowed() {
        // Each row holds a preference key, its value and the expected list. With ads on and the
        // other flag unset nothing changes; facebook_ad_allowed false or ad_enabled false drops
        // the first and third entries.
        String[][] cases = {{"ad_enabled", "true", "facebook#x#facebook1#y"}, {"facebook_ad_allowed", "false", "x#y"},
                {"ad_enabled", "false", "x#y"}};
        for (String[] c : cases) {
            // Clearing first leaves each row's key as the only setting, so earlier rows do not
            // carry over.
            app.getSharedPreferences("lock_screen_settings", 0).edit().clear()
                    .putBoolean(c[0], Boolean.parseBoolean(c[1])).commit();
            // The channel 7 list is reset before each call because a removal rewrites it.
            SharedPrefsUtils.setPriority(app, 7, "facebook#x#facebook1#y");
            ADCardController.removeFacebookEntries(app, 7);
            assertEquals(c[2], String.join("#", SharedPrefsUtils.getPriority(app, 7, "")));
        }
    }

    @Test
    public void bigCardByChannelAndAdmobType() throws Exception {
        // Channel 4 ads come wrapped in NativeAdAMWrapper, and the wrapped ad's class decides
        // between the install view and the content view.
        BaseCardView install = card(ADCardController.CardType.SCREENLOCKBIGCARD,
                ad(new NativeAdAMWrapper(new NativeAppInstallAd()), 4, "Install"));
        assertTrue(install instanceof AdmobCardView);
        assertTrue(install.findViewById(R.id.google_ad) instanceof NativeAppInstallAdView);

        BaseCardView content = card(ADCardController.CardType.SCREENLOCKBIGCARD,
                ad(new NativeAdAMWrapper(new NativeContentAd()), 4, "Content"));
        assertTrue(content.findViewById(R.id.google_ad) instanceof NativeContentAdView);

        NativeAd mopub = ad(new NativeAd(), 8, "MoPub");
        MoPubView mopubView = new MoPubView(app);
        // Channel 8 carries its MoPubView in realData; the card moves it into its own container
        // beside one other child, two in all.
        mopub.realData = mopubView;
        BaseCardView mopubCard = card(ADCardController.CardType.SCREENLOCKBIGCARD, mopub);
        assertTrue(mopubCard instanceof MoPubCardView);
        ViewGroup mopubContainer = mopubCard.findViewById(R.id.ad_card_mpb_container);
        assertSame(mopubContainer, mopubView.getParent());
        assertEquals(2, mopubContainer.getChildCount());

        NativeAd taboola = ad(new NativeAd(), 7, "Taboola");
        // With a brand on channel 7, the left logo shows the brand and the right logo is visible.
        taboola.brand = "Brand";
        BaseCardView taboolaCard = card(ADCardController.CardType.SCREENLOCKBIGCARD, taboola);
        TextView leftLogo = taboolaCard.findViewById(R.id.lock_screen_taboola_left_logo);
        assertEquals("Brand", leftLogo.getText().toString());
        assertEquals(View.VISIBLE, leftLogo.getVisibility());
        assertEquals(View.VISIBLE, taboolaCard.findViewById(R.id.lock_screen_taboola_right_logo).getVisibility());

        // Channel 2 gets a DuCardView that uses the media view instead of the big image and shows
        // no right logo.
        BaseCardView media = card(ADCardController.CardType.SCREENLOCKBIGCARD, ad(new NativeAd(), 2, "Media"));
        assertTrue(media instanceof DuCardView);
        assertEquals(View.VISIBLE, media.findViewById(R.id.card_media_view).getVisibility());
        assertEquals(View.GONE, media.findViewById(R.id.ic_big_image).getVisibility());
        assertEquals(View.GONE, media.findViewById(R.id.lock_screen_taboola_right_logo).getVisibility());
    }

    @Test
    public void triggerCardByChannelWithLabelsByBrandAndPreloaded() throws Exception {
        // On the trigger page, channel 4 becomes AdmobCardView2 and channel 1 a DuMediaCardView.
        BaseCardView admob = card(ADCardController.CardType.TRIGGERCARD,
                ad(new NativeAdAMWrapper(new NativeAppInstallAd()), 4, "Install"));
        assertTrue(admob instanceof AdmobCardView2);
        assertTrue(admob.findViewById(R.id.google_ad) instanceof NativeAppInstallAdView);

        BaseCardView plain = card(ADCardController.CardType.TRIGGERCARD, ad(new NativeAd(), 1, "Plain"));
        assertTrue(plain instanceof DuMediaCardView);
        // A plain ad from the factory carries its label on the big image, not in the title area.
        assertEquals(View.VISIBLE, plain.findViewById(R.id.img_ad_label_big_image_area).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.img_ad_label_title_area_left).getVisibility());

        NativeAd branded = ad(new NativeAd(), 1, "Branded");
        branded.brand = "Brand";
        // The three-argument constructor with true, given a branded ad, puts the label and logo in
        // the title area and hides both big-image labels.
        BaseCardView preloaded = new DuMediaCardView(app, branded, true);
        assertEquals(View.VISIBLE, preloaded.findViewById(R.id.img_ad_label_title_area_left).getVisibility());
        assertEquals(View.VISIBLE, preloaded.findViewById(R.id.img_ad_label_title_logo).getVisibility());
        assertEquals(View.GONE, preloaded.findViewById(R.id.img_ad_label_big_image_area).getVisibility());
        assertEquals(View.GONE, preloaded.findViewById(R.id.img_ad_label_big_image_area_left).getVisibility());
    }

    @Test
    public void imagesAreSizedToScreenWidthLessMargins() throws Exception {
        // The big-card width is the screen width minus a margin on each side, and the image height
        // is that width over 1.9; for 1000 px, (int) 526.3 = 526.
        int margin = app.getResources().getDimensionPixelSize(R.dimen.sl_big_ad_margin);
        int width = app.getResources().getDisplayMetrics().widthPixels - 2 * margin;
        BaseCardView big = card(ADCardController.CardType.SCREENLOCKBIGCARD, ad(new NativeAd(), 1, "Big"));
        assertEquals((int) (width / 1.9), big.findViewById(R.id.big_image_layout).getLayoutParams().height);

        // Trigger cards use their own margin; the cover takes the full resulting width and the
        // same 1.9 ratio for its height.
        int triggerWidth = app.getResources().getDisplayMetrics().widthPixels
                - 2 * app.getResources().getDimensionPixelSize(R.dimen.lock_screen_ad_card_result_margin_bond);
        BaseCardView trigger = card(ADCardController.CardType.TRIGGERCARD, ad(new NativeAd(), 1, "Trigger"));
        ViewGroup.LayoutParams cover = trigger.findViewById(R.id.toolbox_normal_list_item_image).getLayoutParams();
        assertEquals(triggerWidth, cover.width);
        assertEquals((int) (triggerWidth / 1.9), cover.height);

        // A portrait cover on an AdMob card is fitted to 162 dp of height.
        NativeAd portrait = ad(new NativeAdAMWrapper(new NativeAppInstallAd()), 4, "Portrait");
        portrait.adCoverImageUrl = png("portrait", 60, 90);
        BaseCardView admob = card(ADCardController.CardType.SCREENLOCKBIGCARD, portrait);
        final View coverImage = admob.findViewById(R.id.ic_big_image);
        // 162 dp is rounded to pixels, then scaled by 60/90 in int math, multiplying before
        // dividing; at density 1 that is 60 * 162 / 90 = 108.
        int expected = 60 * (int) (162 * app.getResources().getDisplayMetrics().density + 0.5f) / 90;
        // The size is set only after the cover decodes, so it has to be polled.
        waitFor(() -> coverImage.getLayoutParams().width == expected);
    }

    @Test
    public void admobCardsReportAdsTheyCannotBind() throws Exception {
        // A channel 4 ad given as a plain NativeAd cannot be bound, so each card type reports
        // admob_bind -4 once.
        card(ADCardController.CardType.SCREENLOCKBIGCARD, ad(new NativeAd(), 4, "Not AdMob"));
        card(ADCardController.CardType.TRIGGERCARD, ad(new NativeAd(), 4, "Not AdMob"));
        assertEquals(Arrays.asList("admob_bind -4", "admob_bind -4"), StatsReportHelper.REPORTS);

        // An install ad announced as a content ad is not bound, and that is not reported.
        NativeAd mismatch = ad(new NativeAdAMWrapper(new NativeAppInstallAd()), 4, "Mismatch");
        mismatch.admobAdType = 0;
        card(ADCardController.CardType.SCREENLOCKBIGCARD, mismatch);
        assertEquals(2, StatsReportHelper.REPORTS.size());

        // An AdMob type other than 1 or 0 has no views to fill.
        NativeAd other = ad(new NativeAdAMWrapper(new NativeAppInstallAd()), 4, "Other");
        other.admobAdType = 2;
        card(ADCardController.CardType.SCREENLOCKBIGCARD, other);
        card(ADCardController.CardType.TRIGGERCARD, other);
        // Type 2 adds one -5 per card type after the two -4 reports, and the mismatch case left no
        // entry.
        assertEquals(Arrays.asList("admob_bind -4", "admob_bind -4", "admob_bind -5", "admob_bind -5"), StatsReportHelper.REPORTS);
    }
}

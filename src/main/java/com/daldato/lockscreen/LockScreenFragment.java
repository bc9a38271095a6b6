/*
 * Runs the lock screen shown over the keyguard: it inflates the slide view, starts at most one ad
 * card load per screen-on resume, and lays full-screen pages over the slide view. onResume
 * finishes the activity when the lock screen setting is off. Otherwise it resumes the child views
 * and, when needLoadAd is set, requests an ad whose outcome the callback records in adLoaded;
 * onPause reports unfinished loads and visible time, then sets needLoadAd again. Pages open from
 * the trigger region click or the settings menu item through showPage, which locks the host
 * DXViewPager. Each close path in this class goes through hidePage, which unlocks the pager,
 * reports settings that changed and releases the page. A broadcast naming this app's package
 * finishes the activity.
 */
package com.daldato.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.daldato.lockscreen.ad.AdConfig;
import com.daldato.lockscreen.ad.AdStateManager;
import com.daldato.lockscreen.ad.extra.ADCardController;
import com.daldato.lockscreen.ad.extra.BaseCardView;
import com.daldato.lockscreen.ad.extra.CardLoadCallback;
import com.daldato.lockscreen.util.Constants;
import com.daldato.lockscreen.util.LockScreenLog;
import com.daldato.lockscreen.util.NetworkUtils;
import com.daldato.lockscreen.util.StatsReporter;
import com.daldato.lockscreen.util.ViewTouchUtils;
import com.daldato.lockscreen.fragment.BaseFragment;
import com.daldato.lockscreen.notification.card.AdCard;
import com.daldato.lockscreen.notification.card.CardManager;
import com.daldato.lockscreen.ui.DXViewPager;
import com.daldato.lockscreen.ui.HealthChargeSlideView;
import com.daldato.lockscreen.ui.InfoAreaView;
import com.daldato.lockscreen.ui.LockScreenMenuView;
import com.duapps.ad.AdError;

public class LockScreenFragment extends BaseFragment implements View.OnClickListener {
    private static final boolean DEBUG = LockScreenLog.DEBUG;

    private Context appContext;
    private HealthChargeSlideView slideView;
    private ImageView settingsButton;
    private LockScreenMenuView settingsMenuView;
    private LockScreenSettings lockScreenState;
    private int touchSlop;
    private ViewGroup triggerAdRegion;

    private ViewGroup nextPageContainer;
    /**
     * Paired with lastMenuNotShown; hidePage compares each against the live setting, reports only
     * a change, then stores the new value so the same change is not reported twice.
     */
    private boolean lastScreenOn;
    private boolean lastMenuNotShown;

    private CardManager notificationCenter;
    private ADCardController floatAdLoader;

    private Handler handler;
    private long resumeTime;

    private InfoAreaView infoAreaView;
    private int infoAreaMinMarginTop;

    private LockScreenMenuView menuView;

    private PowerManager powerManager;
    private BasePage currentPage;
    /**
     * True from a successful showPage until hidePage; both page-opening paths check it, so at most
     * one page sits in nextPageContainer.
     */
    private boolean pageShowing = false;

    /**
     * Set in onCreateView and onPause and cleared by the first screen-on onResume that acts on it,
     * so each visible period gets one load attempt.
     */
    private boolean needLoadAd = false;
    /**
     * Wall-clock start of the current ad request; the success callback subtracts it from
     * System.currentTimeMillis to report load time, and a value of 0 skips that report.
     */
    private long adRequestTime = 0L;
    /**
     * Three states: null when no request is tracked, false from request start until a callback
     * arrives, true once either callback has run; onPause reports code 8 only in the false case
     * and then resets it to null.
     */
    private Boolean adLoaded = null;

    public LockScreenFragment() {
        super();
        // A no-argument Handler binds to the looper of the constructing thread; onDestroy clears
        // everything still queued on it.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation failures are rethrown as a RuntimeException whose message is the stack trace
        // of the innermost cause, found by following getCause until it returns null.
        try {
            rootView = inflater.inflate(AppResources.Layout.lock_screen_slide_layout, container, false);
        } catch (Throwable t) {
            Throwable cause = t;
            while (cause.getCause() != null)
                cause = cause.getCause();
            throw new RuntimeException(Log.getStackTraceString(cause));
        }

        appContext = activity.getApplicationContext();

        lockScreenState = LockScreenSettings.getInstance(appContext);
        // The snapshot that hidePage compares against, until the settings page takes a new one.
        lastScreenOn = lockScreenState.isEnabled();
        lastMenuNotShown = lockScreenState.isMenuNotShown();

        initViews();

        // Lets this window appear over the keyguard instead of behind it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Registered here and unregistered in onDestroy; the receiver finishes the activity only
        // when the package extra matches.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_LOCKSCREEN");
        activity.registerReceiver(finishReceiver, intentFilter);

        // The first screen-on onResume after creation will start an ad load.
        needLoadAd = true;
        notificationCenter = CardManager.getInstance();
        // CardManager is a shared instance, so it is handed this activity here and detached from
        // it in onDestroy.
        notificationCenter.setActivity(getActivity());

        return rootView;
    }

    private void initViews() {
        // Used as the tolerance when the trigger region decides a finger has left it.
        touchSlop = ViewConfiguration.getTouchSlop();

        settingsButton = (ImageView) findView(AppResources.Id.lockscreen_settings);
        settingsButton.setOnClickListener(this);

        nextPageContainer = (ViewGroup) findView(AppResources.Id.next_page_container);

        slideView = (HealthChargeSlideView) findView(AppResources.Id.health_charge_slide_view);
        slideView.setUseTouchInside(false);

        slideView.setLockScreenLabel(AppContext.getInstance(appContext).getLockScreenLabel());
        initTriggerRegion();

        // settingsMenuView and menuView both take getMenuView(); the settings click toggles
        // visibility through the first, while back handling and item clicks use the second.
        settingsMenuView = slideView.getMenuView();

        menuView = slideView.getMenuView();
        menuView.setOnMenuItemClickListener(menuItemListener);
        menuView.setMainView(rootView);

        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);

        infoAreaView = (InfoAreaView) findView(AppResources.Id.lock_screen_info_area_view);
        infoAreaMinMarginTop = getResources().getDimensionPixelSize(AppResources.Dimen.lock_scrent_info_view_min_margin_top);
    }

    private void initTriggerRegion() {
        triggerAdRegion = (ViewGroup) findView(AppResources.Id.lock_screen_trigger_ad_enter_click_region);
        triggerAdRegion.setOnClickListener(this);
        // Returning false leaves each event unconsumed, so the view's own handling still runs and
        // a tap still reaches onClick.
        triggerAdRegion.setOnTouchListener(new View.OnTouchListener() {
            private boolean touching = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A press stops the hint animation and marks that the finger started in the
                    // region.
                    case MotionEvent.ACTION_DOWN:
                        slideView.stopTriggerAnimation();
                        touching = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touching) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // Once the point falls outside the region (touchSlop passed as the
                            // margin), the animation restarts and touching stays false until the
                            // next ACTION_DOWN, so later moves do nothing.
                            if (!ViewTouchUtils.isPointInsideView(triggerAdRegion, x, y, touchSlop)) {
                                touching = false;
                                slideView.setTriggerAnimationInOneDuration(true);
                                slideView.startTriggerAnimation();
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) {
            LockScreenLog.info("LockScreen_", "DXLockScreenFragment.onResume");
        }

        // Called with false on every resume, including the one that finishes the activity.
        notifyContainer(false);

        // With the lock screen disabled the activity closes and nothing else here runs; with it
        // enabled the work below happens only while the screen is on, so a screen-off resume
        // leaves resumeTime at 0.
        if (!lockScreenState.isEnabled()) {
            activity.finish();
        } else {
            if (DEBUG) {
                LockScreenLog.info("LockScreen_", "screen on " + powerManager.isScreenOn());
            }
            if (powerManager.isScreenOn()) {
                if (DEBUG) {
                    LockScreenLog.info("LockScreen_", "fill ad " + needLoadAd);
                }

                AdStateManager.setScreenOn(true);
                // A stored first time of 0 means none was set yet, and only then is it
                // initialised.
                if (lockScreenState.getFirstTime() == 0) {
                    lockScreenState.initFirstTime();
                }

                slideView.resume();
                infoAreaView.resume();
                notificationCenter.resumeCards();

                // A shown LockScreenPage re-reads its settings on each screen-on resume.
                if (currentPage != null && currentPage instanceof LockScreenPage) {
                    ((LockScreenPage) currentPage).refreshView();
                }

                // The flag is cleared before loading, so a second onResume without an onPause in
                // between does not start another load.
                if (needLoadAd) {
                    needLoadAd = false;

                    int adStatus = AdConfig.getInstance(appContext).getAdStatus();
                    // -1 means the ad may be loaded, any other value is a reason to report
                    if (adStatus == -1) {
                        // adLoaded turns false here, so a pause before either callback counts as
                        // an unfinished load.
                        adRequestTime = System.currentTimeMillis();
                        adLoaded = false;

                        if (DEBUG) {
                            LockScreenLog.debug("LockScreen_", "do real ad load");
                        }

                        // A new controller per load; onPause destroys it and clears the field.
                        floatAdLoader = new ADCardController(appContext, Constants.AD_PLACEMENT_ID);
                        floatAdLoader.loadAd(ADCardController.CardType.SCREENLOCKBIGCARD, floatAdListener);
                    } else {
                        StatsReporter.report(appContext, adStatus, 0);
                    }

                    // Reported on every load cycle whatever the ad status, with the network type
                    // as the value.
                    StatsReporter.report(appContext, "lsc",
                            String.valueOf(NetworkUtils.getNetworkType(appContext)), 1);
                    // Marked on every cycle, including those where the status blocked the real
                    // load.
                    AppContext.getInstance(appContext).setAdFilled(true);
                }

                // Uses elapsed realtime so the duration reported in onPause is unaffected by
                // wall-clock changes. It is 0 until a screen-on resume and again after each pause,
                // and onPause skips the report then.
                resumeTime = SystemClock.elapsedRealtime();
            }
        }
    }

    private void notifyContainer(boolean state) {
        // Only hosts implementing LockScreenContainer are notified; any other activity is skipped
        // without error.
        if (activity instanceof LockScreenContainer) {
            ((LockScreenContainer) activity).onFragmentStateChanged(state);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (DEBUG) {
            LockScreenLog.info("LockScreen_", "DXLockScreenFragment.onPause");
        }

        // Matches setScreenOn(true) in onResume for as long as the fragment is paused.
        AdStateManager.setScreenOn(false);

        // Re-arms the ad load for the next screen-on resume.
        needLoadAd = true;

        // A request started in onResume whose callbacks have not run yet is reported with code 8;
        // resetting to null stops a later pause from repeating the report.
        if (adLoaded != null && !adLoaded) {
            StatsReporter.report(appContext, 8, 0);
            adLoaded = null;
        }

        if (resumeTime > 0) {
            long now = SystemClock.elapsedRealtime();
            long duration = now - resumeTime;
            StatsReporter.reportResumeTime(appContext, duration);
            resumeTime = 0;
        }

        notificationCenter.pauseCards();
        slideView.pause();

        // The controller is destroyed and dropped on every pause; the next load builds a new one.
        if (floatAdLoader != null) {
            floatAdLoader.destroy();
            floatAdLoader = null;
        }

        // If the screen went off with the trigger page open, the page is closed so the slide view
        // shows at the next screen-on.
        if (!powerManager.isScreenOn() && currentPage != null
                && currentPage instanceof TriggerAdPager) {
            hidePage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the resume and pause calls on the views and the receiver registered in
        // onCreateView; a null token removes every pending handler callback and message.
        slideView.destroy();
        infoAreaView.destroy();
        activity.unregisterReceiver(finishReceiver);
        handler.removeCallbacksAndMessages(null);
        notificationCenter.detachActivity();
    }

    @Override
    public boolean onBackPressed() {
        // An open menu takes the back press and is hidden; otherwise the base class decides.
        if (menuView != null && menuView.isShowing()) {
            menuView.hide();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Flips the menu between VISIBLE and GONE; an INVISIBLE menu counts as not visible and
        // becomes VISIBLE.
        if (v == settingsButton) {
            int visibility = settingsMenuView.getVisibility() == View.VISIBLE ? View.GONE
                    : View.VISIBLE;
            settingsMenuView.setVisibility(visibility);
            StatsReporter.report(appContext, "ls_beh", "ls_bcm", 1);
        } else if (v == triggerAdRegion) {
            // Opens the trigger page only when no page is showing; currentPage is assigned before
            // showPage, which can still return false.
            if (!pageShowing) {
                currentPage = new TriggerAdPager();
                if (showPage(currentPage)) {
                    Animation animation = AnimationUtils.loadAnimation(appContext,
                            AppResources.Anim.fade_in);
                    nextPageContainer.startAnimation(animation);

                    slideView.stopTriggerAnimation();

                    // The stored count is sent as text, then reset to 0; a stored 3 is reported as
                    // "3".
                    StatsReporter.report(appContext, "ls_teck", String
                            .valueOf(LockScreenSettings.getInstance(appContext).getTeckCount()), 1);
                    LockScreenSettings.getInstance(appContext).setTeckCount(0);
                }
            }
        }
    }

    // --------------------------------------------配置页面相关--------------------------------------------

    private void crossFadeViews(View from, View to) {
        // Does nothing when either view is null; otherwise fades to in and from out together,
        // leaving visibility unchanged.
        if (from != null && to != null) {
            Animation animIn = AnimationUtils.loadAnimation(appContext,
                    AppResources.Anim.fade_in);
            Animation animOut = AnimationUtils.loadAnimation(appContext,
                    AppResources.Anim.fade_out);

            to.startAnimation(animIn);
            from.startAnimation(animOut);
        }
    }

    /**
     * Returns true after closing an open page, false when none is open, leaving the press to the
     * caller.
     */
    public boolean handleBackIfPageShown() {
        if (pageShowing) {
            hidePage();
            return true;
        } else
            return false;
    }

    /**
     * The casts require the activity to be a LockScreenContainer whose pager is a DXViewPager.
     */
    private void hidePage() {
        ((DXViewPager) ((LockScreenContainer) getActivity()).getViewPager()).setNoScroll(false);

        nextPageContainer.removeAllViews();
        nextPageContainer.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);

        // Checked before currentPage is released below: closing the trigger page restarts the hint
        // animation the click stopped.
        if (currentPage != null && currentPage instanceof TriggerAdPager) {
            slideView.setTriggerAnimationInOneDuration(true);
            slideView.startTriggerAnimation();
        }

        // nextPageContainer is already GONE here, so only the slide view's fade-in is seen.
        crossFadeViews(nextPageContainer, slideView);

        boolean lockScreenOn = lockScreenState.isEnabled();
        // Reports only a change since the snapshot: snapshot true and setting now false sends
        // "false" and stores false.
        if (lastScreenOn != lockScreenOn) {
            StatsReporter.report(appContext, "lss",
                    String.valueOf(lockScreenOn), 1);
            lastScreenOn = lockScreenOn;
        }

        boolean menuNotShown = lockScreenState.isMenuNotShown();
        if (lastMenuNotShown != menuNotShown) {
            StatsReporter.report(appContext, "lmns",
                    String.valueOf(menuNotShown), 1);
            lastMenuNotShown = menuNotShown;
        }

        // The page is released last, after the checks above that read currentPage.
        pageShowing = false;
        if (currentPage != null) {
            currentPage.release();
            currentPage = null;
        }
    }

    private boolean showPage(BasePage page) {
        // Each refusal returns false before any state changes, so pageShowing, the pager lock and
        // the container stay as they were.
        if (page == null)
            return false;

        if (!(getActivity() instanceof LockScreenContainer))
            return false;
        LockScreenContainer container = (LockScreenContainer) getActivity();
        if (container.getViewPager() == null || !(container.getViewPager() instanceof DXViewPager))
            return false;

        // Locks swiping on the host pager while the page covers the slide view; hidePage unlocks
        // it.
        pageShowing = true;
        ((DXViewPager) container.getViewPager()).setNoScroll(true);

        nextPageContainer.addView(page.createView(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        nextPageContainer.setVisibility(View.VISIBLE);

        // The page's hide listener routes to hidePage, which undoes the setup done here.
        page.setOnHideListener(new BasePage.OnHideListener() {

            @Override
            public void onHide() {
                hidePage();
            }
        });

        return true;
    }

    // ---------------------------------------广告加载相关------------------------------------------

    private CardLoadCallback floatAdListener = new CardLoadCallback() {
        @Override
        public void onCardLoaded(BaseCardView cardView) {
            if (DEBUG) {
                Log.i("LockScreen_", "FloatAd Success!");
            }
            CardManager.getInstance().showCard(new AdCard(cardView));
            adLoaded = true;

            // Load time is in wall-clock milliseconds since onResume set adRequestTime; it is
            // skipped when activity is null or no request time is set.
            if (activity != null && adRequestTime > 0) {
                StatsReporter
                        .reportAdLoadTime(appContext, System.currentTimeMillis() - adRequestTime);
            }
        }

        @Override
        public void onCardLoadFailed(AdError adError) {
            // A failure also counts as finished for onPause; a null error is reported with code
            // -1.
            adLoaded = true;
            int code = adError == null ? -1 : adError.getErrorCode();
            if (DEBUG) {
                Log.i("LockScreen_", "FloatAd Fail! ErrorCode = " + code);
            }
            StatsReporter.report(appContext, 7, code);
        }
    };

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TextUtils.equals treats a missing (null) extra as a mismatch, so only broadcasts
            // naming this app's package close the screen.
            if (TextUtils.equals(intent.getStringExtra("extra_package_name"),
                    context.getPackageName())) {
                activity.finish();
            }
        }
    };

    private LockScreenMenuView.OnMenuItemClickListener menuItemListener = new LockScreenMenuView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position) {
            // Position 1 hands the activity to AppContext and records the tap, 2 opens the
            // settings page, and any other position does nothing.
            switch (position) {
                case 1:
                    AppContext.getInstance(activity.getApplication()).setActivity(activity);
                    StatsReporter.report(appContext, "ls_beh", "ls_bcf", 1);
                    break;

                case 2: //设置
                    // On success the slide view is hidden before the cross-fade, and the current
                    // settings are stored for hidePage to compare.
                    if (!pageShowing) {
                        currentPage = new LockScreenSettingPage(appContext);
                        if (showPage(currentPage)) {
                            slideView.setVisibility(View.GONE);
                            crossFadeViews(slideView, nextPageContainer);

                            lastScreenOn = lockScreenState.isEnabled();
                            lastMenuNotShown = lockScreenState.isMenuNotShown();

                            StatsReporter.report(appContext, "ls_beh", "ls_bcs", 1);
                        }
                    }
                    break;
            }
        }
    };
}

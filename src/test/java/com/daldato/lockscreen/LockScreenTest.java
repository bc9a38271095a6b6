/*
 * Drives LockScreenActivity through Robolectric's activity controller and main looper, and checks
 * both what the lock screen shows and what it records in StatsClient. setUp gives each test a
 * fresh Application from FreshProcess, a sticky battery broadcast at 65% charging on AC, memory
 * that is a quarter free and a data partition that is 40% free. The three info circles therefore
 * expect 75%, 60% and 65%. The helpers find views, click and then drain the main looper, because
 * most reactions are posted rather than run inline. Each test calls start() before it touches
 * activity or controller, which stay null until then.
 */
package com.daldato.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.util.UtilHardware;
import com.daldato.dxservice.core.StatsClient;
import com.daldato.lockscreen.notification.card.BaseCard;
import com.daldato.lockscreen.notification.card.CardManager;
import com.daldato.lockscreen.ui.DxDigitalTimeDisplay;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;
    private ActivityController<LockScreenActivity> controller;
    private LockScreenActivity activity;
    /**
     * Read back through getCount and getEvents, which hold the counters and events the activity
     * records during a test.
     */
    private StatsClient stats;

    @Before
    public void setUp() throws Exception {
        // The application is handed to XLibFactory before StatsClient is fetched and before any
        // broadcast is sent, so every later lookup uses this test's instance.
        app = FreshProcess.start();
        XLibFactory.setApplication(app);
        stats = StatsClient.getInstance(app);
        // The broadcast is sticky, so the activity receives it when it registers its receiver
        // during start; tests send later ones to change the state.
        battery(65, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A quarter of the total (scaled by 1024) is free, so 100 - 25 = 75 is the used percent
        // the first circle must show.
        memory.availMem = UtilHardware.getMemoryTotalSize() * 1024L / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 100 blocks with 40 free and 40 available leave 60 of 100 in use, which is the 60% of the
        // second circle.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);
    }

    private void battery(int level, int plugged, int status) {
        // The scale is fixed at 100, so the level reads directly as the percent of the third
        // circle; a plugged value of 0 means no charger.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private void start() {
        // setup() runs create through resume and makes the activity visible; the idle afterwards
        // runs whatever those steps posted.
        controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong type parameter fails with ClassCastException at the
        // caller, not here.
        return (T) activity.findViewById(id);
    }

    private String text(int cycleId) {
        // Each circle is a layout with its own lock_screen_info_cycle_text, so the lookup is
        // scoped to that circle's view.
        return ((TextView) view(cycleId).findViewById(AppResources.Id.lock_screen_info_cycle_text)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void clickMenuItem(int position) {
        ((ViewGroup) view(AppResources.Id.menu_area)).getChildAt(position - 1).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int resId(Drawable drawable) {
        // Robolectric records the resource a drawable was made from, so switch states are compared
        // by id instead of by pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A pager that takes a touch down can be swiped. */
    private boolean pagerSwipes() {
        // onTouchEvent is called directly rather than dispatched, so only the pager's own answer
        // to a down at (10, 10) counts; false means swiping is turned off.
        return view(AppResources.Id.pager).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** The time shown was taken during start, which may cross a minute. */
    private void assertShowsTime(int id, String pattern, long before) {
        // The shown text is also the failure message, so a mismatch prints what was on screen.
        String shown = ((TextView) view(id)).getText().toString();
        assertTrue(shown, shown.equals(DateFormat.format(pattern, before).toString())
                || shown.equals(DateFormat.format(pattern, System.currentTimeMillis()).toString()));
    }

    @Test
    public void startShowsLabelTimeDateChargingPlaneAndInfoCircles() {
        // This is taken before start, so the shown minute is either this one or the current one.
        long before = System.currentTimeMillis();
        start();
        assertEquals("Lock Screen", ((TextView) view(AppResources.Id.lock_screen_label)).getText().toString());
        // The pattern follows the device's 24-hour setting, as the display is expected to.
        assertShowsTime(AppResources.Id.lock_screen_current_time, DateFormat.is24HourFormat(app) ? "HH:mm" : "h:mm", before);
        assertShowsTime(AppResources.Id.lock_screen_week_day, "EEEE, MMMM d", before);
        TextView charge = view(AppResources.Id.lock_screen_charge_status);
        assertTrue(charge.isShown());
        assertEquals("Charging", charge.getText().toString());
        assertTrue(view(AppResources.Id.lock_screen_trigger_plane).isShown());
        assertNotNull(view(AppResources.Id.lock_screen_trigger_plane).getAnimation());
        // 75, 60 and 65 follow from setUp: memory, storage and battery, in that order.
        assertEquals("75%", text(AppResources.Id.lock_screen_info_first_cycle_view));
        assertEquals("60%", text(AppResources.Id.lock_screen_info_second_cycle_view));
        assertEquals("65%", text(AppResources.Id.lock_screen_info_third_cycle_view));
    }

    @Test
    public void batteryBroadcastsUpdateChargeStateAndBatteryCircle() {
        start();
        TextView charge = view(AppResources.Id.lock_screen_charge_status);
        // Full on USB changes the label; discharging with plugged 0 hides it. Both times the
        // battery circle follows the level.
        battery(100, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_FULL);
        shadowOf(getMainLooper()).idle();
        assertEquals("Battery full", charge.getText().toString());
        assertEquals("100%", text(AppResources.Id.lock_screen_info_third_cycle_view));
        battery(40, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        shadowOf(getMainLooper()).idle();
        assertFalse(charge.isShown());
        assertEquals("40%", text(AppResources.Id.lock_screen_info_third_cycle_view));
    }

    @Test
    public void swipeToEmptyPageUnlocks() {
        start();
        // The lock page sits at index 1, so index 0 is the empty page whose selection finishes the
        // activity.
        assertEquals(1, activity.getViewPager().getCurrentItem());
        activity.getViewPager().setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeBroadcastOfThisPackageOnlyUnlocks() {
        start();
        // The extra names another package, so the activity keeps running; leaveLockScreen
        // afterwards does close it.
        app.sendBroadcast(new Intent("ACTION_CLOSE_LOCKSCREEN").putExtra("extra_package_name", "com.other"));
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        LockScreenActivityLauncher.leaveLockScreen(app);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeWhileDisabledUnlocks() {
        start();
        AppContext.getInstance(app).setLockScreenEnabled(false);
        // A pause and resume alone unlock once the setting is off, with no broadcast needed.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensClosesAndRunsItsItems() throws Exception {
        start();
        View menu = view(AppResources.Id.lock_screen_menu_view);
        click(AppResources.Id.lockscreen_settings);
        assertTrue(menu.isShown());
        click(AppResources.Id.lockscreen_settings);
        assertFalse(menu.isShown());
        // Each of the two settings clicks counts once under ls_bcm, whether it opens or closes the
        // menu.
        assertEquals(2, stats.getCount("ls_beh", "ls_bcm"));

        click(AppResources.Id.lockscreen_settings);
        // With the menu open, back only closes the menu and the lock screen stays.
        activity.onBackPressed();
        assertFalse(menu.isShown());
        assertFalse(activity.isFinishing());

        click(AppResources.Id.lockscreen_settings);
        // The settings page replaces the main page, so the slide view is hidden and the pager
        // refuses swipes while it is open.
        clickMenuItem(2);
        assertFalse(menu.isShown());
        assertTrue(view(AppResources.Id.setting_switch).isShown());
        assertFalse(view(AppResources.Id.health_charge_slide_view).isShown());
        assertFalse(pagerSwipes());
    }

    @Test
    public void feedbackItemShowsDialogThatSendsMessageAndEmailAsOneEvent() {
        start();
        click(AppResources.Id.lockscreen_settings);
        // ShadowDialog returns the dialog shown most recently, which is the feedback dialog opened
        // by item 1.
        clickMenuItem(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(AppResources.Id.app_lock_feed_back_content)).setText("Too dark");
        ((TextView) dialog.findViewById(AppResources.Id.app_lock_feed_back_email)).setText("a@b.example");
        dialog.findViewById(AppResources.Id.app_lock_feed_back_ok).performClick();
        assertFalse(dialog.isShowing());
        // OK sends content and email as one JSON event and counts ls_bcf once; the later cancel
        // sends nothing, so one event remains.
        assertEquals(Arrays.asList("{\"content\":\"Too dark\",\"email\":\"a@b.example\"}"), stats.getEvents("ls_fb"));
        assertEquals(1, stats.getCount("ls_beh", "ls_bcf"));

        click(AppResources.Id.lockscreen_settings);
        clickMenuItem(1);
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(AppResources.Id.app_lock_feed_back_content)).setText("Unsent");
        dialog.findViewById(AppResources.Id.app_lock_feed_back_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, stats.getEvents("ls_fb").size());
    }

    @Test
    public void settingsPageSwitchesStoreValuesAndBackReportsThem() {
        Intent listenerSettings = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        ResolveInfo settingsActivity = new ResolveInfo();
        settingsActivity.activityInfo = new ActivityInfo();
        settingsActivity.activityInfo.packageName = "com.android.settings";
        settingsActivity.activityInfo.name = "NotificationAccessSettings";
        // Making the notification-listener settings intent resolve is what lets the message row
        // show; the next test shows the row hidden without it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(listenerSettings, settingsActivity);
        // Lists this package's listener service in the secure setting that records which listeners
        // are enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.notification.LockScreenNotificationMonitorService");
        start();
        // The item is clicked directly, without opening the menu first; performClick still runs
        // its action.
        clickMenuItem(2);
        ImageView lockSwitch = view(AppResources.Id.setting_switch);
        ImageView messageSwitch = view(AppResources.Id.massage_switch);
        assertTrue(view(AppResources.Id.message_container).isShown());
        // The lock starts enabled and take-over starts off, as their open and close drawables
        // show.
        assertEquals(AppResources.Drawable2.lock_screen_setting_switch_open, resId(lockSwitch.getDrawable()));
        assertEquals(AppResources.Drawable2.lock_screen_setting_switch_close, resId(messageSwitch.getDrawable()));

        click(AppResources.Id.massage_switch);
        assertTrue(LockScreenSettings.getInstance(app).isNotificationTakeOver());
        assertEquals(AppResources.Drawable2.lock_screen_setting_switch_open, resId(messageSwitch.getDrawable()));

        // Turning the lock off disables the message switch and its title but keeps take-over on,
        // so the switch shows the disabled-open drawable.
        click(AppResources.Id.setting_switch);
        assertFalse(LockScreenSettings.getInstance(app).isEnabled());
        assertEquals(AppResources.Drawable2.lock_screen_setting_switch_close, resId(lockSwitch.getDrawable()));
        assertFalse(messageSwitch.isEnabled());
        assertFalse(view(AppResources.Id.message_title).isEnabled());
        assertEquals(AppResources.Drawable2.lock_sreen_setting_no_enable_switch_open, resId(messageSwitch.getDrawable()));

        // Back from the settings page returns to the main page and reports the new lock value once
        // under lss as false, without finishing.
        activity.onBackPressed();
        assertFalse(view(AppResources.Id.next_page_container).isShown());
        assertTrue(view(AppResources.Id.health_charge_slide_view).isShown());
        assertTrue(pagerSwipes());
        assertEquals(1, stats.getCount("lss", "false"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messageRowIsHiddenWithoutNotificationSettings() {
        start();
        clickMenuItem(2);
        assertTrue(view(AppResources.Id.setting_switch).isShown());
        // Nothing resolves the listener settings intent here, so only the lock switch row is
        // visible.
        assertFalse(view(AppResources.Id.message_container).isShown());
    }

    @Test
    public void triggerTapOpensAdPageUntilCloseOrScreenOffPause() {
        start();
        View region = view(AppResources.Id.lock_screen_trigger_ad_enter_click_region);
        View plane = view(AppResources.Id.lock_screen_trigger_plane);
        // A down event reaches the region before the click, as in a real tap.
        region.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        click(AppResources.Id.lock_screen_trigger_ad_enter_click_region);
        // Opening the ad page stops the plane animation and blocks pager swipes; ls_teck counts
        // the tap once under value 0.
        assertNull(plane.getAnimation());
        assertTrue(view(AppResources.Id.iv_close).isShown());
        assertNotNull(view(AppResources.Id.fl_ad_container));
        assertNotNull(view(AppResources.Id.tv_retry));
        assertTrue(view(AppResources.Id.health_charge_slide_view).isShown());
        assertFalse(pagerSwipes());
        assertEquals(1, stats.getCount("ls_teck", "0"));

        // Closing hides the ad page and restarts the plane animation.
        view(AppResources.Id.iv_close).performClick();
        assertFalse(view(AppResources.Id.next_page_container).isShown());
        assertNotNull(plane.getAnimation());
        shadowOf(getMainLooper()).idle();

        click(AppResources.Id.lock_screen_trigger_ad_enter_click_region);
        // A pause with the screen no longer interactive closes the ad page and restarts the
        // animation.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        controller.pause();
        assertFalse(view(AppResources.Id.next_page_container).isShown());
        assertNotNull(plane.getAnimation());
    }

    /** A card of the given priority. */
    private static class TestCard extends BaseCard {
        final int priority;

        TestCard(int priority) {
            this.priority = priority;
        }

        public int getPriority() { return priority; }
        public Object getTag() { return null; }
        public CharSequence getTitle() { return "Card " + priority; }
        public CharSequence getText() { return ""; }
        public Drawable getIcon() { return null; }
        public void onClick() { }
        public void onShow() { }
        public void onHide() { }
    }

    @Test
    public void resumePauseAndDestroyReachCardsAdsAndStats() {
        // The card shown before start becomes the single child once the activity is up.
        AppContext.getInstance(app);
        CardManager.getInstance().showCard(new TestCard(2));
        start();
        ViewGroup cards = view(AppResources.Id.lock_screen_recycler_view);
        assertEquals(1, cards.getChildCount());
        assertSame(activity, CardManager.getInstance().getActivity());
        // A card shown while the activity is resumed is added at once.
        CardManager.getInstance().showCard(new TestCard(4));
        assertEquals(2, cards.getChildCount());
        // No ad is stocked, so the load reports 7_1001; lsc counts the active network type, which
        // the test expects to be mobile.
        assertEquals(1, stats.getCount("ls_ad", "7_1001"));
        assertEquals(1, stats.getCount("lsc", String.valueOf(ConnectivityManager.TYPE_MOBILE)));

        // Pause drops one of the two card views, stops the plane animation and records one ls_rt
        // event.
        controller.pause();
        assertEquals(1, cards.getChildCount());
        assertNull(view(AppResources.Id.lock_screen_trigger_plane).getAnimation());
        assertEquals(1, stats.getEvents("ls_rt").size());

        controller.stop().destroy();
        // Destroy detaches the activity from CardManager, so no card stays bound to a finished
        // activity.
        assertNull(CardManager.getInstance().getActivity());
    }

    @Test
    public void adStatusOtherThanLoadableIsReportedInsteadOfLoading() {
        // With ad_enabled off no load is tried and 1_0 is reported. On the next resume ads are on
        // but no network is active, so 2_0 is reported and 7_1001 never appears.
        app.getSharedPreferences("lock_screen_settings", 0).edit().putBoolean("ad_enabled", false).commit();
        start();
        assertEquals(1, stats.getCount("ls_ad", "1_0"));
        controller.pause();
        app.getSharedPreferences("lock_screen_settings", 0).edit().putBoolean("ad_enabled", true).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, stats.getCount("ls_ad", "2_0"));
        assertEquals(0, stats.getCount("ls_ad", "7_1001"));
    }

    @Test
    public void digitalTimeDisplayMadeInCodeShowsWholeHoursAndMinutes() {
        DxDigitalTimeDisplay display = new DxDigitalTimeDisplay(app);
        // Read as seconds, 7384 / 3600 gives 2 hours; the remaining 184 s give 3 whole minutes,
        // and the last 4 s are dropped.
        display.setDuration(7384);
        assertEquals("2", ((TextView) display.findViewById(AppResources.Id.digital_time_text_hours)).getText().toString());
        assertEquals("3", ((TextView) display.findViewById(AppResources.Id.digital_time_text_minutes)).getText().toString());
    }
}

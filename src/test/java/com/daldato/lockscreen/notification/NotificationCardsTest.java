/*
 * Drives the lock screen's notification cards end to end under Robolectric. A real
 * LockScreenNotificationMonitorService receives hand-built StatusBarNotification objects and
 * LocalNotificationManager debounces them. The LockScreenActivity's recycler then shows them as
 * rows, which cards() reads back as "title: text". Each test starts from FreshProcess and writes
 * keys into the "lock_screen_settings" preferences to reach a given guide or take-over state
 * before the lock screen starts. Time moves only when the main looper is idled, so the one-second
 * debounce, the guide's delays and the access tip's timeout are stepped through to the
 * millisecond. Statistics are checked through StatsClient counts, and floating windows through the
 * shadow window manager.
 */
package com.daldato.lockscreen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.dxservice.core.StatsClient;
import com.daldato.lockscreen.FreshProcess;
import com.daldato.lockscreen.AppContext;
import com.daldato.lockscreen.AppResources;
import com.daldato.lockscreen.LockScreenActivity;
import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.notification.card.CardManager;
import com.daldato.lockscreen.notification.card.Refreshable;
import com.daldato.lockscreen.notification.tips.NotificationAccessTip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationCardsTest {
    /**
     * The guide shows this text twice, once in its title and once as its message, so GUIDE is
     * built from this one string.
     */
    private static final String GUIDE_TEXT = "Allow notification access to see your messages here";
    /** The guide card's row: its title is the guide's title and text, its text the guide's text. */
    private static final String GUIDE = "Messages on the lock screen " + GUIDE_TEXT + ": " + GUIDE_TEXT;

    private Application app;
    private SharedPreferences prefs;
    private LockScreenNotificationMonitorService service;
    private ActivityController<LockScreenActivity> lockScreen;
    /**
     * Starts a minute in the future and grows by one for each notification built, so every
     * notification counts as posted after the lock screen started and each has a distinct,
     * increasing post time; one test moves it into the past instead.
     */
    private long postTime = System.currentTimeMillis() + 60000;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new Application, so settings, cards and listeners from one test do not
        // leak into the next.
        app = FreshProcess.start();
        prefs = app.getSharedPreferences("lock_screen_settings", Context.MODE_PRIVATE);
        // Created through Robolectric's service lifecycle, so its onNotificationPosted and
        // onNotificationRemoved can be called directly with built notifications.
        service = Robolectric.setupService(LockScreenNotificationMonitorService.class);
    }

    /**
     * Lists this app's listener component in the secure setting enabled_notification_listeners;
     * the tests expect the code under test to read this as notification access being granted.
     */
    private void grantAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockScreenNotificationMonitorService.class).flattenToString());
    }

    /**
     * Cards need both conditions: one test shows that a post is dropped once take-over is switched
     * off, even with access still granted.
     */
    private void takeOverWithAccess() {
        LockScreenSettings.getInstance(app).setNotificationTakeOver(true);
        grantAccess();
    }

    /** The device has a screen for the notification-listener setting, the guide's first condition. */
    private void listenerSettingsScreen() {
        resolve(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), "com.android.settings", "Listeners");
    }

    /**
     * Registers a ResolveInfo with the shadow package manager, so that resolving this exact intent
     * finds the given package and activity.
     */
    private void resolve(Intent intent, String pkg, String activity) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = activity;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    private void startLockScreen() {
        // setup() runs create, start, resume and visible; idle(0) then runs what the resume posted
        // with no delay, which is when the guide card appears.
        lockScreen = Robolectric.buildActivity(LockScreenActivity.class).setup();
        idle(0);
    }

    private void pauseResume() {
        // Each resume is a new chance for the guide card and a new round of Refreshable refreshes.
        lockScreen.pause().resume();
        idle(0);
    }

    /**
     * Moves the paused main looper clock forward by exactly this amount and runs every task due by
     * then.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private StatusBarNotification notification(String pkg, int id, String title, String text, int flags) {
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text).build();
        n.flags |= flags;
        // The action "open.<pkg>" and the request code id let a test recognise which content
        // intent a card tap started.
        n.contentIntent = PendingIntent.getActivity(app, id, new Intent("open." + pkg), PendingIntent.FLAG_IMMUTABLE);
        // The key fields are pkg and id with a null tag; the post time is taken from postTime,
        // which then advances.
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), postTime++);
    }

    private StatusBarNotification post(String pkg, int id, String title, String text) {
        StatusBarNotification sbn = notification(pkg, id, title, text, 0);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    private ViewGroup cardList() {
        return (ViewGroup) lockScreen.get().findViewById(AppResources.Id.lock_screen_recycler_view);
    }

    /** "title: text" of each card shown, top first. */
    private List<String> cards() {
        List<String> result = new ArrayList<String>();
        // Rows are read in the list's child order, top first; a row's title and message views are
        // joined with ": ", which is why GUIDE has the same shape.
        for (int i = 0; i < cardList().getChildCount(); i++) {
            View row = cardList().getChildAt(i);
            result.add(((TextView) row.findViewById(AppResources.Id.lscv_title)).getText() + ": "
                    + ((TextView) row.findViewById(AppResources.Id.lscv_msg)).getText());
        }
        return result;
    }

    private long count(String category, String key) {
        return StatsClient.getInstance(app).getCount(category, key);
    }

    private List<View> windows() {
        // Views added through the window manager, here the lock screen's own window and the
        // floating access tip.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    // ------------------------------------------------ jobs ------------------------------------------------

    @Test
    public void postedNotificationsShowAsCardsAfterDebounce() {
        ColorDrawable icon = new ColorDrawable(Color.GREEN);
        // The icon is registered for the package so the card's icon can be compared by identity.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.whatsapp", icon);
        takeOverWithAccess();
        startLockScreen();
        post("com.whatsapp", 1, "Ann", "hi");
        // Debounce: 999 ms after the post there is still no card, and it appears at exactly 1000
        // ms.
        idle(999);
        assertEquals(List.of(), cards());
        idle(1);
        assertEquals(List.of("Ann: hi"), cards());
        assertEquals(icon, ((ImageView) cardList().getChildAt(0).findViewById(AppResources.Id.lscv_icon)).getDrawable());
        // Each card is added on top; the list keeps two, so the third post pushes out the oldest
        // card.
        post("com.google.android.gm", 2, "Bob", "mail");
        idle(1000);
        assertEquals(List.of("Bob: mail", "Ann: hi"), cards());
        StatusBarNotification telegram = post("org.telegram.messenger", 3, "Cy", "yo");
        idle(1000);
        assertEquals(List.of("Cy: yo", "Bob: mail"), cards());
        // A newer post from the same package under a new id replaces that package's older mail
        // card, leaving two cards and a manager count of 2.
        post("com.google.android.gm", 4, "Bob", "mail 2");
        idle(1000);
        assertEquals(List.of("Bob: mail 2", "Cy: yo"), cards());
        assertEquals(2, CardManager.getInstance().getCount());
        // Removing a shown notification drops its card without bringing back one that was pushed
        // out earlier.
        service.onNotificationRemoved(telegram);
        idle(1000);
        assertEquals(List.of("Bob: mail 2"), cards());
        // A package-removed broadcast clears that package's card and leaves the manager empty.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.google.android.gm")));
        idle(1000);
        assertEquals(List.of(), cards());
        assertEquals(0, CardManager.getInstance().getCount());
        // Four posts were accepted here, and the ls_rec count under key "4" is expected to be 4;
        // the next test accepts none and expects 0.
        assertEquals(4, count("ls_rec", "4"));
    }

    @Test
    public void unsupportedUnclearableTextlessOrNotTakenOverShowNothing() {
        takeOverWithAccess();
        startLockScreen();
        // An unsupported package, an ongoing (unclearable) notification and one with null text are
        // all dropped, so no card appears.
        post("com.example.game", 1, "Ann", "hi");
        service.onNotificationPosted(notification("com.whatsapp", 2, "Ann", "call", Notification.FLAG_ONGOING_EVENT));
        post("com.whatsapp", 4, "Ann", null);
        idle(1000);
        assertEquals(List.of(), cards());
        // Turning take-over off stops new cards even though access is still granted.
        LockScreenSettings.getInstance(app).setNotificationTakeOver(false);
        post("com.whatsapp", 5, "Ann", "hi");
        idle(1000);
        assertEquals(List.of(), cards());
        assertEquals(0, count("ls_rec", "4"));
    }

    @Test
    public void tapOnCardOpensItReportsAndLeaves() {
        takeOverWithAccess();
        // A launcher activity for the package, used when a card has no content intent.
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"),
                "com.whatsapp", "com.whatsapp.Main");
        startLockScreen();
        // This notification has no content intent, so tapping its card must fall back to the
        // package's launcher activity.
        StatusBarNotification noIntent = notification("com.whatsapp", 1, "Ann", "hi", 0);
        noIntent.getNotification().contentIntent = null;
        service.onNotificationPosted(noIntent);
        post("com.google.android.gm", 2, "Bob", "mail");
        idle(1000);
        // The later post is on top, so child 0 is the mail card; tapping it sends its content
        // intent, removes the card and finishes the lock screen.
        cardList().getChildAt(0).performClick();
        idle(0);
        assertEquals("open.com.google.android.gm", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(List.of("Ann: hi"), cards());
        assertTrue(lockScreen.get().isFinishing());
        cardList().getChildAt(0).performClick();
        // The remaining card is now child 0, and tapping it starts the launcher component
        // registered above.
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
        // Each tap counts once under ls_nmc, keyed by the package of the card that was tapped.
        assertEquals(1, count("ls_nmc", "com.google.android.gm"));
        assertEquals(1, count("ls_nmc", "com.whatsapp"));
    }

    @Test
    public void guideCardShowsOnResumeAndWithoutAccessOpensListenerSettings() {
        listenerSettingsScreen();
        // The guide needs a listener settings screen and an old first_time; with both, it shows on
        // the first resume and one show is counted.
        prefs.edit().putLong("first_time", 1).commit();
        startLockScreen();
        assertEquals(List.of(GUIDE), cards());
        assertEquals(1, LockScreenSettings.getInstance(app).getGuideShowCount());
        // Pausing removes the guide card.
        lockScreen.pause();
        assertEquals(List.of(), cards());
        // Moving the last show time far back lets the interval pass, so the next resume shows the
        // guide again and the count becomes 2.
        prefs.edit().putLong("guide_last_show_time", 1).commit();
        lockScreen.resume();
        idle(0);
        assertEquals(2, LockScreenSettings.getInstance(app).getGuideShowCount());
        // Without access, tapping the guide turns take-over on, opens the listener settings screen
        // and finishes the lock screen.
        cardList().getChildAt(0).performClick();
        assertTrue(LockScreenSettings.getInstance(app).isNotificationTakeOver());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The access tip window is expected to be added by 500 ms after the tap.
        idle(500);
        assertEquals(2, windows().size()); // the lock screen's and the access tip's
        assertTrue(lockScreen.get().isFinishing());
    }

    @Test
    public void guideTapWithAccessConfirmsAndRemovesTheGuide() {
        listenerSettingsScreen();
        grantAccess();
        prefs.edit().putLong("first_time", 1).commit();
        startLockScreen();
        // With access already granted, the tap only confirms with a toast and drops the guide
        // card; take-over stays enabled, the lock screen stays open, and ls_gc records ls_gnfo
        // once.
        cardList().getChildAt(0).performClick();
        idle(0);
        assertEquals("Notification access is on", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), cards());
        assertTrue(LocalNotificationManager.isTakeOverEnabled(app));
        assertFalse(lockScreen.get().isFinishing());
        assertEquals(1, count("ls_gc", "ls_gnfo"));
    }

    @Test
    public void accessTipShowsAppAndClosesOnTapTimeoutOrHome() {
        ColorDrawable icon = new ColorDrawable(Color.RED);
        // The tip is expected to show this app's own icon and name.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), icon);
        NotificationAccessTip.show(app);
        idle(500);
        View tip = windows().get(0);
        assertEquals("Lock Screen", ((TextView) tip.findViewById(AppResources.Id.tv_app_name)).getText().toString());
        assertEquals("Find Lock Screen in the list and turn it on",
                ((TextView) tip.findViewById(AppResources.Id.tv_title)).getText().toString());
        assertEquals(icon, ((ImageView) tip.findViewById(AppResources.Id.iv_icon)).getDrawable());
        // The close button removes the window at once, without any idling.
        tip.findViewById(AppResources.Id.iv_close).performClick();
        assertEquals(List.of(), windows());

        NotificationAccessTip.show(app);
        // Timeout: the tip takes 500 ms to appear and is still shown 7900 ms later, but is gone
        // 200 ms after that, so it closes between 7.9 and 8.1 seconds after appearing.
        idle(500 + 7900);
        assertEquals(1, windows().size());
        idle(200);
        assertEquals(List.of(), windows());

        // Home: once a home activity resolves and the top task is that activity, the tip closes
        // within 500 ms.
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "launcher", "launcher.Home");
        NotificationAccessTip.show(app);
        idle(1000);
        assertEquals(1, windows().size());
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("launcher", "launcher.Home");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        idle(500);
        assertEquals(List.of(), windows());
    }

    @Test
    public void settingsMessageSwitchTurnsTakeOverOnAndOff() {
        listenerSettingsScreen();
        grantAccess();
        prefs.edit().putBoolean("guide_switch", false).commit();
        startLockScreen();
        ((ViewGroup) lockScreen.get().findViewById(AppResources.Id.menu_area)).getChildAt(1).performClick();
        View message = lockScreen.get().findViewById(AppResources.Id.massage_switch);
        assertEquals(View.VISIBLE, lockScreen.get().findViewById(AppResources.Id.message_container).getVisibility());
        // With access granted, switching the message switch on enables take-over at once, and the
        // next post shows as a card.
        message.performClick();
        assertTrue(LocalNotificationManager.isTakeOverEnabled(app));
        post("com.whatsapp", 1, "Ann", "hi");
        idle(1000);
        assertEquals(List.of("Ann: hi"), cards());
        // Switching it off turns take-over off and stops the guide; the card already shown stays,
        // but later posts add none.
        message.performClick();
        assertFalse(LockScreenSettings.getInstance(app).isNotificationTakeOver());
        assertTrue(LockScreenSettings.getInstance(app).isGuideStopped());
        post("com.google.android.gm", 2, "Bob", "mail");
        idle(1000);
        assertEquals(List.of("Ann: hi"), cards());
    }

    @Test
    public void refreshablesAreRefreshedOffTheMainThreadOnEachResume() throws Exception {
        // Two counts, one for the resume inside setup() and one for pauseResume, so a refresh is
        // expected on every resume.
        final CountDownLatch refreshed = new CountDownLatch(2);
        final List<Thread> threads = new ArrayList<Thread>();
        AppContext.getInstance(app).getRefreshables().add(new Refreshable() {
            @Override
            public void refresh() {
                threads.add(Thread.currentThread());
                refreshed.countDown();
            }
        });
        startLockScreen();
        pauseResume();
        // await blocks the test thread rather than running the main looper, so both counts must
        // come from another thread; the first recorded thread is also checked not to be the main
        // one.
        assertTrue(refreshed.await(5, TimeUnit.SECONDS));
        assertNotEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    // ------------------------------------------------ rules ------------------------------------------------

    @Test
    public void burstOfChangesGivesOneCallbackWithTheLatestTwoOldestFirst() {
        LocalNotificationManager manager = LocalNotificationManager.getInstance(app);
        final List<List<NotificationInfo>> calls = new ArrayList<List<NotificationInfo>>();
        manager.registerListener(new LocalNotificationManager.NotificationListener() {
            @Override
            public void onNotificationsChanged(List<NotificationInfo> notifications) {
                calls.add(notifications);
            }
        });
        // The first change comes at 0 ms and two more at 600 ms; the callback fires 1000 ms after
        // the last change (1600 ms), not after the first.
        manager.addNotification(notification("com.whatsapp", 1, "Ann", "hi", 0));
        idle(600);
        manager.addNotification(notification("com.google.android.gm", 2, "Bob", "mail", 0));
        manager.addNotification(notification("org.telegram.messenger", 3, "Cy", "yo", 0));
        idle(999);
        assertEquals(0, calls.size());
        idle(1);
        assertEquals(1, calls.size());
        // The single callback carries only the latest two, oldest first, each printed as package
        // and text.
        assertEquals("[notification:com.google.android.gm, mail, notification:org.telegram.messenger, yo]",
                calls.get(0).toString());
    }

    @Test
    public void notificationPostedBeforeTheLockScreenGoesOnceANewerOneComes() {
        takeOverWithAccess();
        // A card posted a minute before the lock screen started still shows while nothing newer
        // exists, but goes once a later notification arrives, leaving one card instead of two.
        postTime = System.currentTimeMillis() - 60000;
        startLockScreen();
        post("com.whatsapp", 1, "Ann", "hi");
        idle(1000);
        assertEquals(List.of("Ann: hi"), cards());
        postTime = System.currentTimeMillis() + 60000;
        post("com.google.android.gm", 2, "Bob", "mail");
        idle(1000);
        assertEquals(List.of("Bob: mail"), cards());
    }

    @Test
    public void notificationsAreEqualAndRemovedByIdAndPackage() {
        // Equality and hashCode depend only on package and id; a different title or text makes no
        // difference.
        NotificationInfo a = new NotificationInfo(app, notification("com.whatsapp", 1, "Ann", "hi", 0));
        assertEquals(a, new NotificationInfo(app, notification("com.whatsapp", 1, "Bob", "other", 0)));
        assertEquals(a.hashCode(), new NotificationInfo(app, notification("com.whatsapp", 1, "Bob", "x", 0)).hashCode());
        assertNotEquals(a, new NotificationInfo(app, notification("com.whatsapp", 2, "Ann", "hi", 0)));
        assertNotEquals(a, new NotificationInfo(app, notification("com.viber.voip", 1, "Ann", "hi", 0)));

        LocalNotificationManager manager = LocalNotificationManager.getInstance(app);
        final List<List<NotificationInfo>> calls = new ArrayList<List<NotificationInfo>>();
        // The method reference works as a listener because the interface has the single method
        // onNotificationsChanged.
        manager.registerListener(calls::add);
        manager.addNotification(notification("com.whatsapp", 1, "Ann", "hi", 0));
        StatusBarNotification mail = notification("com.google.android.gm", 1, "Bob", "mail", 0);
        manager.addNotification(mail);
        // Removal matches by package and id; it happens before the debounce fires, so the one
        // callback lists only the remaining notification.
        manager.removeNotification(mail);
        idle(1000);
        assertEquals("[notification:com.whatsapp, hi]", calls.get(0).toString());
    }

    @Test
    public void guideKeepsToLimitIntervalProtectTimeAndStop() {
        listenerSettingsScreen();
        // guide_show_interval -1 lets every resume pass the interval, so the start and two
        // pauseResume calls give three shows.
        prefs.edit().putLong("first_time", 1).putLong("guide_show_interval", -1).commit();
        startLockScreen();
        pauseResume();
        pauseResume();
        assertEquals(3, LockScreenSettings.getInstance(app).getGuideShowCount());
        // A fourth resume shows nothing, because three is the limit on shows.
        pauseResume();
        assertEquals(List.of(), cards());
        // The count is reset, but the guide was shown just now with a one-hour interval, so the
        // interval blocks it.
        prefs.edit().putInt("guide_show_count", 0).putLong("guide_show_interval", 3600000L)
                .putLong("guide_last_show_time", System.currentTimeMillis()).commit();
        pauseResume();
        assertEquals(List.of(), cards());
        // The interval has now passed, but first_time is now with one hour of guide_protect_time,
        // so the protect time blocks it.
        prefs.edit().putLong("guide_last_show_time", 1).putLong("first_time", System.currentTimeMillis())
                .putLong("guide_protect_time", 3600000L).commit();
        pauseResume();
        assertEquals(List.of(), cards());
        // notification_take_over_closed blocks the guide as well; clearing it with every other
        // condition met shows the guide again.
        prefs.edit().putLong("first_time", 1).putBoolean("notification_take_over_closed", true).commit();
        pauseResume();
        assertEquals(List.of(), cards());
        prefs.edit().putBoolean("notification_take_over_closed", false).commit();
        pauseResume();
        assertEquals(List.of(GUIDE), cards());
    }
}

package com.daldato.lockscreen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldato.dxservice.core.StatsClient;
import com.daldato.lockscreen.AppContext;
import com.daldato.lockscreen.AppResources;
import com.daldato.lockscreen.LockScreenActivity;
import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.notification.card.CardManager;
import com.daldato.lockscreen.notification.tips.NotificationAccessTip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCardsTest {
    private Application app;
    private LockScreenNotificationMonitorService service;
    private ActivityController<LockScreenActivity> lockScreen;
    private long time = System.currentTimeMillis() + 60000;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[] {AppContext.class, LockScreenSettings.class, CardManager.class,
                LocalNotificationManager.class, NotificationAccessTip.class, StatsClient.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        service = Robolectric.setupService(LockScreenNotificationMonitorService.class);
    }

    private void takeOverWithAccess() {
        LockScreenSettings.getInstance(app).setNotificationTakeOver(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockScreenNotificationMonitorService.class).flattenToString());
    }

    private void startLockScreen() {
        lockScreen = Robolectric.buildActivity(LockScreenActivity.class).setup();
        idle(0);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private StatusBarNotification notification(String pkg, int id, String title, String text, int flags) {
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text).build();
        n.flags |= flags;
        n.contentIntent = PendingIntent.getActivity(app, id, new Intent("open." + pkg), PendingIntent.FLAG_IMMUTABLE);
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), time++);
    }

    private StatusBarNotification post(String pkg, int id, String title, String text) {
        StatusBarNotification sbn = notification(pkg, id, title, text, 0);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    private ViewGroup cardList() {
        return (ViewGroup) lockScreen.get().findViewById(AppResources.Id.lock_screen_recycler_view);
    }

    /** Title and text of each card shown, top first. */
    private List<String> cards() {
        List<String> result = new ArrayList<String>();
        ViewGroup list = cardList();
        for (int i = 0; i < list.getChildCount(); i++) {
            result.add(((TextView) list.getChildAt(i).findViewById(AppResources.Id.lscv_title)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(AppResources.Id.lscv_msg)).getText());
        }
        return result;
    }

    @Test
    public void postedNotificationsShowAsCards() {
        takeOverWithAccess();
        startLockScreen();
        post("com.whatsapp", 1, "Ann", "hi");
        idle(999);
        assertEquals(List.of(), cards());
        idle(1);
        assertEquals(List.of("Ann: hi"), cards());
        post("com.google.android.gm", 2, "Bob", "mail");
        idle(1000);
        assertEquals(List.of("Bob: mail", "Ann: hi"), cards());
        StatusBarNotification telegram = post("org.telegram.messenger", 3, "Cy", "yo");
        idle(1000);
        assertEquals(List.of("Cy: yo", "Bob: mail"), cards());
        post("com.google.android.gm", 4, "Bob", "mail 2");
        idle(1000);
        assertEquals(List.of("Bob: mail 2", "Cy: yo"), cards());
        service.onNotificationRemoved(telegram);
        idle(1000);
        assertEquals(List.of("Bob: mail 2"), cards());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED).setData(android.net.Uri.parse("package:com.google.android.gm")));
        idle(1000);
        assertEquals(List.of(), cards());
        assertEquals(0, CardManager.getInstance().getCount());
    }

    @Test
    public void tapOnCardFiresContentIntentAndLeaves() {
        takeOverWithAccess();
        startLockScreen();
        post("com.whatsapp", 1, "Ann", "hi");
        idle(1000);
        assertEquals(1, CardManager.getInstance().getCount());
        cardList().getChildAt(0).performClick();
        idle(0);
        assertEquals("open.com.whatsapp", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(1, StatsClient.getInstance(app).getCount("ls_nmc", "com.whatsapp"));
        assertEquals(List.of(), cards());
        assertTrue(lockScreen.get().isFinishing());
    }

    @Test
    public void guideCardShowsOnResumeAndOpensListenerSettings() {
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.android.settings";
        ri.activityInfo.name = "Listeners";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), ri);
        app.getSharedPreferences("lock_screen_settings", 0).edit().putLong("first_time", 1).commit();
        startLockScreen();
        System.out.println("CARDS " + cards());
        lockScreen.pause();
        System.out.println("CARDS " + cards());
        lockScreen.resume();
        idle(0);
        System.out.println("CARDS " + cards());
        lockScreen.pause().resume();
        idle(0);
        System.out.println("CARDS " + cards());
        app.getSharedPreferences("lock_screen_settings", 0).edit().putLong("guide_last_show_time", 1).commit();
        lockScreen.pause().resume();
        idle(0);
        System.out.println("CARDS " + cards());
        cardList().getChildAt(0).performClick();
        idle(600);
        System.out.println("STARTED " + shadowOf(app).getNextStartedActivity());
        System.out.println("VIEWS " + ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews());
        System.out.println("FIN " + lockScreen.get().isFinishing());
    }
}

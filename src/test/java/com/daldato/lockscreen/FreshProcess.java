/*
 * Clears the lock screen singletons through reflection and seeds a half-charged battery, then
 * returns the Robolectric application; tests call it before touching any of those singletons.
 */
package com.daldato.lockscreen;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.daldato.dxservice.core.StatsClient;
import com.daldato.lockscreen.ad.AdConfig;
import com.daldato.lockscreen.notification.LocalNotificationManager;
import com.daldato.lockscreen.notification.card.CardManager;
import com.daldato.lockscreen.notification.tips.NotificationAccessTip;
import com.daldato.lockscreen.util.TaskExecutor;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test setup: the lock screen's process-wide singletons keep the previous test's Application and
 * state, so each test starts them anew, with the sticky battery broadcast a device holds.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static Application start() throws Exception {
        // A refresh queued by the last test's resume (CardRefresher) would rebuild AppContext from
        // that test's Application if it ran after the reset below: let it finish first.
        CountDownLatch drained = new CountDownLatch(1);
        // The latch opens only when the executor runs this task. The ten-second bound turns a
        // stuck executor into a failed assertion instead of a hang.
        TaskExecutor.getInstance().execute(drained::countDown);
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        for (Class<?> type : new Class<?>[] {AppContext.class, LockScreenSettings.class, AdConfig.class,
                CardManager.class, LocalNotificationManager.class, NotificationAccessTip.class, StatsClient.class}) {
            // Each listed class must declare a field named instance, or getDeclaredField throws
            // NoSuchFieldException. setAccessible allows writing a private field, and the null
            // receiver works because the field is static.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Level 50 of scale 100, so readers of the sticky intent see half charge.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        return app;
    }
}

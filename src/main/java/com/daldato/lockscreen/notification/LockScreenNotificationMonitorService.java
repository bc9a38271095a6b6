/*
 * Receives system notification events from API 18 on and forwards them to
 * LocalNotificationManager, but only while the take-over preference is on. Posted notifications go
 * to addNotification and removed ones go to removeNotification, each through the singleton
 * obtained with the application context. Binding and unbinding only log, then defer to the
 * framework.
 */
package com.daldato.lockscreen.notification;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.util.LockScreenLog;

/**
 * Receive notifications when api level >= 18
 *
 */
@TargetApi(18)
public class LockScreenNotificationMonitorService extends
        NotificationListenerService {

    @Override
    public IBinder onBind(Intent paramIntent) {
        if (LockScreenLog.DEBUG) {
            LockScreenLog.info("LockScreenNotificationMonitorService", "LockScreenNotificationMonitorService onBind");
        }
        return super.onBind(paramIntent);
    }

    @Override
    public boolean onUnbind(Intent paramIntent) {
        if (LockScreenLog.DEBUG) {
            LockScreenLog.info("LockScreenNotificationMonitorService", "LockScreenNotificationMonitorService onUnbind");
        }
        return super.onUnbind(paramIntent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only the stored preference is checked here; the system calls this service only after it
        // has been granted access, so that half of isTakeOverEnabled does not need to be checked
        // again.
        if (LockScreenSettings.getInstance(this).isNotificationTakeOver()) {
            LocalNotificationManager.getInstance(getApplicationContext()).addNotification(sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (LockScreenSettings.getInstance(this).isNotificationTakeOver()) {
            LocalNotificationManager.getInstance(getApplicationContext()).removeNotification(sbn);
        }
    }

}

/*
 * Holds the latest notifications from the packages in Constants.SUPPORTED_PACKAGES and tells
 * registered listeners when they change, and decides whether the lock screen takes over
 * notifications. The listener service feeds posted and removed notifications into the single
 * instance, and a package-removal receiver drops entries for uninstalled apps. Every change goes
 * through scheduleNotifyListeners, which posts one delayed callback on the handler; each listener
 * then gets its own snapshot of the list. The static helpers combine the stored take-over
 * preference with the system's notification-access grant, and open a guide or the system settings
 * when access is still missing.
 */
package com.daldato.lockscreen.notification;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.daldato.lockscreen.AppContext;
import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.notification.tips.NotificationAccessTip;
import com.daldato.lockscreen.AppResources;
import com.daldato.lockscreen.util.Constants;
import com.daldato.lockscreen.util.LockScreenLog;
import com.daldato.lockscreen.util.StatsReporter;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the latest notifications of the supported packages and notifies the registered listeners.
 *
 */
public class LocalNotificationManager {

    private static final String TAG = "NotificationMgr";
    private static LocalNotificationManager instance;

    private final Context context;
    private Handler handler;
    /**
     * Holds at most two entries, each from a different package, as addNotification enforces;
     * listeners are handed copies of this list, not the list itself.
     */
    private List<NotificationInfo> notifications = new ArrayList<NotificationInfo>();
    private List<NotificationListener> listeners = new ArrayList<NotificationListener>();			

    private LocalNotificationManager(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.myLooper());
        // Sorting is required because addNotification looks packages up with Arrays.binarySearch,
        // which gives undefined results on an unsorted array.
        Arrays.sort(Constants.SUPPORTED_PACKAGES);
        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a "package:" data URI, so the filter must declare that scheme
        // or neither action would match.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        this.context.registerReceiver(packageRemovedReceiver, intentFilter);
    }

    public interface NotificationListener {
        void onNotificationsChanged(List<NotificationInfo> notifications);
    }

    /**
     * Only the context passed on the first call is used: it decides the handler thread, and the
     * receiver is registered on its application context. Later contexts are ignored.
     */
    public static LocalNotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalNotificationManager.class) {
                if (instance == null) {
                    instance = new LocalNotificationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false below API 18, and otherwise true only when some activity resolves the
     * notification-listener settings action, so setTakeOver can always send the user there.
     */
    public static boolean isSettingsActivityAvailable(Context context) {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        return (context
                .getPackageManager()
                .resolveActivity(
                        new Intent(
                                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                        PackageManager.MATCH_DEFAULT_ONLY) != null);
    }

    /**
     * 是否真正开启了通知栏操作
     */
    public static boolean isTakeOverEnabled(Context context) {
        
        if (LockScreenLog.DEBUG) {
            LockScreenLog.debug(TAG, "noti take over record:" + LockScreenSettings.getInstance(context).isNotificationTakeOver() + "; service enable :"
                    + NotificationAccessChecker.isAccessEnabled(context));
        }
        // Take-over counts as enabled only when the user has switched it on and the system has
        // also granted this app notification access; either one alone gives false.
        return LockScreenSettings.getInstance(context).isNotificationTakeOver() && NotificationAccessChecker.isAccessEnabled(context);
    }

    /**
     * Returns true only when take-over is being enabled and access is still missing, so a guide or
     * the settings screen has just been opened; in every other case, including unsupported
     * devices, it returns false.
     */
    public static boolean setTakeOver(Context c, boolean enable) {
        Context context = c.getApplicationContext();
        if (!isSettingsActivityAvailable(context)) {
            if (LockScreenLog.DEBUG) {
                LockScreenLog.warn(TAG, "only API >= 18 can support notificationTakeOver function");
            }
            return false;
        }
        // The closed flag and its event are recorded only on a real on-to-off switch, not when
        // take-over was already off.
        if (isTakeOverEnabled(context) && !enable) {
            LockScreenSettings.getInstance(c).setNotificationTakeOverClosed(true);
            StatsReporter.reportEvent(context, "ls_gc", "ls_gnfc", Integer.valueOf(1));
        }
        if (LockScreenLog.DEBUG) {
            LockScreenLog.debug(TAG, "set noti take over:" + enable);
        }
        // The preference is saved before access is checked, so the user's choice is already stored
        // while the guide or settings screen is open.
        LockScreenSettings.getInstance(context).setNotificationTakeOver(enable);
        if (enable) {
            if (!NotificationAccessChecker.isAccessEnabled(context)) {
                if (LockScreenLog.DEBUG) {
                    LockScreenLog.debug(TAG, "start open noti take over guide");
                }
                AppContext.NotificationAccessGuide guide = AppContext.getInstance(context).getNotificationAccessGuide();
                if (guide == null) {
                    // With no custom guide, the system settings screen opens; NEW_TASK is needed
                    // because the caller's context may not be an activity.
                    Intent intent=new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);
                    NotificationAccessTip.show(context);
                } else {
                    guide.show(c);
                }
                return true;
            } else {
                StatsReporter.reportEvent(context, "ls_gc", "ls_gnfo", Integer.valueOf(1));
            }
        }
        return false;
    }

    private BroadcastReceiver packageRemovedReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For data such as "package:com.example.app", the scheme-specific part is
            // "com.example.app".
            String pkgName = URI.create(intent.getDataString()).getSchemeSpecificPart();
            boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                // During an update the removal broadcast has EXTRA_REPLACING set, so entries
                // survive app upgrades; change broadcasts reach this receiver but do nothing.
                if (!isReplacing) {
                    handlePackageRemoved(pkgName);
                }
            }
        }
        
        private void handlePackageRemoved(String pkgName) {
            if (!TextUtils.isEmpty(pkgName)) {          
                NotificationInfo notificationInfo = null;
                for (NotificationInfo info : notifications) {
                    if (info != null && TextUtils.equals(pkgName, info.packageName)) {
                        notificationInfo = info;
                        break;
                    }
                }
                if (notificationInfo != null) {
                    removeFromNotifications(notificationInfo);
                }
                // Listeners are scheduled even when no entry matched, so a removal always produces
                // one refresh.
                scheduleNotifyListeners();
            }
            
        }
    };

    @SuppressLint("NewApi")
    public void addNotification(StatusBarNotification sn) {
        // Only clearable notifications from supported packages are kept; anything else is dropped
        // silently.
        if (!sn.isClearable() || Arrays.binarySearch(Constants.SUPPORTED_PACKAGES, sn.getPackageName()) < 0) {
            return;
        }
        NotificationInfo ni = new NotificationInfo(context, sn);
        // Title and text come from the notification extras and may be null, so entries lacking
        // either are not stored.
        if (TextUtils.isEmpty(ni.title) || TextUtils.isEmpty(ni.text)) {
            return;
        }
        Log.i(TAG, "LocalNotification:id = " + ni.id + ", pkg = " + ni.packageName + " ,title = " + ni.title + " ,content = " + ni.text);
        NotificationInfo oldMail = null;
        // A new notification replaces the stored one from the same package, so each package has at
        // most one entry.
        for (NotificationInfo info : notifications) {
            if (info != null && TextUtils.equals(sn.getPackageName(), info.packageName)) {
                oldMail = info;
                break;
            }
        }
        if (oldMail != null) {
            removeFromNotifications(oldMail);
        }
        // keep at most two notifications
        while (notifications.size() >= 2) {
            // Trace: with [A, B] stored and a new one from C, A (the oldest) is removed and C is
            // appended, giving [B, C]; a new one from B instead replaces B, giving [A, B'].
            removeFromNotifications(notifications.get(0));
        }
        notifications.add(ni);
        scheduleNotifyListeners();
        AppResources.record(context, 4);
    }

    @SuppressLint("NewApi")
    public void removeNotification(StatusBarNotification sn) {
        // Non-clearable notifications are never stored, so their removal is ignored.
        if (!sn.isClearable()) {
            return;
        }
        // Stored entries are matched by notification id and package.
        NotificationInfo ni = null;
        for (NotificationInfo info : notifications) {
            if (info != null && info.id == sn.getId() && TextUtils.equals(sn.getPackageName(), info.packageName)) {
                ni = info;
                break;
            }
        }
        if (ni != null) {
            removeFromNotifications(ni);
        }
        scheduleNotifyListeners();

    }

    /**
     * List.remove uses NotificationInfo.equals, so it removes the first entry with the same id and
     * package, not only this exact instance.
     */
    public void removeFromNotifications(NotificationInfo ni) {
        if (notifications != null) notifications.remove(ni);
    }

    public void registerListener(NotificationListener l) {
        LockScreenLog.info("NotificationMgr", " registerNotificationChangedListener ");
        // Null listeners and listeners already registered are ignored, so each listener is called
        // once per change.
        if (l != null && !listeners.contains(l)) {
            LockScreenLog.info("NotificationMgr", " registerNotificationChangedListener :add");
            listeners.add(l);
        }
    }

    public void unregisterListener(NotificationListener l) {
        listeners.remove(l);
    }

    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (notifications) {
                for (NotificationListener l : listeners) {
                    // Each listener gets a fresh copy, so one listener changing its list cannot
                    // affect the stored list or the other listeners.
                    l.onNotificationsChanged(new ArrayList<NotificationInfo>(notifications));
                }
            }
        }
    };

    private void scheduleNotifyListeners() {
        // Removing the pending callback first debounces changes: three changes 300 ms apart
        // produce a single callback one second after the last one.
        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, 1000);
    }

}

package com.daldato.lockscreen;

import android.app.Activity;
import android.content.Context;

import com.daldato.lockscreen.notification.LocalNotificationManager;
import com.daldato.lockscreen.notification.card.Refreshable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide state of the lock-screen module. The first getInstance keeps the application
 * context that getContext() hands to the cards and handlers.
 */
public class AppContext {
    private static AppContext instance;

    private final Context context;
    // Walked by CardRefresher on a background thread.
    private final List<Refreshable> refreshables = new CopyOnWriteArrayList<Refreshable>();
    private Activity activity;
    private boolean adFilled;

    private AppContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppContext getInstance(Context context) {
        if (instance == null) {
            instance = new AppContext(context);
        }
        return instance;
    }

    public static Context getContext() {
        return instance == null ? null : instance.context;
    }

    /**
     * The application's label.
     */
    public CharSequence getLockScreenLabel() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public boolean isLockScreenEnabled() {
        return LockScreenSettings.getInstance(context).isEnabled();
    }

    public void setLockScreenEnabled(boolean enabled) {
        LockScreenSettings.getInstance(context).setEnabled(enabled);
    }

    public static boolean isMessageEnabled(Context context) {
        return LocalNotificationManager.isTakeOverEnabled(context);
    }

    public static boolean isMessageVisible(Context context) {
        return LocalNotificationManager.isSettingsActivityAvailable(context);
    }

    public static void setMessageEnabled(Context context, boolean enabled) {
        LocalNotificationManager.setTakeOver(context, enabled);
    }

    /**
     * The activity the lock screen's menu handed over.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdFilled(boolean adFilled) {
        this.adFilled = adFilled;
    }

    public List<Refreshable> getRefreshables() {
        return refreshables;
    }

    /**
     * No host guide is set in this module, so LocalNotificationManager opens the system's
     * notification-listener settings with its own tip.
     */
    public NotificationAccessGuide getNotificationAccessGuide() {
        return null;
    }

    public interface NotificationAccessGuide {
        void show(Context context);
    }
}

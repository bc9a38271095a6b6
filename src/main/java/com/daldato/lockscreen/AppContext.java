/*
 * Holds one process-wide instance with the application context, the refreshable cards and an ad
 * flag. Settings such as the lock-screen switch are read and written through LockScreenSettings,
 * not stored here. Message take-over switches pass straight to LocalNotificationManager through
 * static methods that take any context. getInstance must run once before the static getContext
 * returns anything but null.
 */
package com.daldato.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldato.lockscreen.notification.LocalNotificationManager;
import com.daldato.lockscreen.notification.card.Refreshable;
import com.daldato.lockscreen.util.StatsReporter;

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
    private boolean adFilled;

    private AppContext(Context context) {
        // Keeping the application context stops an Activity passed to the first getInstance from
        // being held for the life of the process.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads' first calls build only one instance; every later call ignores
     * its context argument.
     */
    public static synchronized AppContext getInstance(Context context) {
        if (instance == null) {
            instance = new AppContext(context);
        }
        return instance;
    }

    /**
     * Static, so code with no context at hand can reach the stored one; it is null until the first
     * getInstance.
     */
    public static Context getContext() {
        return instance == null ? null : instance.context;
    }

    /**
     * The application's label.
     */
    public CharSequence getLockScreenLabel() {
        // loadLabel falls back to the package name when the application sets no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public boolean isLockScreenEnabled() {
        // LockScreenSettings defaults this to true, so the lock screen counts as on until it is
        // turned off.
        return LockScreenSettings.getInstance(context).isEnabled();
    }

    public void setLockScreenEnabled(boolean enabled) {
        LockScreenSettings.getInstance(context).setEnabled(enabled);
    }

    /**
     * Static because the flag lives in LocalNotificationManager, not in this object, so any
     * context will do.
     */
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
     * Shows the feedback dialog on the activity the lock screen's menu handed over. Send reports
     * the typed message and email and closes it; Cancel only closes it.
     */
    public void setActivity(Activity activity) {
        // A Dialog needs a window token, so this must be an activity that is still showing; the
        // application context kept here could not host it.
        final Dialog dialog = new Dialog(activity, AppResources.Style.LockScreenDialogStyle);
        dialog.setContentView(AppResources.Layout.lock_screen_feed_back_dialog);
        final TextView content = (TextView) dialog.findViewById(AppResources.Id.app_lock_feed_back_content);
        final TextView email = (TextView) dialog.findViewById(AppResources.Id.app_lock_feed_back_email);
        dialog.findViewById(AppResources.Id.app_lock_feed_back_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read when Send is pressed, so whatever was typed up to then is
                // reported, and empty fields are still sent.
                StatsReporter.reportFeedback(context, content.getText().toString(), email.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.findViewById(AppResources.Id.app_lock_feed_back_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setAdFilled(boolean adFilled) {
        this.adFilled = adFilled;
    }

    /**
     * Returns the live list, not a copy: callers change it directly, and CopyOnWriteArrayList lets
     * a walk go on while others add or remove.
     */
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

    /**
     * Shape of a guide shown for a context; getNotificationAccessGuide in this module never
     * returns one.
     */
    public interface NotificationAccessGuide {
        void show(Context context);
    }
}

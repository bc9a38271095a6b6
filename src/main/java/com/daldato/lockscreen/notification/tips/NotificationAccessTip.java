/*
 * Shows a full-screen overlay window holding the app's icon and label, and closes it on a tap,
 * after 8 seconds, or once a home-screen activity reaches the top of the task stack. The home
 * check polls every 500 ms. show() keeps one static instance and posts display() 500 ms later on
 * the main looper. dismiss() removes the window and clears that instance, so the next show()
 * builds a new one. The hidden flag guards display() and remove(), so repeated calls neither add
 * nor remove the view twice.
 */
package com.daldato.lockscreen.notification.tips;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.lockscreen.AppResources;
import com.daldato.lockscreen.util.ScreenUtil;
import com.daldato.lockscreen.util.StatsReporter;

import java.util.LinkedList;
import java.util.List;

public class NotificationAccessTip {
    /**
     * Set by show() and cleared by dismiss(); the delayed display in show() checks it, so a
     * dismiss() during the 500 ms delay stops the tip from appearing.
     */
    private static NotificationAccessTip instance;

    private Handler handler;

    /**
     * True while tipView is not attached to the window manager.
     */
    private boolean hidden = true;
    private Context context;

    private View tipView;

    private WindowManager windowManager;
    private LayoutParams layoutParams;
    private LayoutInflater layoutInflater;

    /**
     * Posted 8000 ms after display(); it calls the static dismiss(), so the instance is cleared as
     * well as the view removed.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Reschedules itself every 500 ms until a home activity is on top, then dismisses the tip.
     */
    private Runnable topActivityCheckRunnable = new Runnable() {

        private ActivityManager activityManager;
        private List<String> homeActivities;

        @Override
        public void run() {
            // Loaded lazily on the first run; a null list also means activityManager has not been
            // fetched yet.
            if (homeActivities == null) {
                activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                homeActivities = loadHomeActivities();
            }

            // With no home activities found, it returns without reposting, so polling ends and
            // only the timeout or a tap closes the tip.
            if (homeActivities == null || homeActivities.size() == 0) {
                return;
            }

            if (isHomeActivityOnTop()) {
                // dismiss current notification access tips
                dismiss();
            } else {
                handler.postDelayed(this, 500);
            }
        }

        // Builds one "package/class" string for each activity that answers ACTION_MAIN with
        // CATEGORY_HOME. This matches the format isHomeActivityOnTop() builds for the top
        // activity.
        private List<String> loadHomeActivities() {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);

            PackageManager packageManager = context.getPackageManager();

            List<ResolveInfo> infos = packageManager.queryIntentActivities(homeIntent, 0);

            if (infos == null) {
                return null;
            }

            List<String> result = new LinkedList<String>();

            for (ResolveInfo info : infos) {
                result.add(info.activityInfo.packageName + '/' + info.activityInfo.name);
            }

            return result;
        }

        private boolean isHomeActivityOnTop() {
            List<RunningTaskInfo> rtis = null;

            try {
                // Only the top task is requested; any exception counts as "not on top", so polling
                // keeps going.
                rtis = activityManager.getRunningTasks(1);
            } catch (Exception e) {
                return false;
            }

            String topActivity = null;

            if (rtis != null && rtis.size() > 0) {
                ComponentName topActivityCN = rtis.get(0).topActivity;
                topActivity = topActivityCN.getPackageName() + '/' + topActivityCN.getClassName();
            }

            return topActivity != null && homeActivities.contains(topActivity);
        }
    };

    /**
     * Holds the application context rather than the caller's, since this object is kept in a
     * static field.
     */
    public NotificationAccessTip(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        // Uses a toast window when ScreenUtil.useToastWindow says so, otherwise a system alert
        // window.
        if (ScreenUtil.useToastWindow(this.context)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        // A window that is not focusable leaves key input to whatever is behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutInflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Later calls reuse the existing instance; each call posts its own display(), but the hidden
     * check makes every display() after the first return early.
     */
    public static void show(final Context context) {
        if (instance == null) {
            instance = new NotificationAccessTip(context);
        }

        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (instance != null) {
                    instance.display();
                }
            }
        }, 500);
    }

    public static void dismiss() {
        if (instance != null) {
            instance.remove();
        }

        instance = null;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public void display() {
        if (!hidden) {
            return;
        }

        // Inflated fresh on each display, with no parent, because it lives in its own window.
        tipView = layoutInflater.inflate(AppResources.Layout.lock_screen_tips_notification_access, null);

        OnClickListener dismissListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        tipView.findViewById(AppResources.Id.iv_close).setOnClickListener(dismissListener);
        // A tap on the close icon or anywhere on the tip dismisses it.
        tipView.setOnClickListener(dismissListener);

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        // If the package lookup fails, the icon and texts keep their layout defaults and the tip
        // is still shown.
        try {
            Drawable appIcon = pm.getApplicationIcon(packageName);
            CharSequence appLabel = pm.getApplicationLabel(context.getApplicationInfo());

            ImageView iconImageView = (ImageView) tipView.findViewById(AppResources.Id.iv_icon);
            iconImageView.setImageDrawable(appIcon);

            TextView appLabelTextView = (TextView) tipView.findViewById(AppResources.Id.tv_app_name);
            appLabelTextView.setText(appLabel);

            TextView titleTextView = (TextView) tipView.findViewById(AppResources.Id.tv_title);
            titleTextView.setText(context.getString(
                    AppResources.String.lock_screen_notif_access_title, appLabel));
        } catch (NameNotFoundException e) {
            // ignore
        }

        // hidden is cleared only after addView returns, so remove() never tries to remove a view
        // that was never added.
        windowManager.addView(tipView, layoutParams);
        hidden = false;

        handler.postDelayed(dismissRunnable, 8000);

        // The first home check runs at once, then every 500 ms.
        handler.post(topActivityCheckRunnable);

        StatsReporter.report(context, "ls_nfk", "ls_ngws", 1);
    }

    public void remove() {
        if (hidden) {
            return;
        }

        // Both pending callbacks are cancelled before the view goes, so neither runs against a
        // removed view.
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(topActivityCheckRunnable);

        windowManager.removeView(tipView);
        hidden = true;
    }
}

/*
 * Card that shows one stored notification: its title, text and app icon, tagged with the package
 * name. A click removes the package's cards through host event 1, opens the notification, reports
 * the click and leaves the lock screen. Shows and clicks are both reported per package.
 */
package com.daldato.lockscreen.notification.card;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.daldato.lockscreen.AppContext;
import com.daldato.lockscreen.LockScreenActivityLauncher;
import com.daldato.lockscreen.notification.NotificationInfo;
import com.daldato.lockscreen.util.StatsReporter;

public class NotificationItemCard extends BaseCard {
    private NotificationInfo notificationInfo;
    private PackageManager packageManager;

    public NotificationItemCard(NotificationInfo notificationInfo, int type) {
        this.notificationInfo = notificationInfo;
        this.type = type;
        packageManager = AppContext.getContext().getPackageManager();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public Object getTag() {
        // The package name is the tag used to remove cards with event 1.
        return notificationInfo.packageName;
    }

    @Override
    public CharSequence getTitle() {
        return notificationInfo.title;
    }

    @Override
    public CharSequence getText() {
        return notificationInfo.text;
    }

    @Override
    public Drawable getIcon() {
        try {
            return packageManager.getApplicationIcon(notificationInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled or unknown package gets the platform's default app icon instead of an
            // error.
            return appContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }
    }

    @Override
    public void onClick() {
        // Cards for this package are removed before the notification opens, so they are already
        // gone when the lock screen comes back.
        CardManager.getInstance().dispatchHostEvent(1, notificationInfo.packageName);
        notificationInfo.open(appContext);
        StatsReporter.reportPackageEvent(appContext, "ls_nmc", notificationInfo.packageName);
        LockScreenActivityLauncher.leaveLockScreen(appContext);
    }

    @Override
    public void onShow() {
    	 StatsReporter.reportPackageEvent(appContext, "ls_nms", notificationInfo.packageName);
    }

    @Override
    public void onHide() {
    }
}

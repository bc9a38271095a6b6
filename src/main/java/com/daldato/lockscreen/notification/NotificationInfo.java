/*
 * Snapshots the fields of one status-bar notification that the lock screen shows and matches: the
 * package, id, tag, key, post time, title and text. LocalNotificationManager builds one per
 * accepted notification, and cards call open to launch it. Equality uses only id and package,
 * which is how stored entries are found and removed again.
 */
package com.daldato.lockscreen.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.daldato.lockscreen.util.ViewTouchUtils;

/**
 * A class to store some important params of notification.
 *
 */
@TargetApi(18)
public class NotificationInfo {
    public StatusBarNotification notification;
    
    public String packageName;
    public CharSequence text;
    public CharSequence title;
    public int id;
    public String tag;
    /**
     * The key is read only on API 21 and above and is null on older releases.
     */
    public String key;
    public long postTime;

    @SuppressLint("NewApi")
    public NotificationInfo(Context context,StatusBarNotification sn) {
        notification = sn;
        id = sn.getId();
        tag = sn.getTag();
        if (Build.VERSION.SDK_INT >= 21) {
            key = sn.getKey();
        }
        packageName = sn.getPackageName();
        title = resolveTitle(context);
        text = resolveText(context,sn);
        postTime = sn.getPostTime();
	}
    
    public void open(Context context) {
        if (notification != null && notification.getNotification().contentIntent != null) {
            try {
                // The notification's own content intent is sent first; if it fails, for example
                // because it was cancelled, the app's launcher entry is opened instead.
                context.startIntentSender(notification.getNotification().contentIntent.getIntentSender(), null, Intent.FLAG_ACTIVITY_NEW_TASK,
                        Intent.FLAG_ACTIVITY_NEW_TASK, 0);
            } catch (IntentSender.SendIntentException e) {
                // fall through
                ViewTouchUtils.launchApp(context, packageName);
            }
        } else {
            // Notifications without a content intent open the app itself.
            ViewTouchUtils.launchApp(context, packageName);
        }

    }

    @Override
    public String toString() {
        return "notification" + ":" + packageName + ", " + text;
    }

    @SuppressLint("NewApi")
    public CharSequence resolveTitle(Context context) {
        CharSequence title = "";
        if (Build.VERSION.SDK_INT >= 18) {
            // The title can be null when the notification sets no EXTRA_TITLE; it is "" only below
            // API 18.
            title = notification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        } 
        return title;
    }

    @SuppressLint("NewApi")
    private CharSequence resolveText(Context context,StatusBarNotification statusBarNotification) {
        CharSequence content = "";
        if (Build.VERSION.SDK_INT >= 18) {
            // Like the title, this returns null when EXTRA_TEXT is missing, and "" below API 18.
            return statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
        } 
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof NotificationInfo)) {
            return false;
        }
        NotificationInfo other = (NotificationInfo) o;
        // Tag, key and text are ignored, so an updated notification with the same id and package
        // equals the old one; a null packageName never equals anything.
        return (this.id == other.id && this.packageName != null && this.packageName.equals(other.packageName));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects always share a hash code.
        return id + (packageName == null ? 0 : packageName.hashCode());
    }

}

/*
 * Turns notification-list changes from LocalNotificationManager into card events. onAttach
 * registers the listener and stamps the start time. Each onNotificationsChanged call drops old
 * entries and matches the new list against shownNotifications, then posts type 2 updates, removals
 * and type 1 additions to CardManager. onDetach unregisters and forgets the shown entries.
 * shownNotifications is the only state kept between calls.
 */
package com.daldato.lockscreen.notification.card;

import android.content.Context;
import android.text.TextUtils;

import com.daldato.lockscreen.AppContext;
import com.daldato.lockscreen.notification.LocalNotificationManager;
import com.daldato.lockscreen.notification.NotificationInfo;
import com.daldato.lockscreen.util.LockScreenLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows one card per package for notifications posted after onAttach(). Each change is reconciled
 * against the cards already shown, then cards are posted as added, updated or removed.
 */
public class CardLoader extends AbstractCardHandler implements LocalNotificationManager.NotificationListener {
    /**
     * Holds the same objects that were posted in card events, so updating an entry in place
     * changes what its card was given.
     */
    private List<NotificationInfo> shownNotifications = new LinkedList<NotificationInfo>();

    private LocalNotificationManager notificationManager;

    private Context context;

    /**
     * Wall-clock millis compared with NotificationInfo.postTime; it stays 0 until the first
     * onAttach.
     */
    private long startTime;

    /**
     * The manager is fetched here but not listened to until onAttach.
     */
    public CardLoader() {
        this.context = AppContext.getContext();
        this.notificationManager = LocalNotificationManager.getInstance(context);
    }

    @Override
    public void onAttach() {
        notificationManager.registerListener(this);

        // Notifications posted before this moment are ignored.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        // nothing to do
    }

    @Override
    public void onResume() {
        // nothing to do
    }

    @Override
    public void onDetach() {
        notificationManager.unregisterListener(this);

        // Emptied so the next onAttach() rebuilds the cards from the next change rather than matching
        // against stale entries.
        shownNotifications.clear();
    }

    @Override
    public void onNotificationsChanged(List<NotificationInfo> newNotifications) {
        // The dump runs only when DEBUG is set, but the compare line in the loop below logs on
        // every call.
        if (LockScreenLog.DEBUG) {
            LockScreenLog.debug("NotiGuideCard", "***** old1 *****");
            for (NotificationInfo ni : shownNotifications) {
                LockScreenLog.debug("NotiGuideCard", ni + "");
            }
            LockScreenLog.debug("NotiGuideCard", "***** old2 *****");

            LockScreenLog.debug("NotiGuideCard", "***** new1 *****");
            for (NotificationInfo ni : newNotifications) {
                LockScreenLog.debug("NotiGuideCard", ni + "");
            }
            LockScreenLog.debug("NotiGuideCard", "***** new2 *****");
        }

        // Older notifications are dropped only when more than one arrives, so a single
        // notification is kept whatever its post time. This edits the caller's list in place.
        if (newNotifications.size() > 1) {
            Iterator<NotificationInfo> it = newNotifications.iterator();
            NotificationInfo ni = null;
            while (it.hasNext()) {
                ni = it.next();
                if (ni.postTime < startTime) {
                    it.remove();
                }
            }
        }

        // Every match is removed from newNotifications, so after this loop it holds only
        // notifications with no card yet.
        for (Iterator<NotificationInfo> sit = shownNotifications.iterator(); sit.hasNext();) {
            NotificationInfo shown = sit.next();

            boolean isExist = false;
            for (Iterator<NotificationInfo> nt = newNotifications.iterator(); nt.hasNext();) {

                NotificationInfo n = nt.next();

                LockScreenLog.debug("NotiGuideCard", "compare:" + shown + ", " + n);

                // The same object, or the same package and post time, counts as unchanged and
                // needs no event.
                if (n == shown
                        || (TextUtils.equals(n.packageName, shown.packageName) && n.postTime == shown.postTime)) {
                    isExist = true;
                    LockScreenLog.debug("NotiGuideCard", "already have, content not changed");
                    nt.remove();
                    // Stops at the first match, so each shown entry consumes at most one new
                    // notification.
                    break;
                }

                // Same package with another post time is taken as a newer notification for that
                // card. The shown entry is updated in place so its card keeps its identity.
                if (n.packageName.equals(shown.packageName)) {
                    isExist = true;
                    LockScreenLog.debug("NotiGuideCard", "already have, content changed");

                    nt.remove();
                    // Update time and information!
                    shown.title = n.title;
                    shown.text = n.text;
                    shown.postTime = n.postTime;

                    // notify view update
                    CardEvent event = new CardEvent(shown, 2);
                    CardManager.getInstance().postEvent(event);

                    break;
                }
            }

            // Nothing in the new list matches, so the card is removed by package name.
            if (!isExist) {
                // notify view delete
                CardManager.getInstance().removeCard(1, shown.packageName);
                // Iterator.remove keeps the outer loop valid while the shown list shrinks.
                sit.remove();
            }
        }

        // Only unmatched notifications are left here, so each becomes a new card.
        for (NotificationInfo n : newNotifications) {
            // Added after the matching, so a new entry is compared only on the next change.
            shownNotifications.add(n);

            // notify view add
            CardEvent event = new CardEvent(n, 1);
            CardManager.getInstance().postEvent(event);
        }
    }
}

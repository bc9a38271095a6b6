/*
 * Decides on each resume whether the notification-access guide card should be shown, and on pause
 * sends host event 3. The decision reads LockScreenSettings: the device must support the settings
 * screen, take-over must not be fully enabled, and the guide must not be stopped. Then the switch
 * must be on, the protect time since the open time must have passed, the show count must be under
 * its limit, and the interval since the last show must have passed.
 */
package com.daldato.lockscreen.notification.card;

import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.notification.LocalNotificationManager;
import com.daldato.lockscreen.util.LockScreenLog;

public class NotificationGuideLoader extends AbstractCardHandler {
    @Override
    public void onAttach() {
    }

    @Override
    public void onResume() {
        // Determine if notification guide should be shown
        if (shouldShowGuide()) {
            if (LockScreenLog.DEBUG) {
                LockScreenLog.debug("NotiGuideCard", "show noti guide card");
            }
            // A fresh card is built on each resume that passes the checks, so the guide can appear
            // again after every resume until its limits stop it.
            CardManager.getInstance().showCard(new NotificationGuideCard());
        }
    }

    @Override
    public void onPause() {
        // Host event 3 is sent on every pause, whether or not a guide card is showing.
        CardManager.getInstance().dispatchHostEvent(3, null);
    }

    @Override
    public void onDetach() {
    }

    private boolean shouldShowGuide() {
        boolean shouldShow = false;
        //api 大于18（android4.3）
        if (LockScreenLog.DEBUG) {
            LockScreenLog.debug("NotiGuideCard", "noti guide card isSupport :" + LocalNotificationManager.isSettingsActivityAvailable(appContext));
        }
        if (LocalNotificationManager.isSettingsActivityAvailable(appContext)
                && !LocalNotificationManager.isTakeOverEnabled(appContext)) {
            LockScreenSettings lockScreenSettings = LockScreenSettings.getInstance(appContext);
            if (!lockScreenSettings.isGuideStopped()) {
                long currentTime = System.currentTimeMillis();
                if (LockScreenLog.DEBUG) {
                    LockScreenLog.debug("NotiGuideCard", "noti guide swtich is :" + lockScreenSettings.isGuideSwitchOn());
                    LockScreenLog.debug("NotiGuideCard", "noti guide card openTime :" + (currentTime - lockScreenSettings.getOpenTime())
                            + "; new protect time:" + lockScreenSettings.getGuideProtectTime() / 3600000L);
                    LockScreenLog.debug("NotiGuideCard", "noti guide card showed times:" + lockScreenSettings.getGuideShowCount()
                            + "; limit:" + lockScreenSettings.getGuideShowLimit());
                    LockScreenLog.debug("NotiGuideCard", "noti guide card last show time span:" + (currentTime - lockScreenSettings.getGuideLastShowTime())
                            + "; interval time :" + lockScreenSettings.getGuideShowInterval());
                }
                // Example: with a limit of 3, a count of 2 passes and a count of 3 fails; with a
                // one-hour interval, a last show 30 minutes ago fails. All comparisons are strict,
                // so an exact match of a time span also fails.
                if (lockScreenSettings.isGuideSwitchOn() && ((currentTime - lockScreenSettings.getOpenTime() > lockScreenSettings.getGuideProtectTime())
                        && lockScreenSettings.getGuideShowCount() < lockScreenSettings.getGuideShowLimit()
                        && (currentTime - lockScreenSettings.getGuideLastShowTime() > lockScreenSettings.getGuideShowInterval()))) {
                    shouldShow = true;
                }
            }
        }
        return shouldShow;
    }
}

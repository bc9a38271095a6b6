/*
 * Card that asks the user to turn on notification take-over. Showing it updates the show count and
 * last-show time that NotificationGuideLoader checks; clicking it enables take-over through the
 * current activity and either confirms access that is already granted or leaves the lock screen so
 * the guide or settings can be seen.
 */
package com.daldato.lockscreen.notification.card;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.daldato.lockscreen.LockScreenActivityLauncher;
import com.daldato.lockscreen.LockScreenSettings;
import com.daldato.lockscreen.R;
import com.daldato.lockscreen.notification.LocalNotificationManager;
import com.daldato.lockscreen.notification.NotificationAccessChecker;
import com.daldato.lockscreen.util.LockScreenLog;
import com.daldato.lockscreen.util.StatsReporter;

import java.util.Locale;

public class NotificationGuideCard extends BaseCard {

    public NotificationGuideCard() {
        // Type 1 is the same type that AdCard uses.
        type = 1;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        Locale defaultLocale = Locale.getDefault();
        String language;
        String divider = " ";
        if (defaultLocale != null) {
            language = defaultLocale.getLanguage();
            // For a "zh" default language the two strings are joined with no space; every other
            // language, and a null locale, uses one space.
            if ("zh".equals(language)) {
                divider = "";
            } else {
                divider = " ";
            }
        }
        return appContext.getString(R.string.lock_screen_noti_guide_title) + divider + appContext.getString(R.string.lock_screen_noti_guide_content);
    }

    @Override
    public CharSequence getText() {
        return appContext.getString(R.string.lock_screen_noti_guide_content);
    }

    @Override
    public Drawable getIcon() {
        return appContext.getResources().getDrawable(R.drawable.lockscreen_noti_gudie_icon);
    }

    @Override
    public void onClick() {
        if (LockScreenLog.DEBUG) {
            LockScreenLog.debug("NotiGuideCard", "noti guide card onClick");
        }

        StatsReporter.reportEvent(appContext, "ls_nfk", "ls_ngoc", Integer.valueOf(1));
        // The current activity may be null after detach; setTakeOver uses it to start the settings
        // screen.
        boolean isNotifyOpen = LocalNotificationManager.setTakeOver(CardManager.getInstance().getActivity(), true);
        // Access is read again after setTakeOver so that a grant made before the click is
        // detected.
        if (NotificationAccessChecker.isAccessEnabled(appContext)) {
            StatsReporter.reportEvent(appContext, "ls_nfk", "ls_ngost", Integer.valueOf(1));
            //当功能已经开启后，就直接不跳转 设置功能提示用户成功
            if ( !isNotifyOpen ) {
                // Reached when access is granted and no guide was opened, so the card confirms
                // success and stays on the lock screen.
                Toast.makeText(appContext, R.string.lock_screen_notif_access_success_msg,Toast.LENGTH_SHORT).show();
                // This sends host event 3 with a null tag, the same event NotificationGuideLoader
                // sends on pause.
                CardManager.getInstance().dispatchHostEvent(getPriority(), getTag());
                return ;
            }
        }
        // In the other cases the lock screen is left, so the guide or settings screen opened by
        // setTakeOver is visible.
        LockScreenActivityLauncher.leaveLockScreen(appContext);
    }

    @Override
    public void onShow() {
        if (LockScreenLog.DEBUG) {
            LockScreenLog.debug("NotiGuideCard", "noti guide card onShow");
        }
        LockScreenSettings lockScreenSettings = LockScreenSettings.getInstance(appContext);
        int count = lockScreenSettings.getGuideShowCount() + 1;
        // These two stored values feed the loader's show-limit and show-interval checks, so each
        // display uses up one of the allowed shows.
        lockScreenSettings.setGuideShowCount(count);
        lockScreenSettings.setGuideLastShowTime(System.currentTimeMillis());
        StatsReporter.reportEvent(appContext, "ls_nfk", "ls_ngs", Integer.valueOf(1));
        if (LockScreenLog.DEBUG) {
            LockScreenLog.info("NotiGuideCard", "noti guide card show count:" + count);
        }
    }

    @Override
    public void onHide() {
    }
}

/*
 * Settings page laid over the lock screen, with a lock screen switch and a message switch.
 * createView inflates the layout, caches the views and resources, and draws the current state.
 * Each switch click flips its setting through AppContext and redraws through refreshView, and the
 * back button calls hide. refreshView can also be called from outside, as the fragment does on
 * resume, so it reads every value from AppContext each time.
 */
package com.daldato.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 详情设置页
 */

public class LockScreenSettingPage extends LockScreenPage {
    private AppContext settings;
    private Context context;

    private View messageContainer;
    private ImageView backButton;
    private ImageView switchButton;
    private ImageView messageSwitch;
    private TextView messageTitle;
    private TextView messageSummary;

    private Resources resources;

    /**
     * Only stores the context and AppContext; no views exist until createView runs.
     */
    public LockScreenSettingPage(Context context) {
        this.settings = AppContext.getInstance(context);
        this.context = context;
    }

    @Override
    public View createView(Activity activity) {
        // Inflated with no parent, since the fragment adds it to its container with MATCH_PARENT
        // sizes.
        View contentView = LayoutInflater.from(context).inflate(AppResources.Layout.lock_screen_setting_view,
                null, false);

        messageContainer = contentView.findViewById(AppResources.Id.message_container);

        backButton = (ImageView) contentView.findViewById(AppResources.Id.setting_back);
        switchButton = (ImageView) contentView.findViewById(AppResources.Id.setting_switch);
        messageSwitch = (ImageView) contentView.findViewById(AppResources.Id.massage_switch);
        messageTitle = (TextView) contentView.findViewById(AppResources.Id.message_title);
        messageSummary = (TextView) contentView.findViewById(AppResources.Id.message_summary);

        // Must be set before the refreshView call below, which reads drawables from it.
        resources = context.getResources();

        refreshView();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreenSettingPage.this.hide();
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored value, then redraws so the switch image and the message row's
                // enabled state follow it.
                settings.setLockScreenEnabled(!settings.isLockScreenEnabled());
                refreshView();
            }
        });

        messageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message setting goes through static AppContext calls; the redraw updates the
                // message switch image.
                AppContext.setMessageEnabled(context, !AppContext.isMessageEnabled(context));
                refreshView();
            }
        });

        return contentView;
    }

    @Override
    public void refreshView() {
        boolean lockScreenEnabled = settings.isLockScreenEnabled();
        // The message row is shown or hidden by AppContext.isMessageVisible alone, apart from both
        // switches.
        messageContainer.setVisibility(AppContext.isMessageVisible(context) ? View.VISIBLE : View.GONE);

        switchButton.setImageDrawable(lockScreenEnabled ?
                resources.getDrawable(AppResources.Drawable2.lock_screen_setting_switch_open) :
                resources.getDrawable(AppResources.Drawable2.lock_screen_setting_switch_close));

        // A disabled lock screen greys out the message row, which still shows the message value
        // with the no_enable drawables; lock off and messages on gives
        // lock_sreen_setting_no_enable_switch_open.
        messageTitle.setEnabled(lockScreenEnabled);
        messageSummary.setEnabled(lockScreenEnabled);
        messageSwitch.setEnabled(lockScreenEnabled);

        if (lockScreenEnabled) {
            messageSwitch.setImageDrawable(AppContext.isMessageEnabled(context) ?
                    resources.getDrawable(AppResources.Drawable2.lock_screen_setting_switch_open) :
                    resources.getDrawable(AppResources.Drawable2.lock_screen_setting_switch_close));
        } else {
            messageSwitch.setImageDrawable(AppContext.isMessageEnabled(context) ?
                    resources.getDrawable(AppResources.Drawable2.lock_sreen_setting_no_enable_switch_open) :
                    resources.getDrawable(AppResources.Drawable2.lock_sreen_setting_no_enable_switch_close));
        }

    }
}

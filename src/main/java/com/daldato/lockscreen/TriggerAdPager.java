package com.daldato.lockscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Page that the trigger plane opens over the slide view: an ad container with its failure text
 * and retry, and a close button that hides the page.
 */
public class TriggerAdPager extends BasePage {

    @Override
    public View createView(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(
                AppResources.Layout.lock_screen_trigger_ad_layout, null, false);
        contentView.findViewById(AppResources.Id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        return contentView;
    }
}

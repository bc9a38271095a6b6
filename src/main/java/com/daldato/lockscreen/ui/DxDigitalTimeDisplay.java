package com.daldato.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldato.lockscreen.AppResources;

public class DxDigitalTimeDisplay extends LinearLayout implements View.OnClickListener {
    private TextView hoursText;
    private TextView minutesText;

    private TextView hoursLabel;
    private TextView minutesLabel;

    public OnClickListener clickListener = null;

    public DxDigitalTimeDisplay(Context context) {
        super(context);
        init();
        // Made in code, so no inflater calls onFinishInflate.
        onFinishInflate();
    }

    public DxDigitalTimeDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), AppResources.Layout.lock_screen_digital_time_display, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The whole display acts as one clickable, focusable item. Clicks are forwarded to
        // clickListener with this view as the source.
        setOnClickListener(this);

        hoursText = (TextView)findViewById(AppResources.Id.digital_time_text_hours);
        hoursText.setTypeface(FontLoader.getTypeface(getContext(), 1));

        hoursLabel = (TextView)findViewById(AppResources.Id.digital_time_text_hours_lable);
        hoursLabel.setTypeface(FontLoader.getTypeface(getContext(), 1));
        minutesText = (TextView)findViewById(AppResources.Id.digital_time_text_minutes);
        minutesText.setTypeface(FontLoader.getTypeface(getContext(), 1));
        minutesLabel = (TextView)findViewById(AppResources.Id.digital_time_text_minutes_lable);
        minutesLabel.setTypeface(FontLoader.getTypeface(getContext(), 1));

        setClickable(true);
        setFocusable(true);
        // Children never take focus, so focus and clicks stay on the container.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Update the view to display the given amount of time.
     *
     * @param duration Amount of time to display (in seconds).
     */
    public void setDuration(int duration) {
        // Seconds are truncated, not rounded. For example, 7384 s gives 2 h, leaving 184 s, which
        // gives 3 min, and 4 s are dropped. A negative duration shows 0 h 0 min.
        int hours = 0;
        final int minutes;

        if (duration >= 3600) {
            hours = duration / 3600;
            duration -= 3600 * hours;
        }

        if (duration >= 60) {
            minutes = duration / 60;
        } else {
            minutes = 0;
        }

        setDigits(hours, minutes);
    }

    /**
     * Update the view to display the given time.
     *
     * @param hours Number of hours to display.
     * @param minutes Number of minutes to display.
     */
    public void setDigits(int hours, int minutes) {
        if (hours <= 999) { // at most 3 digits are shown for the hours
            hoursText.setText(String.valueOf(hours));
        } else {
            hoursText.setText("999");
        }

        if (hours >= 100) { // minutes are dropped once the hours need 3 digits
            minutesText.setText("0");
        } else {
            minutesText.setText(String.valueOf(minutes));
        }
    }

    /**
     * Setting the color for all the components inside the view
     *
     * @param color New color
     */
    public void setTextColor(int color) {
        hoursText.setTextColor(color);
        hoursLabel.setTextColor(color);
        minutesText.setTextColor(color);
        minutesLabel.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }
}

/*
 * Builds the lock screen from lock_screen_layout and keeps it live between resume and pause. A
 * time receiver redraws the clock, a BatteryObserver drives the charging line, and the trigger
 * plane animates. As CardManager's host, the view keeps cards and cardList in step, newest at
 * index 0, and reports the count after each change. The resumed flag makes resume and pause
 * register and unregister the receivers only once. destroy drops the battery listener and every
 * card.
 */
package com.daldato.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldato.acceleratecore.xlib.tool.impl.BatteryObserver;
import com.daldato.acceleratecore.xlib.tool.intf.IBatteryObserverListener;
import com.daldato.lockscreen.AppResources;
import com.daldato.lockscreen.notification.card.BaseCard;
import com.daldato.lockscreen.notification.card.Card;
import com.daldato.lockscreen.notification.card.CardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen's main view: label, clock, date, charging state, menu, the trigger plane and
 * the card list. It is the CardManager's host from its first resume.
 */
public class HealthChargeSlideView extends FrameLayout implements CardManager.CardHost,
        IBatteryObserverListener {
    /**
     * One up or down stroke of the plane and one propeller turn, in milliseconds.
     */
    private static final long TRIGGER_DURATION = 600L;

    private TextView labelView;
    private TextView timeView;
    private TextView weekDayView;
    private TextView chargeStatusView;
    private LockScreenMenuView menuView;
    private View triggerPlane;
    private View triggerPropeller;
    private LinearLayout cardList;

    /** Cards shown, newest first, each at the same index as its view in cardList. */
    private List<Card> cards = new ArrayList<Card>();

    private BatteryObserver batteryObserver;
    /**
     * True between resume and pause; it guards registering and unregistering so that neither
     * happens twice.
     */
    private boolean resumed = false;
    /**
     * Starts true, so the view takes every touch on itself until told otherwise.
     */
    private boolean useTouchInside = true;
    private boolean triggerAnimationInOneDuration = false;

    /**
     * Fires on each minute tick and on clock or time-zone changes; it is registered only in
     * resume.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTime();
        }
    };

    public HealthChargeSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, AppResources.Layout.lock_screen_layout, this);
        labelView = (TextView) findViewById(AppResources.Id.lock_screen_label);
        timeView = (TextView) findViewById(AppResources.Id.lock_screen_current_time);
        weekDayView = (TextView) findViewById(AppResources.Id.lock_screen_week_day);
        chargeStatusView = (TextView) findViewById(AppResources.Id.lock_screen_charge_status);
        menuView = (LockScreenMenuView) findViewById(AppResources.Id.lock_screen_menu_view);
        triggerPlane = findViewById(AppResources.Id.lock_screen_trigger_plane);
        triggerPropeller = findViewById(AppResources.Id.lock_screen_trigger_plane_propeller);
        cardList = (LinearLayout) findViewById(AppResources.Id.lock_screen_recycler_view);

        // Created here but not started until resume, so no battery callback arrives before then.
        batteryObserver = new BatteryObserver();
        batteryObserver.addListener(this);
    }

    public LockScreenMenuView getMenuView() {
        return menuView;
    }

    public void setLockScreenLabel(CharSequence label) {
        labelView.setText(label);
    }

    /**
     * With false, touches on the view itself are left to the views behind it (the pager).
     */
    public void setUseTouchInside(boolean useTouchInside) {
        this.useTouchInside = useTouchInside;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // true swallows every touch that reaches this view, so nothing under it sees them.
        return useTouchInside || super.onTouchEvent(event);
    }

    public void resume() {
        // The host is claimed on every resume, and the time is redrawn at once, because minute
        // ticks may have been missed while paused.
        CardManager.getInstance().setHost(this);
        showTime();
        if (!resumed) {
            resumed = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, filter);
            // The battery broadcast is sticky, so listening delivers the current state at once.
            batteryObserver.startListen();
        }
        // Restarts the animations on every resume, since pause clears them.
        startTriggerAnimation();
    }

    public void pause() {
        stopTriggerAnimation();
        if (resumed) {
            resumed = false;
            // Unregistering a receiver that is not registered throws, and the flag prevents that.
            getContext().unregisterReceiver(timeReceiver);
            batteryObserver.stopListen();
        }
    }

    public void destroy() {
        batteryObserver.removeListener(this);
        // Removing index 0 until the list is empty also destroys every card and drives the count
        // down to 0.
        while (!cards.isEmpty()) {
            removeCardAt(0);
        }
    }

    private void showTime() {
        long now = System.currentTimeMillis();
        // Example: at 14:05 the 12-hour form gives 2:05 and the 24-hour form 14:05; the date line
        // spells out the weekday and the month, with the day unpadded.
        timeView.setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm", now));
        weekDayView.setText(DateFormat.format("EEEE, MMMM d", now));
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        // Shown only while a charger is plugged in.
        if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
            chargeStatusView.setVisibility(View.GONE);
            return;
        }
        // A missing status extra reads as unknown, so the charging text is shown rather than the
        // full one.
        boolean full = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN) == BatteryManager.BATTERY_STATUS_FULL;
        chargeStatusView.setText(full ? AppResources.String.lock_screen_tips_battery_full
                : AppResources.String.lock_screen_tips_charging);
        chargeStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * With true, the next trigger animations play one cycle instead of repeating.
     */
    public void setTriggerAnimationInOneDuration(boolean triggerAnimationInOneDuration) {
        this.triggerAnimationInOneDuration = triggerAnimationInOneDuration;
    }

    /**
     * The plane bobs up and down while its propeller spins.
     */
    public void startTriggerAnimation() {
        // With REVERSE and a repeat count of 1, each animation runs twice: the plane rises and
        // falls back once and the propeller turns two full circles, 1200 ms in all.
        int repeatCount = triggerAnimationInOneDuration ? 1 : Animation.INFINITE;

        // A negative y moves the plane up; the distance comes from a dimension resource, so it
        // scales with screen density.
        Animation bob = new TranslateAnimation(0, 0, 0, -getResources().getDimensionPixelSize(
                AppResources.Dimen.lock_screen_trigger_plane_up_distance));
        bob.setDuration(TRIGGER_DURATION);
        bob.setRepeatMode(Animation.REVERSE);
        bob.setRepeatCount(repeatCount);
        triggerPlane.startAnimation(bob);

        Animation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(TRIGGER_DURATION);
        // Linear, so the repeated turns join at an even speed instead of easing at every 360
        // degrees.
        spin.setInterpolator(new LinearInterpolator());
        spin.setRepeatCount(repeatCount);
        triggerPropeller.startAnimation(spin);
    }

    public void stopTriggerAnimation() {
        triggerPlane.clearAnimation();
        triggerPropeller.clearAnimation();
    }

    // ------------------------------------------- CardHost -------------------------------------------

    /**
     * The card's own view when it has one, else a row with its icon, title and text. A card with
     * the tag of a shown card replaces it.
     */
    @Override
    public void showCard(final Card card) {
        // Tag matching runs first, so a replaced card is destroyed before its successor is
        // counted. The priority 0 is ignored when a tag is given.
        if (card.getTag() != null) {
            removeCards(card.getTag(), 0);
        }
        View view = card instanceof BaseCard ? ((BaseCard) card).getView() : null;
        if (view == null) {
            // Inflated without attaching, since the addView below places it at the top.
            view = LayoutInflater.from(getContext()).inflate(AppResources.Layout.lock_screen_card_view,
                    cardList, false);
            ((ImageView) view.findViewById(AppResources.Id.lscv_icon)).setImageDrawable(card.getIcon());
            ((TextView) view.findViewById(AppResources.Id.lscv_title)).setText(card.getTitle());
            ((TextView) view.findViewById(AppResources.Id.lscv_msg)).setText(card.getText());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    card.onClick();
                }
            });
        }
        // Both lists insert at 0, so a view and its card share an index, which removeCardAt relies
        // on.
        cardList.addView(view, 0);
        cards.add(0, card);
        // Reported before onShow, so the count already includes this card when onShow runs.
        CardManager.getInstance().setCount(cards.size());
        card.onShow();
    }

    /**
     * With a tag, removes the cards of that tag; without, the cards whose priority is eventId
     * (3 the guide card, 4 the ad card).
     */
    @Override
    public void onHostEvent(int eventId, Object data) {
        removeCards(data, eventId);
    }

    private void removeCards(Object tag, int priority) {
        // Walks from the end, so removing index i never shifts an entry still to be checked.
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card card = cards.get(i);
            // Example: removeCards(null, 4) removes each card whose priority is 4, and
            // removeCards(tag, 0) removes by tag only.
            if (tag != null ? tag.equals(card.getTag()) : card.getPriority() == priority) {
                removeCardAt(i);
            }
        }
    }

    private void removeCardAt(int index) {
        cardList.removeViewAt(index);
        Card card = cards.remove(index);
        CardManager.getInstance().setCount(cards.size());
        // destroy runs only after the card has left both lists and the count has been updated.
        card.destroy();
    }

    /**
     * CardManager sets state 2 once its handlers have paused; the shown cards stay until they are
     * removed, so the view has nothing to change.
     */
    @Override
    public void setHostState(int state) {
    }
}

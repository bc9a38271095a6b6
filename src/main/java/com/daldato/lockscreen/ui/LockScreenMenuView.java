/*
 * Builds one item view per entry of ITEM_TITLES into menu_area at construction. A click hides the
 * menu and then reports the item's 1-based position to the listener. setMainView hooks the
 * surrounding view so that a press outside closes the menu. Visibility is the only open or closed
 * state.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldato.lockscreen.AppResources;

/**
 * Drop-down menu of the lock screen. Item 1 is feedback and item 2 the settings page; the
 * listener decides what each does.
 */
public class LockScreenMenuView extends FrameLayout {
    /**
     * The order here sets the positions: index 0 reports 1 and index 1 reports 2.
     */
    private static final int[] ITEM_TITLES = {
            AppResources.String.lock_screen_menu_feed_back,
            AppResources.String.lock_screen_setting
    };

    private OnMenuItemClickListener onMenuItemClickListener;

    public LockScreenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, AppResources.Layout.lock_screen_menu_view, this);
        ViewGroup menuArea = (ViewGroup) findViewById(AppResources.Id.menu_area);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < ITEM_TITLES.length; i++) {
            // A fresh final on each pass, so each click listener captures its own position.
            final int position = i + 1;
            TextView item = (TextView) inflater.inflate(AppResources.Layout.lock_screen_menu_item_view,
                    menuArea, false);
            item.setText(ITEM_TITLES[i]);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden first, so the menu closes whatever the listener does, and also when
                    // no listener is set.
                    hide();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            menuArea.addView(item);
        }
    }

    public boolean isShowing() {
        // INVISIBLE and GONE both count as closed.
        return getVisibility() == View.VISIBLE;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * A touch that reaches the main view, outside the menu, closes the menu.
     */
    public void setMainView(View mainView) {
        // setOnTouchListener replaces any listener mainView already had.
        mainView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
                    hide();
                }
                // false lets the press carry on to mainView's own handling, so closing the menu
                // never eats the touch.
                return false;
            }
        });
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}

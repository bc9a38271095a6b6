/*
 * Paging is blocked by turning down both touch hooks while noScroll is set. Clearing it restores
 * the normal ViewPager handling at the next touch.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off while a page covers the lock screen.
 */
public class DXViewPager extends ViewPager {
    private boolean noScroll = false;

    public DXViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While true the pager takes no touch, so it stays on its current page.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here lets the pages' own children keep their touches, instead of the
        // pager taking over a drag.
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !noScroll && super.onTouchEvent(event);
    }
}

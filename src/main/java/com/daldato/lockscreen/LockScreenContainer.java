/*
 * Lets the lock-screen fragment reach the host's pager and report its state without depending on
 * LockScreenActivity itself.
 */
package com.daldato.lockscreen;

import android.support.v4.view.ViewPager;

/**
 * The activity that holds the lock-screen fragment in its pager.
 */
public interface LockScreenContainer {
    ViewPager getViewPager();

    void onFragmentStateChanged(boolean state);
}

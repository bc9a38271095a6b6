/*
 * A two-page ViewPager opens on LockScreenFragment; selecting page 0 finishes the activity, which
 * is how unlocking happens. Back is routed to the lock-screen fragment, which is found by the tag
 * FragmentPagerAdapter gives it. The activity also serves as the fragment's LockScreenContainer.
 */
package com.daldato.lockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.lockscreen.ui.DXViewPager;

/**
 * The lock screen: a pager of an empty page and LockScreenFragment, opened on the fragment.
 * Swiping to the empty page unlocks.
 */
public class LockScreenActivity extends FragmentActivity implements LockScreenContainer {
    /**
     * Page positions also fix the swipe direction: the empty page lies to the left of the lock
     * screen.
     */
    private static final int EMPTY_PAGE = 0;
    private static final int LOCK_SCREEN_PAGE = 1;

    private DXViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide view's and info area's BatteryObservers take their context from XLibFactory.
        XLibFactory.setApplication(getApplicationContext());
        setContentView(AppResources.Layout.lock_screen_fragment_tab_activity);
        viewPager = (DXViewPager) findViewById(AppResources.Id.pager);
        // FragmentPagerAdapter keeps each fragment it makes in the fragment manager, tagged
        // android:switcher:<pager id>:<position>, which onBackPressed relies on.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only called when the manager holds no fragment for that position, so each page
                // is built once, not on every swipe.
                return position == EMPTY_PAGE ? new EmptyFragment() : new LockScreenFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Set before the listener is attached, so opening on page 1 does not reach onPageSelected.
        viewPager.setCurrentItem(LOCK_SCREEN_PAGE);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == EMPTY_PAGE) {
                    // Finishing is the unlock; no other unlock call is made here.
                    finish();
                }
            }
        });
    }

    /**
     * Back closes the menu, else a page over the slide view; it never unlocks.
     */
    @Override
    public void onBackPressed() {
        // The same tag FragmentPagerAdapter builds: with pager id P the lock-screen page is
        // android:switcher:P:1.
        LockScreenFragment fragment = (LockScreenFragment) getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + AppResources.Id.pager + ":" + LOCK_SCREEN_PAGE);
        // Null until the pager has made the fragment; back then does nothing, since
        // super.onBackPressed is never called.
        if (fragment != null && !fragment.onBackPressed()) {
            fragment.handleBackIfPageShown();
        }
    }

    @Override
    public ViewPager getViewPager() {
        // The fragment reaches the pager through LockScreenContainer, not through this class.
        return viewPager;
    }

    /**
     * The activity keeps no state of the fragment's.
     */
    @Override
    public void onFragmentStateChanged(boolean state) {
    }

    /**
     * The page beside the lock screen; reaching it unlocks.
     */
    public static class EmptyFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view itself.
            return inflater.inflate(AppResources.Layout.lock_screen_empty_layout, container, false);
        }
    }
}

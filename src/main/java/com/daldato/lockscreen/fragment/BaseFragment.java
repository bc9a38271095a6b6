/*
 * Base for the lock screen's fragments. onAttach and onDetach keep activity set only while the
 * fragment is attached. findView searches under rootView, which a subclass must assign in
 * onCreateView before calling it.
 */
package com.daldato.lockscreen.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment that keeps its activity while attached (null otherwise) and the root view that
 * onCreateView sets.
 */
public class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Throws NullPointerException while rootView is still null.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Returns true when the fragment consumed the back press.
     */
    public boolean onBackPressed() {
        // false lets the host activity run its default back handling.
        return false;
    }
}

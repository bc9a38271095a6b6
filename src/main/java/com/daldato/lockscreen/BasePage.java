/*
 * One listener slot links a page to the fragment that shows it. hide is a no-op while no listener
 * is set, including after release.
 */
package com.daldato.lockscreen;

import android.app.Activity;
import android.view.View;

/**
 * A page shown over the lock screen's slide view. It closes itself through hide(), which runs
 * the listener the fragment set; the fragment then calls release().
 */
public abstract class BasePage {
    private OnHideListener onHideListener;

    /**
     * Builds the page's view; the activity is passed because subclasses need it to inflate views
     * and load ads.
     */
    public abstract View createView(Activity activity);

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }

    public void hide() {
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }

    /**
     * Subclasses that override release must call super so the listener is dropped.
     */
    public void release() {
        onHideListener = null;
    }

    public interface OnHideListener {
        void onHide();
    }
}

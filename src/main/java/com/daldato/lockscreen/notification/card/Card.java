/*
 * The contract between cards and the host: identity through type, tag and priority; content
 * through title, text and icon; plus click, show, hide and destroy callbacks.
 */
package com.daldato.lockscreen.notification.card;

import android.graphics.drawable.Drawable;

public interface Card {
    void setType(int type);

    int getType();

    void destroy();

    int getPriority();

    Object getTag();

    CharSequence getTitle();

    CharSequence getText();

    Drawable getIcon();

    void onClick();

    void onShow();

    void onHide();
}

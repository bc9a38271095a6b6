/*
 * Base for the card lifecycle handlers; each one keeps the application context taken from
 * AppContext when it is created.
 */
package com.daldato.lockscreen.notification.card;

import android.content.Context;

import com.daldato.lockscreen.AppContext;

public abstract class AbstractCardHandler implements CardLifecycle {
    protected Context appContext;

    public AbstractCardHandler() {
        appContext = AppContext.getContext();
    }
}

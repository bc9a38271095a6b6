/*
 * Shared base for cards: it stores the application context and a type that subclasses usually set
 * in their constructors. getView returns null and destroy does nothing, so cards whose content is
 * drawn from title, text and icon need not override them.
 */
package com.daldato.lockscreen.notification.card;

import android.content.Context;
import android.view.View;

import com.daldato.lockscreen.AppContext;

public abstract class BaseCard implements Card {
    protected Context appContext;
    protected int type;

    public BaseCard() {
        appContext = AppContext.getContext();
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    public View getView() {
        return null;
    }

    @Override
    public void destroy() {
    }


}

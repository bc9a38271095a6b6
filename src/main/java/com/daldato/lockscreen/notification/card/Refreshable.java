/*
 * Implemented by anything that CardRefresher should refresh each time the cards resume.
 */
package com.daldato.lockscreen.notification.card;

public interface Refreshable {
    void refresh();
}

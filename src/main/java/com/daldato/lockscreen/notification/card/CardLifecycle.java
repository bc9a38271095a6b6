/*
 * Callbacks that CardManager sends to every handler in the order attach, resume, pause, detach.
 */
package com.daldato.lockscreen.notification.card;

public interface CardLifecycle {
    void onAttach();

    void onResume();

    void onPause();

    void onDetach();
}

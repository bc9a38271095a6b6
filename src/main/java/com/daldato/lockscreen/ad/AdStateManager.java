/*
 * Holds one volatile flag, so a write on one thread is seen by reads on any other.
 */
package com.daldato.lockscreen.ad;

/**
 * Whether the lock screen is showing with the screen on.
 */
public class AdStateManager {
    private static volatile boolean screenOn;

    public static void setScreenOn(boolean on) {
        screenOn = on;
    }
}

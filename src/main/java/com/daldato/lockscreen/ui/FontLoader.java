/*
 * Static helpers that map a font type to a system typeface; neither method reads the context it is
 * given.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Gives the typefaces of the lock screen's font types. Only system typefaces are used, so no
 * font file is needed.
 */
public class FontLoader {

    /**
     * Font type 1 is the light face of the clock and time digits; other types get null, which
     * leaves the view's default face.
     */
    public static Typeface getTypeface(Context context, int fontType) {
        // Asks for the family by name, so the system's sans-serif family in its light weight is
        // used.
        return fontType == 1 ? Typeface.create("sans-serif-light", Typeface.NORMAL) : null;
    }

    /**
     * System typefaces cover every language, so they are always enabled.
     */
    public static boolean isFontEnabled(Context context) {
        return true;
    }
}

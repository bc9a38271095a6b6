/*
 * A TextView that applies a FontLoader typeface chosen in XML and can switch between two pixel
 * text sizes. With auto-resize on, it uses the normal size when the text fits the width inside the
 * padding, and the shrunk size otherwise. The check reruns whenever the text changes, the width
 * changes, or the view is measured, so a width that is unknown at first gets handled later.
 */
package com.daldato.lockscreen.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.daldato.lockscreen.AppResources;

public class FontTextView extends TextView {
    /**
     * -1 means no typeface has been applied yet; setFontType() compares against it to skip repeat
     * calls.
     */
    private int fontType = -1;

    private int textSizeNormal = 50;

    /**
     * Applied when the text, measured at textSizeNormal, is at least as wide as the space
     * available.
     */
    private int textSizeShrunk = 70;

    /**
     * Scratch paint reused for measuring, so the view's own paint keeps its size until
     * setTextSize() is called.
     */
    private TextPaint paint;

    private boolean autoResize = false;

    /**
     * When true, the typeface is applied even if FontLoader.isFontEnabled() returns false.
     */
    private boolean useFontAlways = false;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    /**
     * Views built in code pass null attrs, so no typeface is applied for them here.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppResources.Styleable.lsFontTextView);
            int count = typedArray.getIndexCount();
            // Used when the XML sets no font type.
            int fontType = 1;
            int index;
            for (int i = 0; i < count; i++) {
                index = typedArray.getIndex(i);
                if (index == AppResources.Styleable.lsFontTextView_lsFontType) {
                    fontType = typedArray.getInteger(index, 1);
                } else if (index == AppResources.Styleable.lsFontTextView_lsAutoResize) {
                    autoResize = typedArray.getBoolean(index, autoResize);
                } else if (index == AppResources.Styleable.lsFontTextView_lsFontSize1) {
                    textSizeNormal = typedArray.getDimensionPixelSize(index, textSizeNormal);
                } else if (index == AppResources.Styleable.lsFontTextView_lsFontSize2) {
                    textSizeShrunk = typedArray.getDimensionPixelSize(index, textSizeShrunk);
                } else if (index == AppResources.Styleable.lsFontTextView_lsIsUseFontEver) {
                    useFontAlways = typedArray.getBoolean(index, false);
                }
            }
            typedArray.recycle();
            // Called after the loop so that useFontAlways is already read, whatever the attribute
            // order.
            setFontType(fontType);
        }
    }

    /**
     * The field changes only once a typeface is actually set, so a call that is refused or gets a
     * null typeface can be retried later.
     */
    public void setFontType(int fontType) {
        if (fontType != this.fontType) {
            if (useFontAlways || FontLoader.isFontEnabled(getContext())) {
                Typeface typeface = FontLoader.getTypeface(getContext(), fontType);
                if (typeface != null) {
                    setIncludeFontPadding(false);
                    setTypeface(typeface);
                    this.fontType = fontType;
                }
            }
        }
    }

    public int getFontType() {
        return fontType;
    }

    private void autoResizeText(String text, int width) {
        // Example: width 300 with 10 px padding on each side gives w = 280; text measuring 280 or
        // more at the normal size switches to the shrunk size.
        int w = width - getPaddingLeft() - getPaddingRight();
        // Zero or negative width, as before layout, leaves the size unchanged; onSizeChanged or
        // onMeasure retries later.
        if (w > 0) {
            int textSize = textSizeNormal;
            if (paint == null) {
                paint = new TextPaint();
            }
            paint.set(getPaint());
            paint.setTextSize(textSize);
            float measureUnitWidth = paint.measureText(text);
            if (measureUnitWidth >= w) {
                textSize = textSizeShrunk;
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth() may still be 0 here, in which case autoResizeText does nothing.
        if (autoResize && this.length() > 0) {
            autoResizeText(text.toString(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change can change the outcome, so height-only changes are ignored.
        if (w != oldw) {
            if (autoResize && this.length() > 0) {
                autoResizeText(getText().toString(), w);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (autoResize && this.length() > 0) {
            autoResizeText(getText().toString(), getMeasuredWidth());
        }
    }

}

/*
 * Draws the image clipped to a rounded rectangle over its on-screen area, with corners chosen by a
 * bit mask. With no radius, no corners or no drawable it draws as a plain ImageView. The clip path
 * is rebuilt on every draw, so changes to size, scale or padding are picked up.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image with some corners rounded.
 */
public class RoundedImageView extends ImageView {
    /**
     * One Path reused across draws, reset each time, so no path is allocated per frame.
     */
    private final Path clipPath = new Path();
    private int radius;
    private int corners;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bitmap with the corners in the mask rounded by radius px: 1 top left, 2 top right,
     * 4 bottom right, 8 bottom left, so 3 rounds the top two corners and 12 the bottom two.
     */
    public void setRoundedBitmap(Bitmap bitmap, int radius, int corners) {
        this.radius = radius;
        this.corners = corners;
        // setImageBitmap requests a redraw, so the new radius and corners take effect on the next
        // onDraw.
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (radius <= 0 || corners == 0 || drawable == null) {
            super.onDraw(canvas);
            return;
        }
        // The image's area on the view, within the padding.
        RectF bounds = new RectF(drawable.getBounds());
        // The image matrix maps drawable bounds to the scaled image; a 100x100 drawable drawn at
        // 2x becomes 200x200.
        getImageMatrix().mapRect(bounds);
        // The matrix works in content space, so the padding is added to reach view coordinates.
        bounds.offset(getPaddingLeft(), getPaddingTop());
        // Cropping to the content box puts the rounded corners on the visible edge when the image
        // overflows, as with centerCrop.
        bounds.intersect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float[] radii = new float[8];
        // radii holds x,y pairs clockwise from top left, matching the mask bits: corners 3 (bits 0
        // and 1) fills radii[0] to radii[3].
        for (int corner = 0; corner < 4; corner++) {
            if ((corners & (1 << corner)) != 0) {
                radii[corner * 2] = radius;
                radii[corner * 2 + 1] = radius;
            }
        }
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // save and restoreToCount limit the clip to this image's drawing, so later drawing on the
        // canvas is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}

/*
 * Clips the image to a rounded rectangle covering the whole view when the corner radius is
 * positive, and draws it unclipped otherwise. The radius is in pixels and is changed only through
 * setmBorderRadius, which redraws.
 */
package com.belsaren.health.project.tool.control.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image is clipped to a rounded rectangle of the given corner radius.
 */
public class PortionRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * At 0 or below, onDraw skips the clip path entirely.
     */
    private float mBorderRadius = 0;

    public PortionRoundImageView(Context context) {
        super(context);
    }

    public PortionRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortionRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmBorderRadius(float mBorderRadius) {
        this.mBorderRadius = mBorderRadius;
        invalidate();
    }

    public float getmBorderRadius() {
        return mBorderRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBorderRadius > 0) {
            clipPath.reset();
            // The rectangle is rebuilt on every draw, so it follows size changes. It spans the
            // full view, padding included.
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, mBorderRadius, mBorderRadius, Path.Direction.CW);
            // save and restore keep the clip from affecting anything drawn after the image.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

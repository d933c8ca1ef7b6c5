/*
 * Draws a progress ring and passes each accepted count to a listener. setCurrentCount caps the
 * count at maxCount, schedules a redraw with postInvalidate and then calls the listener with the
 * count cut to an int. onDraw reads maxCount and currentCount on every frame to size the arc. A
 * count stored earlier is not capped again when setMaxCount later lowers the maximum, so
 * setMaxCount should come before the counts that depend on it.
 */
package com.belsaren.health.project.tool.control.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

/**
 * Firmware update ring: a track circle and an arc of currentCount/maxCount. Every new count is
 * reported to the OnUpDateProgress listener (the screen shows it as a percentage).
 */
public class UpDateProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int mBgCicleColor;
    private int progressColor;
    private float strokeWidth;
    /**
     * With the default of 100 each count is directly a percentage, until setMaxCount changes the
     * scale.
     */
    private float maxCount = 100;
    private float currentCount = 0;
    private OnUpDateProgress onUpDateProgress;

    public UpDateProgressView(Context context) {
        this(context, null);
    }

    public UpDateProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpDateProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgCicleColor = getResources().getColor(R.color.color_eeeeee);
        progressColor = getResources().getColor(R.color.theme_color);
        strokeWidth = getResources().getDimension(R.dimen.padding_4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setmBgCicleColor(int mBgCicleColor) {
        this.mBgCicleColor = mBgCicleColor;
        postInvalidate();
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        postInvalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        // Only the upper bound is applied: with maxCount 100, setCurrentCount(130) stores 100 and
        // reports 100 to the listener.
        this.currentCount = Math.min(currentCount, maxCount);
        // postInvalidate only schedules the redraw, so the listener below runs before the ring is
        // repainted.
        postInvalidate();
        if (onUpDateProgress != null) {
            onUpDateProgress.upDateProgress((int) this.currentCount);
        }
    }

    public void setOnUpDateProgress(OnUpDateProgress onUpDateProgress) {
        this.onUpDateProgress = onUpDateProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by a whole stroke width, so the half of the stroke that lies outside
        // the circle still fits in the view; a 200x120 view with an 8 px stroke gives cx 100, cy
        // 60 and radius 52.
        float radius = Math.min(cx, cy) - strokeWidth;
        // When the view is no larger than twice the stroke, or before layout, nothing is drawn.
        if (radius <= 0) {
            return;
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(mBgCicleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // The reused oval bounds the same circle as the track, so the arc lies exactly on it
        // without allocating in onDraw.
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(progressColor);
        // Example: count 25 of 100 gives a 90 degree sweep. A non-positive maximum gives no arc
        // instead of dividing by it.
        float sweep = maxCount > 0 ? 360f * currentCount / maxCount : 0;
        // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise from there.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }

    public interface OnUpDateProgress {
        void upDateProgress(int currentCount);
    }
}

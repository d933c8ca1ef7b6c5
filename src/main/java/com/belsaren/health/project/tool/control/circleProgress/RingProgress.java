/*
 * Each setter stores a value and calls postInvalidate, so onDraw rebuilds the whole picture from
 * the fields every frame. The layers are painted in order: the inner disc, then the track, then
 * the progress arc over them, then the text. Because postInvalidate only queues a redraw, the
 * setters can be called from a worker thread.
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
 * Progress ring: a track circle and an arc of progress/max sweeping clockwise from 12 o'clock
 * (style STROKE), or a filled sector of it (style FILL), with an optional filled inner circle and
 * a centre text given by the OnChangeListener (the progress number when there is none).
 */
public class RingProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * These are the values for setStyle. Any other value draws like STROKE, since onDraw only
     * tests for FILL.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;
    private int style = STROKE;
    private int max = 100;
    private int progress = 0;
    private float ringWidth;
    private int ringColor;
    private int ringProgressColor;
    private boolean drawCircle = true;
    private boolean textIsShow = true;
    private OnChangeListener onChangeListener;

    public RingProgress(Context context) {
        this(context, null);
    }

    public RingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = getResources().getDimension(R.dimen.padding_5);
        ringColor = getResources().getColor(R.color.color_f5f5f5);
        ringProgressColor = getResources().getColor(R.color.theme_color);
        textPaint.setColor(getResources().getColor(R.color.color_222222));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_16));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius runs to the middle of the stroke, so the ring's outer edge touches the view's
        // smaller side.
        float radius = Math.min(cx, cy) - ringWidth / 2f;
        if (radius <= 0) {
            return;
        }
        // The inner disc stops at the ring's inner edge (radius minus half the stroke) and uses
        // the track colour.
        if (drawCircle) {
            ringPaint.setStyle(Paint.Style.FILL);
            ringPaint.setColor(ringColor);
            canvas.drawCircle(cx, cy, radius - ringWidth / 2f, ringPaint);
        }
        // Style and width are reset each frame because the same Paint may still be set to FILL by
        // the disc or by the previous frame's sector.
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(ringProgressColor);
        if (style == FILL) {
            ringPaint.setStyle(Paint.Style.FILL);
            // useCenter true closes the arc through the centre into a pie slice. In FILL style
            // this covers the inner disc with the progress colour.
            canvas.drawArc(oval, -90, getSweepAngle(), true, ringPaint);
        } else {
            canvas.drawArc(oval, -90, getSweepAngle(), false, ringPaint);
        }
        if (textIsShow) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the text vertically on
            // cy.
            canvas.drawText(getText(), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    /**
     * Degrees of the progress arc: progress/max of the full circle, 0..360.
     */
    public float getSweepAngle() {
        if (max <= 0) {
            return 0;
        }
        // Progress is clamped to 0..max before scaling: 30 of 120 gives 90 degrees and 150 of 120
        // gives 360. The float 360f keeps the division fractional, so 1 of 3 gives 120 rather than
        // 0.
        return 360f * Math.max(0, Math.min(progress, max)) / max;
    }

    /**
     * Centre text: the listener's text for the current progress, else the progress itself.
     */
    public String getText() {
        // The listener is asked on every draw, so its text can depend on state outside this view.
        return onChangeListener != null ? onChangeListener.setTest(progress) : String.valueOf(progress);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        // Progress is not clamped here. The clamp happens when the sweep is computed, so lowering
        // max below the progress just shows a full ring.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * May be called from a worker thread: redraws through postInvalidate.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * @param style STROKE (arc on the ring) or FILL (filled sector)
     */
    public void setStyle(int style) {
        this.style = style;
        postInvalidate();
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
        postInvalidate();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        postInvalidate();
    }

    public void setRingProgressColor(int ringProgressColor) {
        this.ringProgressColor = ringProgressColor;
        postInvalidate();
    }

    public void setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
        postInvalidate();
    }

    public void setTextIsShow(boolean textIsShow) {
        this.textIsShow = textIsShow;
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        postInvalidate();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
        // Redraws so the listener's text appears at once.
        postInvalidate();
    }

    public interface OnChangeListener {
        /**
         * @return the centre text for this progress
         */
        String setTest(int progress);
    }
}

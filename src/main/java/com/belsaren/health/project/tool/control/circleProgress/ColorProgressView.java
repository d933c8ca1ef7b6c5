/*
 * current, max and isAdd are shared state. startAnimat drives current linearly with a
 * ValueAnimator, each frame invalidates, and onDraw turns current/max into a sweep angle and a
 * centre number. The arc uses a three-stop sweep gradient whose first and last stops match, so the
 * colour seam blends at the top once the canvas is rotated. Starting again, or leaving the window,
 * cancels the running animator and leaves current wherever it stopped.
 */
package com.belsaren.health.project.tool.control.circleProgress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belsaren.health.project.R;

/**
 * Measuring ring: a background circle and a colour-gradient arc that runs from a start value to
 * an end value out of a maximum over a given time. Counting up (setAdd(true)) the arc grows from
 * 12 o'clock; counting down it shows what is left. The current value can be shown in the centre.
 */
public class ColorProgressView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int mBgCicleColor;
    private final int startColor;
    private final int endColor;
    private float strokeWidth;
    private boolean showText = true;
    private boolean isAdd = true;
    private float current = 0;
    private float max = 100;
    private ValueAnimator animator;

    public ColorProgressView(Context context) {
        this(context, null);
    }

    public ColorProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgCicleColor = getResources().getColor(R.color.color_eeeeee);
        startColor = getResources().getColor(R.color.color_8170ff);
        endColor = getResources().getColor(R.color.theme_color);
        strokeWidth = getResources().getDimension(R.dimen.padding_6);
        bgPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.color_333333));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_24));
    }

    public void setText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setAdd(boolean add) {
        isAdd = add;
        invalidate();
    }

    public void setmBgCicleColor(int mBgCicleColor) {
        this.mBgCicleColor = mBgCicleColor;
        invalidate();
    }

    /**
     * Animates the value from start to end, out of max, in duration ms.
     */
    public void startAnimat(int start, int end, int max, long duration) {
        // Cancels any earlier run first, so two animators never write current at the same time.
        onAnimatEnd();
        // max is set before the first frame. A max of 0 or less gives a sweep of 0.
        this.max = max;
        this.current = start;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Stops the animation where it is.
     */
    public void onAnimatEnd() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public float getCurrent() {
        return current;
    }

    /**
     * Degrees of the coloured arc: current/max counting up, what is left counting down.
     */
    public float getSweepAngle() {
        if (max <= 0) {
            return 0;
        }
        // The fraction is clamped to 0..1. For current 30 of max 120 the fraction is 0.25, which
        // gives 90 degrees counting up and 270 counting down.
        float fraction = Math.max(0, Math.min(1, current / max));
        return 360f * (isAdd ? fraction : 1 - fraction);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here means no further frame updates arrive for a detached view.
        onAnimatEnd();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves one full stroke width inside the smaller half-size. A view too small
        // for that draws nothing.
        float radius = Math.min(cx, cy) - strokeWidth;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        bgPaint.setColor(mBgCicleColor);
        bgPaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cy, radius, bgPaint);
        progressPaint.setStrokeWidth(strokeWidth);
        // A new gradient is built each frame around the current centre, so it follows size
        // changes.
        progressPaint.setShader(new SweepGradient(cx, cy, new int[]{startColor, endColor, startColor}, null));
        canvas.save();
        // Rotating by -90 moves angle 0 from 3 o'clock to 12 o'clock, so the arc and the
        // gradient's first stop both begin at the top.
        canvas.rotate(-90, cx, cy);
        canvas.drawArc(oval, 0, getSweepAngle(), false, progressPaint);
        canvas.restore();
        if (showText) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Counting up, the number is the value itself; counting down, it is the remainder.
            // With max 60 and current 45.4, it shows 45 counting up and 15 counting down.
            int value = Math.round(isAdd ? current : max - current);
            // Moving the baseline by half of ascent plus descent centres the text vertically on
            // cy.
            canvas.drawText(String.valueOf(value), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}

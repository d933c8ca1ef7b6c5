/*
 * Draws a ripple animation. A ValueAnimator sweeps phase from 0 to 1 every three seconds without
 * end, and each update stores the phase and invalidates the view. onDraw turns that single phase
 * into three staggered rings whose radius grows and whose alpha falls with each ring's own
 * progress. Rings are drawn only while the animator runs, so stopping it, which also happens on
 * detach, clears them.
 */
package com.belsaren.health.project.tool.control.radar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belsaren.health.project.R;

/**
 * Scanning animation of the device search: rings that grow from the centre and fade out, shown
 * while the ripple animation runs.
 */
public class RadarView extends View {

    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase = 0;
    private int rippleColor;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rippleColor = getResources().getColor(R.color.theme_color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void startRippleAnimation() {
        // Prevents a second start from stacking another endless animator on top of the running
        // one.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With the animator gone, the next onDraw returns early and the rings disappear.
        phase = 0;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not keep invalidating a detached view.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRippleAnimationRunning()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each ring is offset by a third of the cycle and wrapped into 0..1, so at phase 0.5
            // the rings sit at 0.5, 0.833 and 0.167 of the radius.
            float p = (phase + i / (float) RIPPLE_COUNT) % 1f;
            paint.setColor(rippleColor);
            // Alpha falls linearly from 120 at the centre to 0 at full radius, so p 0.5 gives 60.
            paint.setAlpha((int) (120 * (1 - p)));
            canvas.drawCircle(cx, cy, max * p, paint);
        }
    }
}

/*
 * A single circle (centre, radius, colour) is shared state that both reveal and hide feed into one
 * ValueAnimator on the radius. Each update redraws, and onDraw paints the circle only while its
 * radius is positive and its colour is not fully transparent. A new call cancels the running
 * animation first, so the last call wins. The colour changes to the end colour only when an
 * animation finishes without being cancelled, or when it is skipped with a zero duration.
 */
package com.belsaren.health.project.tool.control.animation.circular;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay that reveals a colour as a circle growing from a point until it covers the view, and
 * hides it by shrinking the circle back; after hide the view shows the hide colour.
 */
public class CircularRevealView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = Color.TRANSPARENT;
    private float centerX;
    private float centerY;
    private float radius;
    private ValueAnimator animator;

    public CircularRevealView(Context context) {
        this(context, null);
    }

    public CircularRevealView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularRevealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Grows a circle of color from startRadius at (x, y) until it covers the whole view.
     */
    public void reveal(int x, int y, int color, int startRadius, long duration, Animator.AnimatorListener listener) {
        centerX = x;
        centerY = y;
        circleColor = color;
        animateRadius(startRadius, coverRadius(x, y), duration, color, listener);
    }

    /**
     * Shrinks the circle at (x, y) to endRadius; then the view shows color.
     */
    public void hide(int x, int y, int color, int endRadius, long duration, Animator.AnimatorListener listener) {
        centerX = x;
        centerY = y;
        // Hide starts from the current radius, so after a reveal the circle shrinks from its
        // covering size. It keeps the revealed colour until the end, when it takes on color.
        animateRadius(radius, endRadius, duration, color, listener);
    }

    /**
     * Returns the distance from (x, y) to the farthest corner. For a 100x200 view and the point
     * (30, 50), dx=70 and dy=150, so the radius is about 165.5.
     */
    private float coverRadius(float x, float y) {
        float dx = Math.max(x, getWidth() - x);
        float dy = Math.max(y, getHeight() - y);
        return (float) Math.hypot(dx, dy);
    }

    private void animateRadius(float from, float to, long duration, final int endColor,
                               Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        // A zero or negative duration jumps straight to the end state. The listener's
        // onAnimationEnd is then called with a null animator, so listeners must not rely on that
        // argument.
        if (duration <= 0) {
            radius = to;
            circleColor = endColor;
            invalidate();
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // This flag keeps a cancelled run from setting the end colour, because Android also
            // calls onAnimationEnd after onAnimationCancel.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                circleColor = endColor;
                invalidate();
            }
        });
        // The caller's listener still gets onAnimationEnd when a newer call cancels this run, so
        // it cannot assume the circle reached its target.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public float getRevealRadius() {
        return radius;
    }

    public int getRevealColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0 && Color.alpha(circleColor) != 0) {
            paint.setColor(circleColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}

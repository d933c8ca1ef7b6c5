/*
 * Animates this RecyclerView's own layout height between zero and a remembered full height, so the
 * list folds and unfolds in place. Construction posts a measurement that records the laid-out size
 * and, if the view was marked collapsed beforehand, folds it at once. expand, collapse,
 * toggleExpand and expandContinue set the flag and start a ValueAnimator whose updates go through
 * setViewHeight(View,int), which applies the chosen fold style; an optional listener hears each
 * animation's end.
 */
package com.belsaren.health.project.tool.control.recyclerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class UMExpandRecyclerView extends RecyclerView {

    /**
     * Fold styles read by setViewHeight(View,int): upturning and pegeDown change only the height,
     * entiretyUpturning also scales the width.
     */
    public static final int upturning = 0;

    public static final int pegeDown = 1;

    public static final int entiretyUpturning = 2;

    private long animationDuration;

    /**
     * True when the view is at, or animating towards, its full height; starts true.
     */
    private boolean isExpand;

    /**
     * Full height in pixels that expand animates to and collapse animates from; filled from the
     * measured height after layout or set directly.
     */
    private int viewHeight;

    /**
     * Recorded once from the first nonzero-tolerant measurement and used only by entiretyUpturning
     * to scale the width.
     */
    private int viewWidth;

    private View layoutView;

    private AnimationListener animationListener;

    private int foldStyle = upturning;

    public UMExpandRecyclerView(Context context) {
        this(context, null);
    }

    public UMExpandRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UMExpandRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        layoutView = this;
        isExpand = true;
        animationDuration = 300;
        setViewDimensions();
    }

    /**
     * Only changes the flag; to start folded it must be called before the posted measurement runs,
     * such as right after construction, where false makes that runnable collapse the view with
     * zero duration.
     */
    public void initExpand(boolean isExpand){
        this.isExpand = isExpand;
    }

    public void setAnimationDuration(long animationDuration){
        this.animationDuration = animationDuration;
    }

    public long getAnimationDuration(){
        return animationDuration;
    }

    private void setViewDimensions() {
        // Posting defers the read until after layout, when measured sizes are known; read in the
        // constructor they would still be zero.
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                if (viewHeight <= 0) {
                    viewHeight = layoutView.getMeasuredHeight();
                }else {
                    // A later zero measurement, as when the view is already folded, keeps the
                    // earlier height instead of erasing it.
                    if (layoutView.getMeasuredHeight() != 0){
                        viewHeight = layoutView.getMeasuredHeight();
                    }
                }
                if (viewWidth <= 0) {
                    viewWidth = layoutView.getMeasuredWidth();
                }
                if (!isExpand) {
                    // Zero duration makes the fold finish at once, so a view meant to start
                    // collapsed is not left showing at full height.
                    animateToggle(0);
                }
            }
        });
    }

    public void setViewHeight(View view, int height) {
        // pegeDown changes the height as upturning does; any other value leaves the view unchanged.
        switch (foldStyle) {
            case upturning:
            case pegeDown:
                view.getLayoutParams().height = height;
                view.requestLayout();
                break;
            case entiretyUpturning:
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                // With viewWidth 200, viewHeight 400 and height 100 the width becomes 200 * 100 /
                // 400 = 50; multiplying first keeps integer division from losing the ratio.
                if (viewWidth != 0 && viewHeight != 0) {
                    // keep the width proportional to the animated height
                    params.width = viewWidth * height / viewHeight;
                } else {
                    // Without recorded dimensions the width drops to zero rather than dividing by
                    // zero.
                    params.width = 0;
                }
                view.requestLayout();
                break;
        }
    }

    /**
     * Replaces the full height used by later expand or collapse animations without resizing the
     * view now.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    private void animateToggle(long duration) {
        ValueAnimator va;
        // Direction follows isExpand: 0 up to viewHeight when expanding, viewHeight down to 0 when
        // collapsing.
        if (isExpand) {
            va = ValueAnimator.ofFloat(0, viewHeight);
        } else {
            va = ValueAnimator.ofFloat(viewHeight, 0);
        }
        // Half the duration is a start delay and half the motion: with 300 ms the height holds for
        // 150 ms, then changes over 150 ms.
        va.setDuration(duration / 2);
        va.setStartDelay(duration / 2);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Casting truncates the fraction, so 123.9 becomes a height of 123.
                int h = (int) value;
                setViewHeight(layoutView, h);
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
        });
        va.start();
    }

    /**
     * Same timing and listener wiring as the other overload, but between explicit start and end
     * heights instead of zero and viewHeight.
     */
    private void animateToggle(long duration, float startFloat, float endFloat) {
        ValueAnimator va;
        va = ValueAnimator.ofFloat(startFloat, endFloat);
        va.setDuration(duration / 2);
        va.setStartDelay(duration / 2);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int h = (int) value;
                setViewHeight(layoutView, h);
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
        });
        va.start();
    }

    public int getFoldStyle() {
        return foldStyle;
    }

    public void setFoldStyle(int foldStyle) {
        this.foldStyle = foldStyle;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void collapse() {
        isExpand = false;
        animateToggle(animationDuration);
    }

    public void expandContinue(int height) {
        isExpand = true;
        // The animator starts from the old full height, so viewHeight is replaced only after it is
        // built; later collapse and expand then use the new height.
        animateToggle(animationDuration, viewHeight, height);
        viewHeight = height;
    }

    public void toggleExpand() {
        if (isExpand) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        isExpand = true;
        animateToggle(animationDuration);
    }

    /**
     * Notified after each fold animation ends, from both animateToggle overloads.
     */
    public interface AnimationListener {
        void onAnimationEnd(Animator animation);
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationListener l) {
        animationListener = l;
    }

}

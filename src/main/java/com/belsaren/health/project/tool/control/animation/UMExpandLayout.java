/*
 * A RelativeLayout that expands and collapses itself by animating its own height, and optionally
 * its width, between zero and a stored full height. After construction it posts a task that reads
 * the measured size once layout has run. That task collapses the layout at once if
 * initExpand(false) was called before it. expand, collapse and toggleExpand set isExpand first,
 * then start a ValueAnimator whose every frame passes the current value to setViewHeight, where
 * foldStyle decides which dimensions change. An optional listener is told when each animation
 * ends, and a static helper rotates any view about its centre.
 */
package com.belsaren.health.project.tool.control.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class UMExpandLayout extends RelativeLayout {
    public static final int upturning        = 0;     //向上折叠方案
    public static final int pegeDown         = 1;     //下滑折叠方案
    public static final int entiretyUpturning= 2;     //完整的向上折叠方案

    private AnimationListener animationListener;
    /**
     * The default 0 (upturning) changes only the height; entiretyUpturning also scales the width.
     */
    private int               foldStyle = 0;          //折叠方案
    private View              layoutView;             //动画view
    private long              animationDuration;      //动画执行时间
    /**
     * Holds the target state, which is set before an animation starts rather than when it
     * finishes.
     */
    private boolean           isExpand;               //记录是否展开
    /**
     * Full expanded height: the end value of expand and the start value of collapse.
     */
    private int               viewHeight;
    private int               viewWidth;


    public UMExpandLayout(Context context) {
        this(context, null);
    }

    public UMExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UMExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The layout animates itself, so every resize below applies to this view's own layout
        // params.
        layoutView = this;
        isExpand       = true;
        animationDuration      = 300;
        setViewDimensions();
    }

    /**
     * 设置是否需要收缩起来
     *
     * @param isExpand 是否展开
     */
    public void initExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * 设置动画时间
     *
     * @param animationDuration duration in milliseconds
     */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * 获取动画时间
     *
     * @return animation duration in milliseconds
     */
    public long getAnimationDuration() {
        return animationDuration;
    }


    public void setViewDimensions() {//设置动画view
        // Posting waits until after layout, so the measured height and width are normally non-zero
        // when read.
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                calculateControl();
                if (isExpand == false) {
                    // A delay of 0 gives zero start delay and zero duration, so the collapse is
                    // immediate.
                    animateToggle(0);
                }
            }
        });
    }


    /**
     * Takes a new height whenever one is stored as zero or less, or whenever a non-zero
     * measurement is available. The width is captured only while the stored width is zero or less.
     */
    public void calculateControl() {
        if (viewHeight <= 0 ) {
            viewHeight = layoutView.getMeasuredHeight();
        } else if (layoutView.getMeasuredHeight() != 0) {
            viewHeight = layoutView.getMeasuredHeight();
        }
        if (viewWidth <= 0 ) {
            viewWidth = layoutView.getMeasuredWidth();
        }
    }


    public void setViewHeight(View view,int height) {
        // pegeDown changes the height as upturning does; any value other than these and
        // entiretyUpturning leaves the view untouched.
        switch (foldStyle) {
            //只做高度的改变
            case upturning:
            case pegeDown:
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                view.requestLayout();
                break;
            //高度和宽度相对高度的变化
            case entiretyUpturning:
                ViewGroup.LayoutParams params2 = view.getLayoutParams();
                params2.height = height;
                if (viewWidth != 0 && viewHeight != 0) {
                    // The width keeps the stored aspect ratio, for example 200 wide by 100 high at
                    // height 50 gives 200*50/100 = 100. The long cast keeps the product from
                    // overflowing int.
                    params2.width = (int) ((long) viewWidth * height / viewHeight);
                } else {
                    // Without a stored size the ratio cannot be formed, so the width is set to 0.
                    params2.width = 0;
                }
                view.requestLayout();
                break;
        }
    }

    /**
     * Changes the full height that later expand and collapse animations use.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * The direction comes from isExpand, so callers must set it first. The time is split in two
     * halves: 300 gives a 150 ms start delay, then 150 ms of motion.
     */
    private void animateToggle(long delayTime) {//delayTime 表示动画的时间
        ValueAnimator animator;
        if (isExpand) {
            animator = ValueAnimator.ofFloat((float)0, (float)viewHeight);
        } else {
            animator = ValueAnimator.ofFloat((float)viewHeight, (float)0);
        }
        animator.setDuration(delayTime/2);
        animator.setStartDelay(delayTime/2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Both end points come from int values, so truncating each frame still lands
                // exactly on the final height.
                setViewHeight(layoutView,(int)value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    /**
     * Works like the toggle above, but animates between explicit heights instead of between zero
     * and viewHeight.
     */
    private void animateToggle(long delayTime, float fromValue, float toValue) {//delayTime 表示动画的时间
        ValueAnimator animator = ValueAnimator.ofFloat(fromValue, toValue);
        animator.setDuration(delayTime/2);
        animator.setStartDelay(delayTime/2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setViewHeight(layoutView,(int)value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    /**
     * 设置折叠方案
     * @see #upturning , #pegeDown
     */
    public void setFoldStyle(int foldStyle) {
        this.foldStyle = foldStyle;
    }

    public int getFoldStyle() {
        return foldStyle;
    }

    /**
     * Returns whether the UMExpandLayout is expanded or not.
     *
     * @return boolean true if the UMExpandLayout is expanded, false if otherwise
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Toggle the UMExpandLayout. Expand if it is collapsed, collapse if it is expanded.
     */
    public void toggleExpand() {
        if (isExpand) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Does not check the current state, so calling it while already collapsed runs the animation
     * again from the full height.
     */
    public void collapse() {
        isExpand = false;
        animateToggle(animationDuration);
    }

    /**
     * The old height is passed to the animator before it is replaced. For example, a stored 200
     * and an argument of 350 animate from 200 to 350, and 350 is then stored.
     */
    public void expandContinue(int viewHeight) {
        isExpand = true;
        animateToggle(animationDuration,this.viewHeight,viewHeight);
        this.viewHeight = viewHeight;
    }

    /**
     * Always starts from 0, even if the layout is already expanded.
     */
    public void expand() {
        isExpand = true;
        animateToggle(animationDuration);
    }


    /**
     * 只说动画
     * @param fromDegrees 旋转角度
     * @param mduration 毫秒
     */
    public static void rotateJustAnim(float fromDegrees,float toDegrees, View v,int mduration) {
        // The pivot is half the view's width and half its height, so the view turns about its
        // centre.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RESTART,
                0.5f,
                Animation.RESTART,
                0.5f);
        // Fill-after keeps the final angle once the animation ends, for example an arrow left
        // turned 180 degrees.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(mduration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    /**
     * Called from the end listener of every expand, collapse or expandContinue animation while a
     * listener is set.
     */
    public interface AnimationListener {
        public void onAnimationEnd(Animator animation);
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}

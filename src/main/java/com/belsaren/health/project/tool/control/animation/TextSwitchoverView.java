/*
 * A RelativeLayout that fades itself in and out by animating its own alpha, and tracks whether it
 * is shown in isExpand. expand and collapse set the flag and run a ValueAnimator built from
 * animationDuration: the first half of that time is a start delay and the second half is the fade.
 * Construction posts a check that runs after the view is attached; if isExpand is false by then, a
 * zero-length run hides the view at once. After each run, the AnimationListener is told that the
 * animation ended.
 */
package com.belsaren.health.project.tool.control.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义View
 * 文字自动切换动画
 */
public class TextSwitchoverView extends RelativeLayout {

    /**
     * Always this view, so every animation changes the alpha of the layout itself.
     */
    private View layoutView;
    private boolean isExpand;
    /**
     * In setViewHeight, pegeDown changes the alpha as upturning does.
     */
    public static final int upturning = 0;//向上翻转
    public static final int pegeDown = 1;
    public static final int entiretyUpturning = 2;//整体向上翻转
    private long animationDuration;
    /**
     * Defaults to upturning (0). setViewHeight uses it to choose the effect.
     */
    private int foldStyle = 0;//伸缩方式
    public interface AnimationListener {
        void onAnimationEnd(Animator animation);
    }

    private AnimationListener animationListener;

    public TextSwitchoverView(Context context) {
        this(context, null);
    }

    public TextSwitchoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSwitchoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        /**1获取需要扩展的view**/
        layoutView = this;
        /**2初始标志位：true 显示 false 隐藏**/
        isExpand = true;
        /**3.动画执行时间**/
        animationDuration = 300;
        /**4:未展开时直接执行收起**/
        setViewDimensions();
    }

    /**伸缩标识*/
    public void initExpand(boolean isExpan){
        // Only sets the flag. Calling it with false before the posted check runs hides the view at
        // once, without a fade.
        isExpand=isExpan;
    }
    /**设置动画时间**/
    public void setAnimationDuration(long animation_Duration) {
        animationDuration = animation_Duration;
    }

    /**获取动画作用时间**/
    public long getAnimationDuration() {
        return animationDuration;
    }

    /**布局完成后，未展开时立即执行收起**/
    private void setViewDimensions() {
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                if(!isExpand){
                    // A zero delay passed to animateToggle gives a 0 ms delay and a 0 ms fade, so
                    // alpha goes straight to 0.
                    animateToggle(0);
                }
            }
        });
    }

    /**设置view透明度**/
    public void setViewHeight(View view, float changeOfheight) {
        // All three style constants set the alpha. Any other foldStyle value leaves the view
        // unchanged.
        switch (foldStyle){
            case upturning:
            case pegeDown:
                view.setAlpha(changeOfheight);
                break;
            case entiretyUpturning:
                view.setAlpha(changeOfheight);
                break;
        }
    }

    /**按展开状态切换显示的动画**/
    private void animateToggle(long startDelay) {
        ValueAnimator va;
        if(isExpand){
            // Expanding fades alpha from 0 to 1, and collapsing fades it from 1 to 0.
            va= ValueAnimator.ofFloat(0,1);
        }else{
            va= ValueAnimator.ofFloat(1,0);
        }
        // The total time is split in two. For example, 300 gives a 150 ms delay and a 150 ms fade;
        // 301 also gives 150 and 150 because of integer division.
        va.setDuration(startDelay / 2);
        va.setStartDelay(startDelay / 2);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float changeOfheight = (float) animation.getAnimatedValue();
                setViewHeight(layoutView, changeOfheight);
            }
        });
        // 添加ValueAnimator的动画监听器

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

    /**动画伸缩View核心**/
    private void animateToggle(long startDelay,float height,float actualHeight) {
        // Animates between the two given values, using the same half-delay and half-duration split
        // as the single-argument version.
        ValueAnimator va= ValueAnimator.ofFloat(height,actualHeight);
        va.setDuration(startDelay / 2);
        va.setStartDelay(startDelay / 2);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float changeOfheight = (float) animation.getAnimatedValue();
                // The value is cast to int before use. Going from 0 to 1, alpha stays 0 until the
                // final frame and then jumps to 1.
                setViewHeight(layoutView, (int) changeOfheight);
            }
        });
        // 添加ValueAnimator的动画监听器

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

    public void setFoldStyle(int foldStyl) {
        foldStyle = foldStyl;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Starts a new animator each call, even if an earlier one is still running.
     */
    public void collapse(){
        isExpand = false;
        animateToggle(animationDuration);
    }

    /**
     * Chooses the direction from the current flag, so two quick calls start a hide and then a
     * show.
     */
    public void toggleExpand() {
        if (isExpand) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand(){
        isExpand = true;
        animateToggle( animationDuration);
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

}

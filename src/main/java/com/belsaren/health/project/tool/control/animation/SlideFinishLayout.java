/*
 * A LinearLayout that acts as its own touch listener and reports a downward drag of more than 100
 * raw pixels to an OnSlideFinishListener, at most once per touch. Every event is also added to a
 * VelocityTracker, which is created on first use and recycled on ACTION_UP. onTouch returns true
 * for every event, so the layout keeps receiving moves after the down, and its own onTouchEvent is
 * not reached.
 */
package com.belsaren.health.project.tool.control.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;

public class SlideFinishLayout extends LinearLayout implements View.OnTouchListener {

    private static final int XDISTANCE_MIN = 150;    // 滑动的最小距离
    private static final int XSPEED_MIN = 200;      // 滑动的最小速度

    private VelocityTracker mVelocityTracker;   // 用于判断甩动手势
    private float yDown;
    private float yMove;
    private boolean isStart;
    private OnSlideFinishListener mOnSlideFinishListener;

    public SlideFinishLayout(Context context) {
        this(context, null);
    }

    public SlideFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself means every touch that reaches this view goes to onTouch first.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so the distance is not affected by where the layout sits
                // on screen.
                yDown = event.getRawY();
                isStart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isStart) {
                    // The comparison is strict. With a down at 300, a move to 401 fires (101 >
                    // 100), but a move to 400 does not.
                    if (event.getRawY() - yDown > 100) {
                        if (mOnSlideFinishListener != null) {
                            mOnSlideFinishListener.onSlideFinish();
                        }
                        isStart = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP frees the tracker. After ACTION_CANCEL it is kept, and the next
                // gesture keeps adding to it.
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 创建VelocityTracker
     *
     * @param event
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event); // 将event加入到mVelocityTracer中
    }
    /**
     * 释放VelocityTracker
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
    /**
     * 返回水平滑动速度的绝对值
     *
     * @return
     */
    private int getScrollVelocity() {
        // Valid only while the tracker exists, that is, between a touch event and ACTION_UP. The
        // result is horizontal speed in pixels per second, always non-negative.
        mVelocityTracker.computeCurrentVelocity(1000);  // 计算每1000毫秒内手指的速度变化
        return Math.abs((int) mVelocityTracker.getXVelocity());
    }

    public interface OnSlideFinishListener {
        /**
         * 用于定义滑动关闭之后的操作
         */
        public void onSlideFinish();
    }

    /**
     * 设置滑动监听
     * @param onSlideFinishListener
     */
    public void setOnSlideFinishListener(
            OnSlideFinishListener onSlideFinishListener) {
        mOnSlideFinishListener = onSlideFinishListener;
    }

}

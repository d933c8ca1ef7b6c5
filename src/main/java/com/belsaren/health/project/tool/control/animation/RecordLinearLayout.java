/*
 * A LinearLayout that detects one vertical swipe per touch, at least slideDistance pixels long
 * (100 by default), and tells a listener its direction. ACTION_DOWN records the start Y and arms
 * the check. The first move that passes the threshold in either direction fires a callback and
 * disarms until the next down. Each event is then passed to LinearLayout's handler.
 */
package com.belsaren.health.project.tool.control.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 记录系统布局
 */
public class RecordLinearLayout extends LinearLayout {
    // 滑动接口
    private OnSlideFinishListener mOnSlideFinishListener;
    // 滑动距离
    private int slideDistance = 100;
    // 记录起点y坐标
    private float startX;
    // 判断是否启动滑动监听
    private boolean isStart;

    public RecordLinearLayout(Context context) {
        this(context, null);
    }

    public RecordLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("111111111111111111","onTouchEvent: "+event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // startX holds the Y coordinate, measured relative to this view.
                startX = event.getY();
                isStart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isStart){
                    // A finger moved upward fires ondownFinish. For example, start 500, now 390:
                    // 500 − 390 = 110 ≥ 100.
                    if (startX-event.getY()>=slideDistance){
                        if (mOnSlideFinishListener != null)
                            mOnSlideFinishListener.ondownFinish();
                        isStart=false;
                    }
                    // A finger moved downward by the threshold fires onUpglideFinish. If
                    // slideDistance is 0 and the finger has not moved, both checks pass and both
                    // callbacks run.
                    if (event.getY()-startX>=slideDistance){
                        if (mOnSlideFinishListener != null)
                            mOnSlideFinishListener.onUpglideFinish();
                        isStart=false;
                    }
                }
                break;

        }

        // Moves reach this method only when the down event was consumed, which View's handler does
        // when the layout is clickable.
        return super.onTouchEvent(event);
    }

    /**
     * 设置滑动距离
     * @param slideDistance
     */
    public void setSlideDistance(int slideDistance) {
        this.slideDistance = slideDistance;
    }

    public void setOnSlideFinishListener(OnSlideFinishListener mOnSlideFinishListener) {
        this.mOnSlideFinishListener = mOnSlideFinishListener;
    }

    // 自定义滑动事件
    public interface OnSlideFinishListener {
        /**
         * 上下滑动事件
         */
        public void ondownFinish();
        public void onUpglideFinish();
    }

}

/*
 * List that calls a listener once per gesture when the user drags upward at least 100 px while the
 * last adapter item is visible. The down position is recorded in both onInterceptTouchEvent and
 * onTouchEvent, because a child that consumes the down lets only interception see it. isStart is
 * set again on each down and cleared after the listener fires.
 */
package com.belsaren.health.project.tool.control.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecordRecyclerView extends RecyclerView {
    /**
     * Y coordinate of the latest down event.
     */
    private float startX;
    private boolean isStart;
    private OnSlideFinishListener mOnSlideFinishListener;

    public RecordRecyclerView(Context context) {
        this(context, null);
    }

    public RecordRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startX = e.getY();
            isStart = true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = e.getY();
                isStart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isStart) {
                    break;
                }
                // Casts to GridLayoutManager, so the attached layout manager must be one.
                GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
                if (manager.findLastVisibleItemPosition() != getLayoutManager().getItemCount() - 1) {
                    break;
                }
                // Distance is measured upward from the down point; e.g. a down at y 800 and a move
                // at y 690 give 110, which fires the listener.
                if (startX - e.getY() < 100){
                    break;
                }
                if (mOnSlideFinishListener != null) {
                    mOnSlideFinishListener.onSlideFinish();
                }
                isStart = false;
                break;
        }
        // Events are always passed on, so normal scrolling continues whether or not the listener
        // fired.
        return super.onTouchEvent(e);
    }

    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        mOnSlideFinishListener = listener;
    }

    public interface OnSlideFinishListener {
        void onSlideFinish();
    }
}

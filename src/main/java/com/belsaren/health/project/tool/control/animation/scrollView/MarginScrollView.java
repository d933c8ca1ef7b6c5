/*
 * Turns vertical drags into a virtual top margin that shrinks toward zero as the user drags up and
 * grows back to an upper bound set through getTopMargin, reporting it to an OnScrollListener.
 * onTouchEvent keeps that margin in ScrollY: while it lies between zero and the bound, the content
 * is pinned at its top and the event is consumed. Once it reaches zero or goes past the bound,
 * ordinary NestedScrollView scrolling takes over. Until getTopMargin is called both values are
 * zero, so every touch falls through to normal scrolling and reports 0.
 */
package com.belsaren.health.project.tool.control.animation.scrollView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MarginScrollView extends NestedScrollView {
    private OnScrollListener onScrollListener;
    /**
     * Re-posts itself every 50 ms while the real scroll position keeps changing, but reports the
     * virtual ScrollY to the listener rather than the real position.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = MarginScrollView.this.getScrollY();
            if (MarginScrollView.this.lastScrollY != scrollY) {
                MarginScrollView.this.lastScrollY = scrollY;
                MarginScrollView.this.handler.sendMessageDelayed(MarginScrollView.this.handler.obtainMessage(), 50L);
            }

            if (MarginScrollView.this.onScrollListener != null) {
                MarginScrollView.this.onScrollListener.onScroll((int) ScrollY);
            }

        }
    };
    /**
     * Upper bound of the virtual margin; ScrollY is clamped to it.
     */
    private float startScrollY;
    private int lastScrollY;
    /**
     * Virtual offset in pixels: positive means the content is still pushed down by that margin,
     * zero or negative means it scrolls normally.
     */
    private float ScrollY = 0;

    /**
     * Y of the previous touch event, so each ACTION_MOVE applies only the delta since the last
     * one.
     */
    private float satrtY = 0;

    public MarginScrollView(Context context) {
        super(context, null);
    }

    public MarginScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MarginScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the margin fully expanded: the current offset and its bound both become marginTop,
     * which is returned unchanged.
     */
    public float getTopMargin(float marginTop) {
        this.ScrollY = marginTop;
        this.startScrollY = marginTop;
        return this.startScrollY;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("22222222222", "satrtY: " + satrtY + " ev.getY():" + ev.getY() + " ScrollY:" + ScrollY + " getScrollY:" + getScrollY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                satrtY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the margin is gone and the real view has scrolled, ScrollY mirrors the
                // negative real scroll, so the content must scroll back to its top before the
                // margin reappears; getScrollY() 30 gives ScrollY -30.
                if (ScrollY <= 0 && getScrollY() > 0) {
                    ScrollY = -getScrollY();
                    satrtY = ev.getY();
                } else {
                    // Dragging up makes satrtY larger than ev.getY(), so ScrollY shrinks; satrtY
                    // 400, y 380 and ScrollY 100 give 80.
                    ScrollY -= satrtY - ev.getY();
                    satrtY = ev.getY();
                }


                break;
        }

        // Margin fully collapsed: report 0 and let the base class scroll.
        if (ScrollY <= 0) {
            if (onScrollListener != null)
                onScrollListener.onScroll(0);
            return super.onTouchEvent(ev);
        } else if (ScrollY > startScrollY) {
            this.ScrollY = startScrollY;
            if (onScrollListener != null)
                onScrollListener.onScroll((int) ScrollY);
            return super.onTouchEvent(ev);
        } else {
            // Inside the margin range: pin the content at its top and consume the event so the
            // base class does not scroll while the margin changes.
            scrollTo(0, 0);
            if (onScrollListener != null)
                onScrollListener.onScroll((int) ScrollY);
            return true;
        }


    }

    public int getLastScrollY() {
        return this.lastScrollY;
    }


    public interface OnScrollListener {
        void onScroll(int scrollY);
    }


}

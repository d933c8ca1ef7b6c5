/*
 * Swiping is allowed at first. While noScroll is set, both touch hooks return false before
 * ViewPager sees the event, so child views keep their touches and the pager never drags.
 */
package com.belsaren.health.project.tool.control.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose left/right swiping is blocked with setNoScroll(true); setCurrentItem still works.
 */
public class NoScrollViewLeftRightPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewLeftRightPager(Context context) {
        super(context);
    }

    public NoScrollViewLeftRightPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips ViewPager's own handling entirely while blocked, so no drag
        // state builds up in it.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}

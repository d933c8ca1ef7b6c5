/*
 * Extends SmartRefreshLayout to report its vertical scroll offset to a
 * RecordScrollView.OnScrollListener. Each touch event sends the current getScrollY to the
 * listener. When the finger lifts, a handler samples the offset, first after 20 ms and then every
 * 5 ms, until two samples in a row match, so movement after release is also reported. Both the
 * touch path and the handler read and write lastScrollY.
 */
package com.belsaren.health.project.tool.control.ViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;

public class RecordSmartRefreshLayout extends SmartRefreshLayout {
    //滚动接口
    private RecordScrollView.OnScrollListener onScrollListener;

    //滚动条滚动的y坐标值
    private int lastScrollY;

    //滚动条滚动的handler
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int scrollY = RecordSmartRefreshLayout.this.getScrollY();

            // Polling continues while the offset keeps changing. For example, with last 100 and
            // now 120 it stores 120 and posts again; the next sample of 120 matches, so it stops
            // after one final report of 120.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }

            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }
    };

    public RecordSmartRefreshLayout(Context context) {
        super(context,null);
    }

    public RecordSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public RecordSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置滚动监听
    public void setOnScrollListener(RecordScrollView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
    //在onTouchEvent开始监听
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (onScrollListener != null) {
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first sample is taken 20 ms after the finger lifts, which lets the layout
                // begin moving on its own.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
        }

        return super.onTouchEvent(ev);
    }
    //返回滚动距离
    public int getLastScrollY() {
        return lastScrollY;
    }
    //自定义滚动条滚动接口
    public interface OnScrollListener  {
        public void onScroll(int scrollY);
    }
}

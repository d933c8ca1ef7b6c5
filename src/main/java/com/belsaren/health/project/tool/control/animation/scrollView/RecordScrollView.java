/*
 * Extends NestedScrollView to report scroll position and drag direction to optional listeners,
 * while still scrolling normally. Each touch event reports the current position and stores it in
 * lastScrollY. ACTION_MOVE compares against the previous Y to report direction. ACTION_UP starts a
 * handler loop that keeps reporting after the finger lifts, so motion after release is followed
 * until the position stops changing.
 */
package com.belsaren.health.project.tool.control.animation.scrollView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class RecordScrollView extends NestedScrollView {
    private int lastScrollY;
    private OnScrollListener onScrollListener;
    private OnScrollDirectionListener onScrollDirectionListener;
    /**
     * Polls getScrollY every 50 ms while it differs from lastScrollY, reporting each sample; once
     * two samples match, no new message is posted and polling ends, after one last report.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = RecordScrollView.this.getScrollY();

            if (RecordScrollView.this.lastScrollY != scrollY) {
                RecordScrollView.this.lastScrollY = scrollY;
                RecordScrollView.this.handler.sendMessageDelayed(RecordScrollView.this.handler.obtainMessage(), 50L);
            }

            if (RecordScrollView.this.onScrollListener != null) {
                RecordScrollView.this.onScrollListener.onScroll(scrollY);
            }

        }
    };

    /**
     * Y of the last touch event; it is only updated while a direction listener is set.
     */
    private float satrtY = 0;

    public RecordScrollView(Context context) {
        super(context, null);
    }

    public RecordScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RecordScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener onScrollDirectionListener) {
        this.onScrollDirectionListener = onScrollDirectionListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Runs before the switch for every action, so lastScrollY holds the position at each
        // touch; without a scroll listener, lastScrollY is not updated here.
        if (onScrollListener != null) {
            this.lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                satrtY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (onScrollDirectionListener != null) {
                    // Direction 0 means the finger moved up the screen, 1 means it moved down; an
                    // unchanged Y reports nothing.
                    if (satrtY > ev.getY()) {
                        onScrollDirectionListener.onDirection(getScrollY(), 0);
                    } else if (satrtY < ev.getY()) {
                        onScrollDirectionListener.onDirection(getScrollY(), 1);
                    }
                    satrtY = ev.getY();
                }

                break;
            case MotionEvent.ACTION_UP:
                // The first poll comes after 100 ms, and the handler then continues at 50 ms.
                this.handler.sendMessageDelayed(this.handler.obtainMessage(), 100L);
                break;
        }
        // Every event still goes to the base class, so scrolling and flinging behave as usual.
        return super.onTouchEvent(ev);
    }

    public int getLastScrollY() {
        return this.lastScrollY;
    }


    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnScrollDirectionListener {
        void onDirection(int scrollY, int direction);
    }
}

/*
 * Swipe-menu list that can take over sideways drags before its items get them. A GestureDetector,
 * fed from onInterceptTouchEvent, reports a scroll as handled only when the finger has moved more
 * than 10 px sideways and canEditState is true. The list then intercepts the gesture, so the
 * item's own swipe handling stops receiving it. stopSlideMenu and openSlideMenu set that flag, and
 * closeMenu closes the menu of the item the base class last recorded as swiped.
 */
package com.belsaren.health.project.tool.control.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CollectionRecyclerView extends SwipeRecyclerView {
    //横向滑动时由RecyclerView拦截事件，屏蔽掉Item的滑动
    private GestureDetector mGestureDetector;
    private boolean canEditState = false;

    public CollectionRecyclerView(Context context) {
        super(context);
        initGestureDetector();
    }

    public CollectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public CollectionRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int x1 = (int) e1.getX();
                int x2 = (int) e2.getX();
                // Distance is measured from the gesture's first down point, not from the last
                // step; e.g. x1 200 and x2 185 give 15, which is over 10, so the flag decides.
                // Vertical movement alone never counts.
                if (x1 - x2 > 10 || x2 - x1 > 10) {
                    return canEditState;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }


    public boolean isCanEditState() {
        return canEditState;
    }

    /**
     * 禁止侧滑
     */
    public void stopSlideMenu() {
        canEditState = true;
    }

    /**
     * 开启侧滑
     */
    public void openSlideMenu() {
        canEditState = false;
    }

    /**
     * 关闭侧滑菜单
     */
    public void closeMenu() {
        // Does nothing when no item has been swiped yet or when its menu is already closed.
        if (mOldSwipedLayout != null) {
            if (mOldSwipedLayout.isMenuOpen()) {
                mOldSwipedLayout.smoothCloseMenu();
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A true result takes the rest of the gesture away from the child item; otherwise the base
        // class still gets its chance to intercept for ordinary scrolling.
        if (mGestureDetector.onTouchEvent(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

}

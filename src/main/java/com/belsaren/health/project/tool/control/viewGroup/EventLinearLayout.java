/*
 * Despite its name this is a RelativeLayout that passes every touch event it receives to an
 * optional listener and always consumes the event.
 */
package com.belsaren.health.project.tool.control.viewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class EventLinearLayout extends RelativeLayout {
    private OnTouchEventListener onTouchEventListener;

    public EventLinearLayout(Context context) {
        this(context,null);
    }

    public EventLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != onTouchEventListener) {
            onTouchEventListener.onTouchEvent(event);
        }
        // Returning true claims the gesture, so later move and up events keep arriving here even
        // with no listener set.
        return true;
    }

    /**
     * Despite the name, this sets the touch listener, and passing null stops forwarding.
     */
    public void setOnSlideFinishListener(OnTouchEventListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
    }

    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent event);
    }
}

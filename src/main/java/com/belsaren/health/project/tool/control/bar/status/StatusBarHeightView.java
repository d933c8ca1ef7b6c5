/*
 * Reserves space for the system status bar. In type 0, the default, it measures as a spacer
 * exactly as tall as the status bar; in type 1 it pads its top by that height so its children sit
 * below the status bar. Other type values change nothing. The height is read once during
 * construction. Below KitKat it is 0, so both modes add no space.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belsaren.health.project.R;

public class StatusBarHeightView extends LinearLayout {
    /**
     * Stays 0 when the platform has no status_bar_height dimen, because getIdentifier then returns
     * 0 and the branch is skipped.
     */
    private int statusBarHeight;
    private int type;

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Index 0 is the first attribute of the StatusBarHeightView styleable; if it is
            // omitted, type stays 0 and the view acts as a spacer.
            type = ta.getInt(0, 0);
            ta.recycle();
        }

        // Type 1 keeps the content below the status bar by padding the top.
        if (type == 1) {
            // Replaces any top padding from XML; left, right and bottom padding are kept.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Type 0 acts as a spacer exactly as tall as the status bar.
        if (type == 0) {
            // The height ignores heightMeasureSpec and super.onMeasure is not called, so children
            // are never measured. The width still follows the spec, so an exact spec of 1080 gives
            // 1080.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

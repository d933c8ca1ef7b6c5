/*
 * Extends ViewPager so that a PagerAdapterCopy passed to the typed setAdapter learns of every page
 * selection, with the position folded into its real page range. It also lets an optional listener
 * see each touch before the pager handles it. The page-change listener is registered once in the
 * constructor and reads adapterCopy each time a page is selected, so it follows later adapter
 * changes made through setAdapter(PagerAdapterCopy).
 */
package com.belsaren.health.project.tool.control.combination.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the banner: hands every touch to an OnTouchEventListener (to pause auto-play) and
 * tells its PagerAdapterCopy which page got selected.
 */
public class ViewPagerCopy extends ViewPager {

    /**
     * Set only by setAdapter(PagerAdapterCopy). The inherited setAdapter(PagerAdapter) leaves it
     * unchanged.
     */
    private PagerAdapterCopy adapterCopy;
    private OnTouchEventListener onTouchEventListener;

    public ViewPagerCopy(Context context) {
        this(context, null);
    }

    public ViewPagerCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A real count of 0 would make the modulo divide by zero. Example: position 7 with
                // 3 real pages is reported as (7, 1).
                if (adapterCopy != null && adapterCopy.getRealCount() > 0) {
                    adapterCopy.onPageSelected(position, position % adapterCopy.getRealCount());
                }
            }
        });
    }

    public void setAdapter(PagerAdapterCopy adapter) {
        // The field is stored before the pager is handed the adapter, so any selection raised
        // during super.setAdapter already reaches the new adapter.
        this.adapterCopy = adapter;
        super.setAdapter(adapter);
    }

    public void setOnTouchEventListener(OnTouchEventListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchEventListener != null) {
            onTouchEventListener.onTouchEvent(ev);
        }
        // The listener only observes the event; whether it is consumed is still decided by
        // ViewPager.
        return super.onTouchEvent(ev);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent motionEvent);
    }
}

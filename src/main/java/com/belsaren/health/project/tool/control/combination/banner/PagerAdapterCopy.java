package com.belsaren.health.project.tool.control.combination.banner;

/**
 * Pager adapter of the banner: an androidx PagerAdapter that knows its real page count and is
 * told by ViewPagerCopy which page was selected.
 */
public abstract class PagerAdapterCopy extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Number of distinct pages behind the (possibly endless) count.
     */
    public abstract int getRealCount();

    /**
     * @param position    page index in the pager
     * @param extPosition position modulo getRealCount()
     */
    public void onPageSelected(int position, int extPosition) {
    }
}

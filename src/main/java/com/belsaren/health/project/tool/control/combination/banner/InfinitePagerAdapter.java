/*
 * Reports Integer.MAX_VALUE pages so that a pager can scroll without end.
 */
package com.belsaren.health.project.tool.control.combination.banner;

public abstract class InfinitePagerAdapter extends PagerAdapterCopy {
    public static final int INFINITE_COUNT = Integer.MAX_VALUE;

    @Override
    public int getCount() {
        return INFINITE_COUNT;
    }

    public int getExtendItem(int position) {
        int realCount=getRealCount();
        int allItem=getCount();
        if (realCount <= 0) {
            return position;
        }
        // Maps a real index into the middle of the range; with 5 items, mid is 214748364, so index
        // 2 becomes 1073741822.
        int mid = allItem/realCount/ 2;
        return mid * realCount + position;
    }

}

/*
 * Flow layout. onMeasure gets and measures a view for every adapter position and places the views
 * left to right in vertical orientation, or top to bottom in horizontal orientation, wrapping to a
 * new line when the next view would pass the padded edge. It stores each position's rectangle and
 * view. onLayoutChildren only places those cached views at the stored rectangles, so it depends on
 * onMeasure having run first for the same item count. Scrolling clamps one shared mOffset between
 * zero and content size minus visible size, then shifts the attached children; only the axis
 * matching orientation moves.
 */
package com.belsaren.health.project.tool.control.recyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*************************************************
 * <p>描述：流式布局的实现
 ************************************************/
@SuppressWarnings("ALL")
public class LineWrapRecyclerViewManager extends RecyclerView.LayoutManager {
    private final String TAG = this.getClass().getName();
    // 存储所有的Item的左上右下坐标
    private SparseArray<Rect> layoutPoints = new SparseArray<>();
    /**
     * Views attached during onMeasure, keyed by adapter position; cleared and refilled on every
     * measure pass.
     */
    private SparseArray<View> cachedViews = new SparseArray<>();
    /**
     * Extent of all wrapped lines along the scroll axis, without padding; compared with totalWidth
     * or totalHeight to get how far the content can scroll.
     */
    private int mContentWidth;
    private int mContentHeight;
    private int mOffset;// 偏移量
    /**
     * Space inside the padding; along one axis it is the wrapping limit, along the other it is the
     * visible window used for scrolling.
     */
    private int totalWidth, totalHeight;
    public int orientation = RecyclerView.VERTICAL;     //存储排列方向的变量
    /**
     * When true, the scroll methods report the whole requested distance instead of the clamped
     * amount actually moved.
     */
    private boolean mIsFullyLayout;

    public LineWrapRecyclerViewManager(Context mContext, boolean isFullyLayout) {
        mIsFullyLayout = isFullyLayout;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // No view is fetched or measured here: every position must already be in cachedViews and
        // layoutPoints, otherwise child or frame is null.
        for (int i = 0; i < getItemCount(); i++) {

            View child = cachedViews.get(i);
            Rect frame = layoutPoints.get(i);
            layoutDecorated(child, frame.left, frame.top, frame.right, frame.bottom);

        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        //配置默认的 LayoutParams
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int scrollHorizontallyBy(final int dx, RecyclerView.Recycler recycler, RecyclerView
            .State state) {
        int i = 0;
        if (orientation == RecyclerView.HORIZONTAL) {
            // Scrolls only when the content is wider than the visible area; otherwise i stays 0
            // and nothing moves.
            if (mContentWidth - totalWidth > 0) {

                int realOffset = dx + mOffset;//实际滑动的距离， 可能会在边界处被修复
                if (realOffset < 0) {
                    realOffset = 0;
                } else if (realOffset > mContentWidth - totalWidth) {
                    realOffset = mContentWidth - totalWidth;
                }

                // Worked example, the same for both axes: content 1000, visible 400, mOffset 550
                // and a delta of 100 give 650, which is clamped to 600. Only 50 is moved, and
                // mOffset becomes 600.
                i = realOffset - mOffset;

                // Negated because a positive dx moves the content left, toward larger offsets.
                offsetChildrenHorizontal(-i);

                mOffset = realOffset;
            }

            if (!mIsFullyLayout)
                return i;
        }
        // Also reached in vertical orientation, where dx is returned unchanged and nothing moves.
        return dx;
    }

    @Override
    public int scrollVerticallyBy(final int dy, RecyclerView.Recycler recycler, RecyclerView
            .State state) {
        int i = 0;
        if (orientation == RecyclerView.VERTICAL) {
            if (mContentHeight - totalHeight > 0) {

                int realOffset = dy + mOffset;//实际滑动的距离， 可能会在边界处被修复
                if (realOffset < 0) {
                    realOffset = 0;
                } else if (realOffset > mContentHeight - totalHeight) {
                    realOffset = mContentHeight - totalHeight;
                }

                i = realOffset - mOffset;

                // Only the children attached now are shifted; onMeasure attached every item, so
                // all of them move together.
                offsetChildrenVertical(-i);

                mOffset = realOffset;
            }

            if (!mIsFullyLayout)
                return i;
        }
        return dy;
    }

    @Override
    public void onAdapterChanged(
            RecyclerView.Adapter oldAdapter,
            RecyclerView.Adapter newAdapter) {
        // Removes the old adapter's views; views for the new adapter are only fetched in the next
        // onMeasure.
        removeAllViews();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // The base measure runs first; the setMeasuredDimension call below replaces its result.
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        if (widthMode == View.MeasureSpec.AT_MOST) {

        } else if (widthMode == View.MeasureSpec.EXACTLY) {

        } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            Log.d(TAG, "WidthMode is unspecified.");
        }
        int offestX = getPaddingLeft();    //已使用的最大右边界
        int offestY = getPaddingTop();    //已使用的最大下边界

        if (orientation == RecyclerView.VERTICAL) {
            // 重置高度
            // 测量时清除之前的所有的View
            removeAndRecycleAllViews(recycler);
            // Every pass starts from nothing: old views are recycled, the recycler's scrap is
            // cleared and the offset is reset to 0, so a remeasure scrolls back to the start.
            recycler.clear();
            cachedViews.clear();

            mContentHeight = 0;
            mOffset = 0;

            // The wrapping limit uses the full width from the spec, whatever the width mode.
            totalWidth = widthSize - getPaddingRight() - getPaddingLeft();

            int lineStartX = getPaddingLeft();    //每个换行的起始X坐标（左padding）
            int lineStartY = getPaddingTop();    //每个换行的起始Y坐标（上padding）
            // Every item is bound, attached and measured, not only the visible ones, so each
            // position has a view for the placement loop and for onLayoutChildren.
            for (int i = 0; i < getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                cachedViews.put(i, view);
            }

            for (int i = 0; i < getItemCount(); i++) {
                View view = cachedViews.get(i);

                int viewWidth = getDecoratedMeasuredWidth(view);    //View的测量后宽
                int viewHeight = getDecoratedMeasuredHeight(view);    //View的测量后高

                // Wraps when the item is wider than the space left on this line. E.g. width 300,
                // no padding, three items 120 wide and 40 tall: the third sees 60 left, so it
                // moves to x 0, y 40, and the content height ends at 80. An item wider than the
                // whole line is still placed and extends past the right edge.
                if (viewWidth > (totalWidth + getPaddingLeft() - lineStartX)) {
                    //如果长度撑爆了父布局，则换行
                    lineStartX = getPaddingLeft();
                    lineStartY = offestY;
                }

                Rect frame = new Rect(lineStartX, lineStartY, lineStartX + viewWidth, lineStartY + viewHeight);
                layoutPoints.put(i, frame);

                lineStartX += viewWidth;
                // offestY tracks the lowest bottom so far, so a line is as tall as its tallest
                // item and the next line starts below it.
                offestY = Math.max(offestY, lineStartY + viewHeight);
            }

            // Height of all lines without padding; 0 when there are no items.
            mContentHeight = Math.max(0, offestY - getPaddingTop());

            int measureHeight = mContentHeight
                    + getPaddingTop()
                    + getPaddingBottom();

            // AT_MOST caps the height at the available size and leaves the rest to scrolling;
            // EXACTLY takes the given size; UNSPECIFIED keeps the full content height, so there is
            // nothing to scroll.
            if (heightMode == View.MeasureSpec.AT_MOST) {

                if (measureHeight > heightSize) {    //已经撑满屏幕
                    measureHeight = heightSize;
                }
                //NO Min Height
            } else if (heightMode == View.MeasureSpec.EXACTLY) {    //Constant Height
                //固定高度，所以直接赋值。

                measureHeight = heightSize;
            }

            // Visible height inside the padding; scrollVerticallyBy can scroll by at most
            // mContentHeight minus this.
            totalHeight = measureHeight - getPaddingTop() - getPaddingBottom();
            setMeasuredDimension(widthSize, measureHeight);
        } else {
            removeAndRecycleAllViews(recycler);
            recycler.clear();
            cachedViews.clear();

            mContentWidth = 0;
            mOffset = 0;

            // Mirrors the vertical branch with the axes swapped: columns fill top to bottom and
            // wrap to the right of the widest item placed so far.
            totalHeight = heightSize - getPaddingTop() - getPaddingBottom();

            int lineStartX = getPaddingLeft();    //每个换行的起始X坐标（左padding）
            int lineStartY = getPaddingTop();    //每个换行的起始Y坐标（上padding）
            for (int i = 0; i < getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                cachedViews.put(i, view);
            }

            for (int i = 0; i < getItemCount(); i++) {
                View view = cachedViews.get(i);

                int viewWidth = getDecoratedMeasuredWidth(view);    //View的测量后宽
                int viewHeight = getDecoratedMeasuredHeight(view);    //View的测量后高

                if (viewHeight > (totalHeight + getPaddingTop() - lineStartY)) {
                    //如果长度撑爆了父布局，则换行
                    lineStartY = getPaddingTop();
                    lineStartX = offestX;
                }

                Rect frame = new Rect(lineStartX, lineStartY, lineStartX + viewWidth, lineStartY + viewHeight);
                layoutPoints.put(i, frame);

                lineStartY += viewHeight;
                offestX = Math.max(offestX, lineStartX + viewWidth);
            }

            mContentWidth = Math.max(0, offestX - getPaddingLeft());

            int measureWidth = mContentWidth
                    + getPaddingLeft()
                    + getPaddingRight();

            if (widthMode == View.MeasureSpec.AT_MOST) {

                if (measureWidth > widthSize) {    //已经撑满屏幕
                    measureWidth = widthSize;
                }
                //NO Min Width
            } else if (widthMode == View.MeasureSpec.EXACTLY) {    //Constant Width
                //固定宽度，所以直接赋值。

                measureWidth = widthSize;
            }

            totalWidth = measureWidth - getPaddingLeft() - getPaddingRight();
            // Height is taken straight from the spec, as width is in the vertical branch.
            setMeasuredDimension(measureWidth, heightSize);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        // The scroll methods read this at once, but item positions keep the old arrangement until
        // the next measure pass rebuilds them.
        this.orientation = orientation;
    }

    //是否支持横向滑动
    @Override
    public boolean canScrollHorizontally() {
        // Both axes always report scrollable; the scroll methods themselves leave the axis that
        // does not match orientation unmoved.
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}

/*
 * The picker's state is currentPosition plus a pixel dragOffset. onDraw lays out the rows around
 * the centre from both, and onTouchEvent changes them. During a drag, finger movement adds to the
 * offset. Each time the offset passes half a row, the selection moves one step and a row is taken
 * back out of the offset, so the offset stays within about half a row except at the list ends.
 * setmData leaves the selection alone, so notifyDataSetChanged must follow to bring it back inside
 * the list.
 */
package com.belsaren.health.project.tool.control.rests;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker over a list of texts. The selected item sits in the middle row in the
 * theme colour, two rows above and below it in grey. Dragging moves the list; on release it
 * snaps to the nearest item and the listener gets that position. select() moves without
 * telling the listener.
 */
public class NumPickView extends View {

    /**
     * Row height is the view height divided by this count, so five rows fill the view.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mData = new ArrayList<>();
    private int currentPosition = 0;
    private float dragOffset = 0;
    private float lastY;
    private int selectColor;
    private int normalColor;
    private float selectTextSize;
    private float normalTextSize;
    private OnSelectNumListener onSelectNumListener;

    public NumPickView(Context context) {
        this(context, null);
    }

    public NumPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectColor = getResources().getColor(R.color.theme_color);
        normalColor = getResources().getColor(R.color.color_999999);
        selectTextSize = getResources().getDimension(R.dimen.text_font_16);
        normalTextSize = getResources().getDimension(R.dimen.text_font_13);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmData(List<String> mData) {
        // A null list becomes an empty one, so the other methods can call isEmpty and size without
        // a check.
        this.mData = mData == null ? new ArrayList<String>() : mData;
    }

    /**
     * Keeps the selection inside the (possibly new) list and redraws.
     */
    public void notifyDataSetChanged() {
        currentPosition = clamp(currentPosition);
        dragOffset = 0;
        invalidate();
    }

    public void select(int position) {
        currentPosition = clamp(position);
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentPostion() {
        return currentPosition;
    }

    /**
     * Text of the selected item, or null for an empty list.
     */
    public String getSelectedText() {
        return mData.isEmpty() ? null : mData.get(clamp(currentPosition));
    }

    public void setOnSelectNumListener(OnSelectNumListener onSelectNumListener) {
        this.onSelectNumListener = onSelectNumListener;
    }

    private int clamp(int position) {
        // An empty list maps every position to 0. Otherwise negatives go to 0 and overshoots go to
        // the last index, so 9 on a 5-item list gives 4.
        if (mData.isEmpty() || position < 0) {
            return 0;
        }
        return Math.min(position, mData.size() - 1);
    }

    private float rowHeight() {
        // Before layout the height is 0, so twice the selected text size keeps the row height
        // above zero.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : selectTextSize * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centreY = getHeight() / 2f;
        // half is 3, one more than the visible half, so a row sliding in from the edge during a
        // drag is drawn too.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentPosition + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centreY + i * row + dragOffset;
            // Distance from the centre as a fraction of three rows, capped at 1. The alpha below
            // therefore falls from 255 at the centre to about 102 at or beyond three rows.
            float distance = Math.min(1f, Math.abs(y - centreY) / (row * (half)));
            // At a list end the offset can exceed half a row, and then no row is highlighted.
            boolean selected = i == 0 && Math.abs(dragOffset) < row / 2;
            paint.setColor(selected ? selectColor : normalColor);
            paint.setTextSize(selected ? selectTextSize : normalTextSize);
            paint.setAlpha((int) (255 * (1 - 0.6f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent centres the glyphs vertically on y,
            // instead of sitting them on it as a baseline.
            canvas.drawText(mData.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Whole rows dragged past move the selection; the rest stays as offset.
                while (dragOffset > row / 2 && currentPosition > 0) {
                    currentPosition--;
                    dragOffset -= row;
                }
                while (dragOffset < -row / 2 && currentPosition < mData.size() - 1) {
                    currentPosition++;
                    dragOffset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset is the snap, because the selection already holds
                // the nearest item.
                dragOffset = 0;
                invalidate();
                if (onSelectNumListener != null) {
                    // Reported on every release or cancel, even when the position did not change.
                    onSelectNumListener.onSelected(currentPosition);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSelectNumListener {
        void onSelected(int position);
    }
}

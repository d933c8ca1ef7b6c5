/*
 * Stubs the wheel: dragging moves the selection by whole items with no fling afterwards, unlike
 * the library, whose wheel keeps scrolling after a fling and then settles on an item.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picker library's wheel (com.contrarywind.view.WheelView): a vertical list of
 * items with the selected one in the middle between two divider lines; dragging moves the
 * selection item by item.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentItem;
    private String label = "";
    private float textSizePx;
    private int textColorCenter = Color.rgb(0x2a, 0x2a, 0x2a);
    private int textColorOut = Color.rgb(0xa8, 0xa8, 0xa8);
    private int dividerColor = Color.rgb(0xd5, 0xd5, 0xd5);
    private DividerType dividerType = DividerType.FILL;
    private OnItemSelectedListener listener;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = 18 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        if (currentItem >= items.size()) {
            currentItem = Math.max(0, items.size() - 1);
        }
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return items.get(index);
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setTextSize(float sp) {
        textSizePx = sp * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return textSizePx * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        paint.setTextSize(textSizePx);
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int i = currentItem + offset;
            if (i < 0 || i >= items.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? textColorCenter : textColorOut);
            String text = offset == 0 ? items.get(i) + label : items.get(i);
            canvas.drawText(text, cx, centerY + offset * h + textSizePx / 3f, paint);
        }
        paint.setColor(dividerColor);
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            float w = paint.measureText("0000" + label);
            left = Math.max(0, cx - w / 2 - 8);
            right = Math.min(getWidth(), cx + w / 2 + 8);
        }
        // CIRCLE gives the same two lines as FILL here, where the library draws a circle round the
        // middle item.
        canvas.drawLine(left, centerY - h / 2, right, centerY - h / 2, paint);
        canvas.drawLine(left, centerY + h / 2, right, centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                int moved = Math.round((downY - event.getY()) / itemHeight());
                if (event.getActionMasked() == MotionEvent.ACTION_UP && moved == 0) {
                    // a tap above or below the middle moves by the items between
                    moved = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                int next = Math.max(0, Math.min(items.size() - 1, downItem + moved));
                if (next != currentItem) {
                    currentItem = next;
                    invalidate();
                    // The listener hears every item change while the finger moves, where the
                    // library reports the item once the wheel has come to rest.
                    if (listener != null) {
                        listener.onItemSelected(currentItem);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}

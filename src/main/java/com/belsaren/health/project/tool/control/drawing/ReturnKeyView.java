/*
 * Draws a left-pointing arrowhead as two strokes inside the padded area. onDraw keeps the canvas
 * in myCanvas and calls refresh, which passes each stroke to drawLine. drawLine draws on myCanvas
 * with myPaint, so it needs onDraw to have run first. setPaintDefaultStyle swaps in an
 * anti-aliased 3-pixel stroke paint in the given color and requests a redraw.
 */
package com.belsaren.health.project.tool.control.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

//画返回键的样式
public class ReturnKeyView extends View {
    private Paint myPaint = new Paint();
    private Canvas myCanvas;

    public ReturnKeyView(Context context) {
        super(context);
        initDate();
    }

    public ReturnKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDate();
    }

    public ReturnKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDate();
    }

    private void initDate() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        myCanvas = canvas;
        refresh();
    }

    /**
     * 绘制箭头的样式
     */
    public void refresh() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Both strokes start at the left edge, half way down; for a 40 by 40 view with no padding
        // they run from (0,20) to (40,0) and from (0,20) to (40,40).
        drawLine(getPaddingLeft(), getPaddingTop() + height / 2, width + getPaddingLeft(), getPaddingTop());
        drawLine(getPaddingLeft(), height / 2 + getPaddingTop(), width + getPaddingLeft(), height + getPaddingTop());
    }

    /**
     * 设置画笔样式
     */
    public void setPaintDefaultStyle(int color) {
        myPaint = new Paint();
        myPaint.setAntiAlias(true);
        myPaint.setColor(color);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(3f);
        invalidate();
    }

    /**
     * 根据start和end点来画线段
     */
    public void drawLine(float start1, float start2, float end1, float end2) {
        Path path = new Path();
        path.moveTo(start1, start2);
        path.lineTo(end1, end2);
        // Closing a one-segment path only adds the segment back to its start, so the drawn shape
        // is still a single line.
        path.close();
        myCanvas.drawPath(path, myPaint);
        invalidate();
    }

}

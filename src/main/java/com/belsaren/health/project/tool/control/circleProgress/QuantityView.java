/*
 * Draws a circular progress ring with the current value as centred text. The caller sets a value
 * with setProcess, which triggers a redraw. onDraw recomputes all geometry from the canvas size
 * each time and draws an optional full contour ring, the progress arc, an optional filled disc,
 * and then the number. One circlePaint is reused for all shapes, so its colour and style are
 * switched during the draw. The isDown flag changes the arc's scale, the text size and the text
 * layout.
 */
package com.belsaren.health.project.tool.control.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

public class QuantityView extends View {

    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Read as a percentage out of 100 normally, or as a count out of 60 when isDown is true.
     */
    private int process;
    private int circleColor = getResources().getColor(R.color.color_4ABC99);
    private int circleContourColor = getResources().getColor(R.color.color_7663ff);
    private boolean isContour = false;
    private int textColor = getResources().getColor(R.color.color_353535);
    private float textSize = getResources().getDimension(R.dimen.text_font_10);
    private boolean isDown = false;
    private boolean textVisibility = true;
    private int textBackground = getResources().getColor(R.color.color_4ABC99);
    private boolean textBackgroundVisibility = false;

    public QuantityView(Context context) {
        super(context);
        init();
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds a new circlePaint with the same stroke settings as init, with only the colour
     * changed.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);// 画笔颜色
        circlePaint.setShader(null);
        circlePaint.setStrokeWidth(5);// 画笔宽度
        circlePaint.setStyle(Paint.Style.STROKE);// 空心
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint = new Paint();
        textPaint.setColor(textColor);// 画笔颜色
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    /**
     * Builds a new textPaint. In non-down mode, onDraw also reapplies this field to the paint on
     * every draw.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint = new Paint();
        textPaint.setColor(textColor);// 画笔颜色
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    private void init() {
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);// 画笔颜色
        circlePaint.setShader(null);
        circlePaint.setStrokeWidth(5);// 画笔宽度
        circlePaint.setStyle(Paint.Style.STROKE);// 空心
        textPaint = new Paint();
        textPaint.setColor(textColor);// 画笔颜色
        textPaint.setStyle(Paint.Style.FILL);
        // In non-down mode this starting size is replaced by the textSize field before any text is
        // drawn.
        textPaint.setTextSize(getResources().getDimension(R.dimen.padding_9));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDown) {
            textPaint.setTextSize(getResources().getDimension(R.dimen.padding_16));
        }

        // Moves the origin to the centre so every rectangle and text position below is relative to
        // it.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);// 新建的画布移动到画布中心
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 抗锯齿

        // The inset is width/10 on both axes. For a 200x200 canvas, the half-size 100 minus 20
        // gives an oval from -80 to 80.
        RectF oval = new RectF(-(canvas.getWidth() / 2 - canvas.getWidth() / 10),
                -(canvas.getHeight() / 2 - canvas.getWidth() / 10),
                (canvas.getWidth() / 2 - canvas.getWidth() / 10),
                (canvas.getHeight() / 2 - canvas.getWidth() / 10));// 圆弧的矩形

        // Integer arithmetic: process 25 gives 90 degrees, and process 33 gives 11880/100 = 118.
        // In down mode, process 15 gives 90.
        int dang = 360 * process / 100;
        if (isDown) {
            dang = 360 * process / 60;
        }
        // Drawn before the progress arc so the arc paints over the full ring.
        if (isContour) {
            circlePaint.setColor(circleContourColor);
            canvas.drawArc(oval, 0, 360, false, circlePaint);
        }
        circlePaint.setColor(circleColor);
        // The arc ends at the top (-90 degrees) and extends back by dang. For dang 90 it starts at
        // -180 and ends at -90.
        canvas.drawArc(oval, -90 - dang, dang, false, circlePaint);
        if (textBackgroundVisibility) {
            circlePaint.setStyle(Paint.Style.FILL);
            // This disc is inset a fixed 20 pixels rather than proportionally, and it is drawn
            // over the arcs.
            RectF oval2 = new RectF(-(canvas.getWidth() / 2 - 20),
                    -(canvas.getHeight() / 2 - 20),
                    (canvas.getWidth() / 2 - 20),
                    (canvas.getHeight() / 2 - 20));
            circlePaint.setColor(textBackground);
            canvas.drawArc(oval2, -90, 360, true, circlePaint);
            // Restores STROKE so the next onDraw strokes its arcs again.
            circlePaint.setStyle(Paint.Style.STROKE);// 空心
        }

        if (!isDown) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (!isDown) {
            textPaint.setTextSize(this.textSize);
        }
        // This local shadows the field and holds the measured pixel width of the number, not a
        // font size.
        float textSize = textPaint.measureText(String.valueOf(process));
        if (textVisibility) {
            if (!isDown) {
                // Equals (width - 18)/2. For a width of 40 the shift is 11, so the right-aligned
                // number spans -29 to 11 and the % sign starts at 11.
                float offsetX = textSize - ((18 + textSize) / 2);
                canvas.translate(offsetX, 8);// 文字位置偏移
                canvas.drawText(process + "", 0, 0, textPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                // This changes the shared textPaint. The size is reset at the top of the next
                // non-down draw.
                textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
                canvas.drawText("%", 0, 0, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Uses the measured text width as the vertical offset of the baseline.
                canvas.drawText(process + "", 0, textSize / 2, textPaint);
            }
        }
    }

    public int getCircleContourColor() {
        return circleContourColor;
    }

    public void setCircleContourColor(int circleContourColor) {
        this.circleContourColor = circleContourColor;
    }

    public boolean isContour() {
        return isContour;
    }

    public void setContour(boolean contour) {
        isContour = contour;
    }

    public void setTextBackground(int textBackground) {
        this.textBackground = textBackground;
    }

    public void setTextBackgroundVisibility(boolean textBackgroundVisibility) {
        this.textBackgroundVisibility = textBackgroundVisibility;
    }

    public boolean isTextVisibility() {
        return textVisibility;
    }

    public void setTextVisibility(boolean textVisibility) {
        this.textVisibility = textVisibility;
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }

    /**
     * This is the only setter here that calls invalidate. Changes made through the other setters
     * show up on the next redraw.
     */
    public void setProcess(int process) {
        this.process = process;
        invalidate();
    }
}

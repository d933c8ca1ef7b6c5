/*
 * Draws a filled waveform strip from a list of integer samples, with each neighbouring pair of
 * samples becoming one column whose top edge runs between the two sample heights. setDataList
 * stores the samples and their min and max, sets the column count and width, and requests a
 * redraw. onSizeChanged recomputes the column width and drawable height, and onDraw walks the
 * columns. Columns whose index lies strictly between the abnormal start and stop indexes take the
 * abnormal colour, and all other columns take the normal colour.
 */
package com.belsaren.health.project.tool.control.combination.abnormalEcg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.tool.adaptive.SizeAdaptive;

import java.util.ArrayList;
import java.util.List;

public class SmallEcgView extends View {

    private float per_width = 1f;//每小块的宽度
    private int num = 144;//小块儿的个数
    private float per_height = 1f;

    private int ecgColor = 0xFFF1F1F1;
    private int abnormalEcgColor = 0xFFFE5C5D;
    /**
     * Divisor for sample heights, set to four times the value span by setDataList, so a sample
     * equal to max rises only a quarter of the drawable height above the bottom padding.
     */
    private float verticalLineHight = 0f;

    /**
     * Divides the abnormal start and stop indexes when they are set; it stays 1 here, so indexes
     * pass through unchanged.
     */
    private int zoom = 1;

    private int width;
    private int height;

    private Paint dynamicPaint;//动态线的画笔


    private List<Integer> dataList;
    float max = 0f;
    float min = 0f;

    private int abnStartNumber = 0;
    private int abnStopNumber = 0;


    public SmallEcgView(Context context) {
        super(context);
        init();
    }

    public SmallEcgView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public SmallEcgView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        if (num != 0) {
            // Example: width 300 with 6 px padding on each side and 144 samples gives 288 / 144 =
            // 2 px per column.
            per_width = (width - getPaddingLeft() - getPaddingRight()) * 1f / num;
        }
        per_height = (height - getPaddingTop() - getPaddingBottom()) * 1f;
    }

    private void init() {
        dynamicPaint = new Paint();
        dynamicPaint.setAntiAlias(true);
        dynamicPaint.setStyle(Paint.Style.FILL);
        dynamicPaint.setStrokeWidth(SizeAdaptive.dip2px(2f));
        dataList = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initStrip(canvas);
    }

    private void initStrip(Canvas canvas) {
        canvas.save();
        // Moves the origin to the bottom-left of the content area, so heights are drawn as
        // negative y values going up.
        canvas.translate(0, height);
        canvas.translate(getPaddingLeft(), 0);

        // Restores before returning so that save and restore stay balanced.
        if (dataList.size() == 0) {
            canvas.restore();
            return;
        }

        // Stops one short of num because each column also reads the following sample; 144 samples
        // give 143 columns.
        for (int i = 0; i < num - 1; i++) {
            drawPerStrip(canvas, dataList.get(i), i);
        }
        canvas.restore();
    }

    private void drawPerStrip(Canvas canvas, float pointY, int number) {
        canvas.save();

        // Both comparisons are strict: start 10 and stop 20 colour only columns 11 to 19.
        if (number > abnStartNumber && number < abnStopNumber) {
            dynamicPaint.setColor(abnormalEcgColor);
        } else {
            dynamicPaint.setColor(ecgColor);
        }

        Path path = new Path();
        // Example: min 0, span 100 and inner height 200 give a divisor of 400, so sample 50 sits
        // 25 px above the bottom padding.
        path.moveTo(per_width * number, -(pointY - min) * (per_height) / verticalLineHight - getPaddingBottom());
        path.lineTo(per_width * number, -getPaddingBottom());
        path.lineTo(per_width * number + per_width, -getPaddingBottom());
        path.lineTo(per_width * number + per_width, -(dataList.get(number + 1) - min) * per_height / verticalLineHight - getPaddingBottom());
        path.close();
        canvas.drawPath(path, dynamicPaint);
        canvas.restore();
    }

    public void setDataList(List<Integer> dataList, float minVal, float maxVal) {
        this.max = maxVal;
        this.min = minVal;
        this.dataList = dataList;

        num = this.dataList.size();

        // Before layout, width is 0 and per_width stays 0 until onSizeChanged runs with the new
        // num.
        if (num != 0) {
            per_width = (width - getPaddingLeft() - getPaddingRight()) * 1f / num;
        }

        verticalLineHight = (max - min) * 4;

        invalidate();
    }

    public int getAbnStartNumber() {
        return abnStartNumber;
    }

    /**
     * Does not redraw; the new range appears on the next draw, such as the one setDataList
     * requests.
     */
    public void setAbnStartNumber(int abnStartNumber) {
        this.abnStartNumber = abnStartNumber / zoom;
    }

    public int getAbnStopNumber() {
        return abnStopNumber;
    }

    public void setAbnStopNumber(int abnStopNumber) {
        this.abnStopNumber = abnStopNumber / zoom;
    }

    public void setEcgColor(int ecgColor) {
        this.ecgColor = ecgColor;
    }

    public void setAbnormalEcgColor(int abnormalEcgColor) {
        this.abnormalEcgColor = abnormalEcgColor;
    }
}

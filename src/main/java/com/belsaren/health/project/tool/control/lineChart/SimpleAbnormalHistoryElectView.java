/*
 * Plots integer samples as a polyline across the padded width, scaled vertically between min and
 * max, and marks an abnormal span with two black slanted lines. setDataList converts the samples
 * to floats, replaces samples at or above SyConfig.abnormal_ecg, and sets num, per_width and the
 * vertical range. setAbnStartNumber and setAbnStopNumber set the span, and onSizeChanged fixes the
 * pixel sizes. onDraw draws nothing until data is set, then colours segments inside the span
 * differently from the rest.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.SyConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史问题心电
 * 
 */
public class SimpleAbnormalHistoryElectView extends View {

    /**
     * 画笔
     */
    private Paint dynamicPaint;
    /**
     * Full view height; initStrip moves the canvas down by it, so the bottom edge becomes y 0 and
     * points rise with negative y.
     */
    private int height;
    // 数据个数
    private int num = 144;
    /**
     * 每个数据点的宽度以及绘制区域的高度
     */
    private float per_width;
    /**
     * Drawable height inside the vertical padding; a point at max rises this far above the bottom
     * padding.
     */
    private float per_height = 1;
    /**
     * 垂直线的最大长度(最大值与最小值只差)
     */
    private float verticalLineHight = 0;
    private List<Float> dataList;
    // 缩放值
    private int zoom = 1;

    /**
     * setDataList resets both to 0, so the range always includes 0: data from 40 to 60 gives min 0
     * and max 60.
     */
    float max = 0, min = 0;
    private int abnStartNumber = 0;
    private int abnStopNumber = 0;

    public SimpleAbnormalHistoryElectView(Context context) {
        super(context);
        init();
    }

    public SimpleAbnormalHistoryElectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleAbnormalHistoryElectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        // per_width uses num as it is now. setDataList recomputes it when it changes num.
        per_width = ((w - getPaddingLeft() - getPaddingRight()) * 1.0f / num);
        per_height = (height - getPaddingTop() - getPaddingBottom()) * 1.0f;
    }

    /**
     * 初始化方法
     */
    private void init() {
        dynamicPaint = new Paint();
        dynamicPaint.setAntiAlias(true);// 消除锯齿
        dynamicPaint.setStyle(Style.STROKE);
        // A 2 dp stroke, converted to pixels for the screen density.
        dynamicPaint.setStrokeWidth(dip2px(getContext(), 2f));
        dataList = new ArrayList<Float>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.size() == 0) {
            return;
        }
        initStrip(canvas);
    }

    /**
     * 描绘连线
     */
    private void initStrip(Canvas canvas) {
        canvas.save();
        canvas.translate(0, height);
        dynamicPaint.setStyle(Style.STROKE);
        // Segment i joins point i to point i+1, so num points give num-1 segments; a single point
        // draws only the markers.
        for (int i = 0; i < num - 1; i++) {
            drawPerStrip(canvas, dataList.get(i), i);
        }
        dynamicPaint.setColor(getResources().getColor(R.color.black));
        // Each marker runs from the bottom padding at the left of its point's cell to the top
        // padding one cell to the right, so it leans right.
        canvas.drawLine(getPaddingLeft() + per_width * abnStartNumber, -getPaddingBottom(),
                getPaddingLeft() + per_width * abnStartNumber + per_width,
                -(height - getPaddingTop()), dynamicPaint);
        canvas.drawLine(getPaddingLeft() + per_width * abnStopNumber, -getPaddingBottom(),
                getPaddingLeft() + per_width * abnStopNumber + per_width,
                -(height - getPaddingTop()), dynamicPaint);
        canvas.restore();
    }

    /**
     * 画连线
     */
    private void drawPerStrip(Canvas canvas, float data, int number) {
        canvas.save();
        // The comparisons are strict, so segments that start at either marker index keep
        // color_9DA1A9.
        if (number > abnStartNumber && number < abnStopNumber) {
            dynamicPaint.setColor(getResources().getColor(R.color.color_F83110));
        } else {
            dynamicPaint.setColor(getResources().getColor(R.color.color_9DA1A9));
        }
        // Height is (data - min) / range of the drawable height, e.g. min 0, max 100, per_height
        // 200 and data 50 give y = -100 - paddingBottom.
        canvas.drawLine(getPaddingLeft() + per_width * number,
                -((data - min) * per_height / verticalLineHight) - getPaddingBottom(),
                getPaddingLeft() + per_width * number + per_width,
                -((dataList.get(number + 1) - min) * per_height / verticalLineHight) - getPaddingBottom(), dynamicPaint);
        canvas.restore();
    }

    /**
     * 将传入数据进行修正转换
     *
     * @param number
     */
    public void setDataList(List<Integer> number) {
        dataList.clear();
        // Samples after the last full group of zoom are dropped; zoom stays 1 in this class, so
        // each sample becomes one point.
        for (int i = 0; i < number.size() / zoom; i++) {
            float average = 0;
            for (int j = 0; j < zoom; j++) {
                // A sample at or above the threshold takes the previous stored point, or 0 for the
                // first one, e.g. 10, 999, 12 becomes 10, 10, 12 when 999 reaches the threshold.
                if (number.get(zoom * i + j) >= SyConfig.abnormal_ecg) {
                    if (i * zoom + j == 0) {
                        average = 0;
                    } else {
                        average = dataList.get(i * zoom + j - 1);
                    }
                } else {
                    average = (float) number.get(zoom * i + j);
                }
            }
            dataList.add(average / zoom);
        }
        max = 0;
        min = 0;
        num = dataList.size();
        // getWidth is 0 before layout; onSizeChanged later recomputes per_width with this num.
        per_width = ((getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f / num);
        for (float in : dataList) {
            if (max < in) {
                max = in;
            }
            if (min > in) {
                min = in;
            }
        }
        // A flat series, where max equals min, uses 1 to avoid dividing by zero.
        verticalLineHight = max > min ? max - min : 1;
        invalidate();
    }

    public int getAbnStartNumber() {
        return abnStartNumber;
    }

    public void setAbnStartNumber(int abnStartNumber) {
        // Dividing by zoom turns a sample index into a point index.
        this.abnStartNumber = abnStartNumber / zoom;
    }

    public int getAbnStopNumber() {
        return abnStopNumber;
    }

    public void setAbnStopNumber(int abnStopNumber) {
        this.abnStopNumber = abnStopNumber / zoom;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.75 gives 6.
        return (int) (dpValue * scale + 0.5f);
    }
}

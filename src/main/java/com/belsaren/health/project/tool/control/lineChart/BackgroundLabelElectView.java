/*
 * Draws a grid with a line chart of heart-signal samples over it, and labels some samples with
 * text. onSizeChanged works out the grid cell size, how many samples fit across the content width
 * (pointCount) and the pixel scales, then copies the leading samples of dataList into ECGData.
 * setQueue, setAmplitude and setmEcgMode update the same shared fields and call invalidate. onDraw
 * paints the grid and then joins each pair of neighbouring ECGData samples with a line, writing
 * time, tag and rate text near the top above any sample that carries a time.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getMaxRateDraw.BeanGetMaxRateDraw;
import com.belsaren.health.tool.adaptive.SizeAdaptive;

import java.util.ArrayList;
import java.util.List;

/**
 * 描绘心电波形的View
 */
public class BackgroundLabelElectView extends View {

    /**
     * Stroke paint for the signal line; its colour is set to the theme colour again for every
     * segment drawn.
     */
    private Paint dynamicPaint;
    private Paint textPaint;
    private Paint textMaxPaint;
    private Paint pointPaint;


    private int height;
    private float width;
    /**
     * Whole grid cells across and down the view, truncated, so the grid can stop short of the
     * right and bottom edges.
     */
    int widthSize, heightSize;
    float space;
    /**
     * Divisor in the pointCount formula: a larger value fits fewer samples into a row, so each
     * sample takes more width.
     */
    private int mEcgMode = 10;//每格所表示的秒数
    //一秒250个点，即一页的点数，取决于画笔点数和点间隔
    public int pointCount = 800;//点数
    /**
     * Signal value that moves a point by the full content height; recomputed from amplitude in
     * onSizeChanged and setAmplitude.
     */
    float perECGSize = 100;//每格所表示的mv

    /**
     * Divisor of perECGSize, so raising it enlarges the drawn deflection.
     */
    private int amplitude = 10;//波幅
    private final float amplitudeK = getResources().getDimension(R.dimen.padding_5);//每格的尺寸
    /**
     * Multiplier in the pointCount formula, which the comment on pointCount reads as 250 samples
     * per second.
     */
    public static final int WalkingSpeedK = 250;
    private boolean isPoint = true;//是否绘制背景
    private float per_width;
    /**
     * After onSizeChanged this is the whole content height, used with perECGSize as the vertical
     * scale.
     */
    private float per_height = 1.0f;//每单位的px;

    private List<BeanGetMaxRateDraw.Bean.ValueBean> dataList = new ArrayList<>();//数据
    private int startData = 0;//当前显示的点数
    /**
     * The only list onDraw reads, rebuilt as the first startData samples of dataList.
     */
    List<BeanGetMaxRateDraw.Bean.ValueBean> ECGData = new ArrayList<>();//List，用于存放所表示去的数据

    /**
     * Guards the pointCount write in setmEcgMode; being public, other code can hold the same lock.
     */
    public Object ecgLock = new Object();
    private int abnStartNumber = 0, abnStopNumber = 0;//异常坐标

    /**
     * Every constructor calls init, so the paints exist before the first onDraw.
     */
    public BackgroundLabelElectView(Context context) {
        super(context);
        init();
    }

    public BackgroundLabelElectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundLabelElectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        space = getResources().getDimension(R.dimen.padding_5);
        widthSize = (int) (width / space);
        heightSize = (int) (height / space);
        // Samples per row are the content width in cells, divided by mEcgMode, times 250: a 1000
        // px content width with 10 px cells and mEcgMode 10 gives 1000 / 10 / 10 * 250 = 2500.
        pointCount = (int) (((w - getPaddingLeft() - getPaddingRight()) / getResources().getDimension(R.dimen.padding_5) / mEcgMode) * WalkingSpeedK);//一行横向点数
        ECGData.clear();
        // ECGData holds the first min(pointCount, dataList.size()) samples. It is rebuilt here,
        // in setQueue and in setmEcgMode.
        if (pointCount > dataList.size()) {
            startData = dataList.size();
        } else {
            startData = pointCount;
        }
        for (int i = 0; i < startData; i++) {
            ECGData.add(dataList.get(i));
        }
        // With amplitude 10 this is 12.6 times the cell size; amplitude 20 halves it, doubling how
        // far each value moves the line.
        perECGSize = amplitudeK * 126 / amplitude;//格所表示的mv数
        // Horizontal step between samples; in the example above 1000 / 2500 = 0.4 px.
        per_width = (w - getPaddingLeft() - getPaddingRight()) * 1.0f / pointCount;//每个点所占px
        per_height = (h - getPaddingTop() - getPaddingBottom()) * 1.0f;
    }

    //****************************************************初始化********************************************************************

    /**
     * 画笔初始化
     */
    private void init() {
        //画动态数据的画笔
        dynamicPaint = new Paint();
        dynamicPaint.setAntiAlias(true);
        dynamicPaint.setStyle(Paint.Style.STROKE);
        dynamicPaint.setStrokeWidth(dip2px(getContext(), 2));

        //画字符
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.color_171717));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(SizeAdaptive.dip2px(8));

        //画边缘字符
        textMaxPaint = new Paint();
        textMaxPaint.setColor(getResources().getColor(R.color.color_171717));
        textMaxPaint.setStyle(Paint.Style.FILL);
        textMaxPaint.setAntiAlias(true);
        textMaxPaint.setTextSize(SizeAdaptive.dip2px(9));


        pointPaint = new Paint();
        pointPaint.setStrokeWidth(SizeAdaptive.dip2px(0.6f));
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.black));
        pointPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (isPoint) {//是否绘制背景
            initPointer(canvas);
        }
        initStrip(canvas);//绘制动态

    }

    /**
     * 绘制动态数据
     * 层级：中
     *
     * @param canvas
     */
    private void initStrip(Canvas canvas) {
        canvas.save();
        canvas.translate(0, height);//使坐标原点在底部
        dynamicPaint.setStyle(Paint.Style.STROKE);
        // With no data nothing is drawn; with one sample the loop below also draws nothing, since
        // a segment needs two points.
        if (dataList.size() == 0) {
            canvas.restore();
            return;
        }
        for (int i = 0; i < ECGData.size() - 1; i++) {
            drawPerStrip(canvas, i);//绘制每有数据点到下一个点
        }
        canvas.restore();
    }


    /**
     * 绘制背景
     * 层级：底
     *
     * @param canvas
     */

    private void initPointer(Canvas canvas) {
        // Overrides the colour init gives pointPaint, on every draw.
        pointPaint.setColor(getResources().getColor(R.color.color_DEDEDE));
        float smallHW = 0;
        float bigHW = 0;
        for (int i = 0; i < widthSize + 1; i++) {
            if (i % 5 == 0) {
                pointPaint.setStrokeWidth(2);
            } else {
                pointPaint.setStrokeWidth(1);
            }
            canvas.drawLine(smallHW, 0, smallHW, heightSize * space, pointPaint);
            smallHW += space;
        }
        // This grid is drawn without a translation, so horizontal lines start at the top edge and
        // go down one cell at a time.
        for (int i = 0; i < heightSize + 1; i++) {
            if (i % 5 == 0) {
                pointPaint.setStrokeWidth(2);
            } else {
                pointPaint.setStrokeWidth(1);
            }
            canvas.drawLine(0, bigHW, widthSize * space, bigHW, pointPaint);
            bigHW += space;
        }
    }

    /**
     * 一条线
     * 层级：上
     *
     * @param canvas
     */
    private void drawPerStrip(Canvas canvas, int i) {
        canvas.save();
        dynamicPaint.setColor(getResources().getColor(R.color.theme_color_g));//主题颜色
        // The origin is at the bottom edge here, so y is negated: value 0 sits half the content
        // height above the bottom padding, positive values rise, and a value equal to perECGSize
        // moves the point by per_height.
        float startY = (-(ECGData.get(i).getV() * per_height)) / perECGSize - getPaddingBottom() - per_height / 2;
        float endY = (-(ECGData.get(i + 1).getV() * per_height)) / perECGSize - getPaddingBottom() - per_height / 2;  //使下移
        // Segment i runs from left padding plus i steps of per_width to one step further, so
        // samples are evenly spaced from the left padding.
        canvas.drawLine(getPaddingLeft() + per_width * i,
                startY,
                getPaddingLeft() + per_width * i + per_width, endY, dynamicPaint);
        // Only samples with a non-empty time get labels; since -height is the top edge in the
        // translated canvas, the texts sit at fixed offsets below it.
        if (ECGData.get(i).getT() != null && !ECGData.get(i).getT().equals("")) {
            canvas.drawText(ECGData.get(i).getT(), getPaddingLeft() + per_width * i, -height + SizeAdaptive.dip2px(16), textMaxPaint);//该点的时间
            canvas.drawText(ECGData.get(i).getR(), getPaddingLeft() + per_width * i + SizeAdaptive.dip2px(9), -height + SizeAdaptive.dip2px(16), textPaint);//标签
            canvas.drawText(String.valueOf(ECGData.get(i).getH()), getPaddingLeft() + per_width * i + SizeAdaptive.dip2px(9), -height + SizeAdaptive.dip2px(27), textPaint);//心率
        }
        canvas.restore();
    }


    //****************************************************生命周期********************************************************************

    /**
     * 监听传过来的数据
     */
    public void setQueue(List<BeanGetMaxRateDraw.Bean.ValueBean> data) {
        // This keeps the caller's list reference and rebuilds ECGData from it.
        this.dataList = data;
        // pointCount comes from the last layout or mode change and is 800 before the first layout.
        startData = Math.min(pointCount, dataList.size());
        ECGData.clear();
        for (int i = 0; i < startData; i++) {
            ECGData.add(dataList.get(i));
        }
        // invalidate only schedules onDraw, so the new ECGData appears on the next frame.
        invalidate();
        setTime();
    }


    //****************************************************Getter/Setter********************************************************************

    /**
     * 获得当前波幅值
     */
    public int getAmplitude() {
        return amplitude;
    }

    /**
     * 设置波幅值，只设置整型值
     */
    public void setAmplitude(int amplitude) {
        // Values below 1 are ignored, which also keeps perECGSize from dividing by zero.
        if (amplitude < 1) {
            return;
        }
        this.amplitude = amplitude;
        perECGSize = amplitudeK * 126 / amplitude;
        invalidate();
    }

    public int getmEcgMode() {
        return mEcgMode;
    }

    /**
     * 设置每格表示的秒，最小为2,只设置整型值
     */
    public void setmEcgMode(int mEcgMode) {
        // Values below 2 are ignored and leave every field unchanged.
        if (mEcgMode < 2) {
            return;
        }
        this.mEcgMode = mEcgMode;
        synchronized (ecgLock) {
            // Same formula as onSizeChanged, but using the width field, which stays 0 until the
            // first onSizeChanged call.
            pointCount = (int) (((width - getPaddingLeft() - getPaddingRight()) / getResources().getDimension(R.dimen.padding_5) / mEcgMode) * WalkingSpeedK);//一行横向点数
        }
        per_width = (width - getPaddingLeft() - getPaddingRight()) * 1.0f / pointCount;
        // If the data is shorter than a row, all of it is shown. Otherwise startData is raised to
        // at least pointCount, and a larger startData is kept while it fits the data.
        if (pointCount > dataList.size()) {
            startData = dataList.size();
        } else if (startData < pointCount || startData > dataList.size()) {
            startData = pointCount;
        }
        ECGData.clear();
        for (int i = 0; i < startData; i++) {
            ECGData.add(dataList.get(i));
        }
        invalidate();
        setTime();
    }


    public int getAbnStartNumber() {
        return abnStartNumber;
    }

    public void setAbnStartNumber(int abnStartNumber) {
        this.abnStartNumber = abnStartNumber;
    }

    public int getAbnStopNumber() {
        return abnStopNumber;
    }

    public void setAbnStopNumber(int abnStopNumber) {
        this.abnStopNumber = abnStopNumber;
    }


    //****************************************************工具********************************************************************

    /**
     * dp转px
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5
        // + 0.5 = 6 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void setTime() {
    }

    //****************************************************相关监听********************************************************************

    public interface OnTouchEvent {
        void onTouchEvent(float displacement, int time, int pointCount);
    }

    public interface ScaleChange {
        void amplitudeChange(int amplitude);

        void walkingSpeedChange(int walkingSpeed);
    }
}

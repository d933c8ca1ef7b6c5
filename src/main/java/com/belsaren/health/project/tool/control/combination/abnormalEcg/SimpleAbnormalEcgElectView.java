/*
 * Draws an ECG trace from a list of integer samples as joined line segments, and colors segments
 * left of a vertical pointer, right of it, and inside a marked range of data indices in different
 * colors. A window of samples ending just before data index startData is held newest-first in
 * ECGData. setDate, fillWindow, touch panning, panorama jumps and a background playback thread
 * rewrite that window, and onDraw reads it; ecgLock is taken by onDraw, fillWindow and the
 * playback thread. Walking speed (mEcgMode) sets how many samples fit across the width and
 * amplitude sets the vertical scale; both change through setters or a two-finger pinch and are
 * reported through ScaleChange, while position changes go out through OnTouchEvent via setTime.
 * pointCount and per_width come from the view size, so the geometry is only valid after
 * onSizeChanged has run.
 */
package com.belsaren.health.project.tool.control.combination.abnormalEcg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.tool.adaptive.SizeAdaptive;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电图绘制控件，可标记异常段
 */
public class SimpleAbnormalEcgElectView extends View {

    /**
     * Walking-speed factor: larger values fit fewer samples across the width, see onSizeChanged
     * and setmEcgMode, which clamps it to 2..1000.
     */
    private int mEcgMode = 10;// 走速
    /**
     * Number of samples in the visible window; it is recomputed from the view width and mEcgMode,
     * so the 800 default only holds until the first size change.
     */
    public int pointCount = 800;// 要绘制的点个数（默认800个，可动态设置）

    /**
     * Sample value drawn one full drawing-area height tall: a sample s is drawn s * per_height /
     * perECGSize away from the baseline.
     */
    float perECGSize = 100;// 心电数据缩放比例
    private int amplitude = 10;// 波幅:毫伏（默认10mv）
    /**
     * Integer arithmetic: 1000 / 1000 is 1, so this is 250.
     */
    public final static int WalkingSpeedK = 1000 / 1000 * 250;
    /**
     * Pixel size of 5 dp, used both as the horizontal grid unit in the point count and in the
     * amplitude scale.
     */
    private final float amplitudeK = SizeAdaptive.dip2px(5f);

    private boolean selfAdaptionAmplitude = false;//波幅自适应
    private boolean isPoint = true;// 是否突出画线结束点的圆

    /**
     * Samples per pixel of content width, set in setDate and used to map a panorama touch x to a
     * data index.
     */
    private float panorama = 1f;// 全景数据
    private float per_width;// 每个点平均宽度
    private float per_height = 1;//绘图区高度
    private int sleep = 40;// 绘制时间间隔
    /**
     * Last drawn pointer x, kept for the touch hit test in ACTION_DOWN.
     */
    private float view_show_x;// 指针的x坐标
    /**
     * setDate keeps the caller's list itself, so samples the caller appends later are what the
     * playback thread picks up.
     */
    private List<Integer> dataList = new ArrayList<Integer>();
    private Paint dynamicPaint;// 动态点画笔
    private Paint pointPaint;// 指针原点画笔
    private float width;// 控件宽
    private int height;// 控件高
    private boolean oneOperation = true;// 控制单指滑动
    private boolean twoOperation = false;// 控制双指操作
    private boolean openPanorama = false;// 是否打开全景图
    private int leftEcgColor=0xFF1FA9F5;//左心电图颜色
    private int rightEcgColor=0xFF9D6EA9;//右心电图颜色
    private int abnormalEcgColor=0xFFF83010;//异常段心电图颜色
    private float circleRadius = SizeAdaptive.dip2px(3f) / 2f;// 圆的半径
    private float x_change = 0f;//坐标的偏移量
    private float startMapX = 0f;// 画布偏移移动起始点x坐标
    /**
     * Exclusive end index in dataList of the visible window, which covers startData -
     * ECGData.length up to startData - 1.
     */
    private int startData = 0;// 滑动起始点数据
    /**
     * Pointer position as a window slot index; segments starting below it use the left color.
     */
    private int startX = 0;// 绘图起始点x坐标
    private float startPanoramaX = 0f;// 全景模式起始点
    /**
     * 0 drags the pointer, 1 pans the data, 2 jumps by panorama, 3 pinches with two fingers; set
     * on ACTION_DOWN or ACTION_POINTER_DOWN.
     */
    private int TouchType = 0;// 手机触控模式
    /**
     * Playback state saved at touch start so ACTION_UP can resume playback after a pan or pinch.
     */
    private boolean lodDrawFlag = true; // 数据滑动时动画播放标记
    /**
     * Set while a pinch step is applied and reset on exception, so later moves aren't ignored.
     */
    private boolean zoomIn = false;//放大和缩小操作标记

    /**
     * Finger positions from the previous pinch step; the ratio of new to old spread drives the
     * scale change.
     */
    float x1;
    float y1;
    float x2;
    float y2;
    /**
     * Visible samples stored newest first: ECGData[k] is dataList[startData - 1 - k], so index 0
     * is drawn at the right end.
     */
    float[] ECGData = new float[pointCount];// 当前显示的心电数据数组
    /**
     * Held around every read and rewrite of the window by the drawing and playback code, so the
     * window isn't drawn while it is being shifted.
     */
    public Object ecgLock = new Object();
    /**
     * Keeps the playback thread's loop running; clearing it ends the thread after its current
     * pass.
     */
    private boolean drawFlag = false;

    public SimpleAbnormalEcgElectView(Context context) {
        super(context);
        init();
    }

    public SimpleAbnormalEcgElectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleAbnormalEcgElectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Example: 1000 px of content, 5 dp = 10 px and mEcgMode 10 give 1000 / 10 / 10 * 250 =
        // 2500 samples, so per_width becomes 0.4 px.
        pointCount = (int) (((w - getPaddingLeft() - getPaddingRight())
                / SizeAdaptive.dip2px(5f) / mEcgMode * 250.0f));
        // With amplitudeK 10 px and amplitude 10 this is 1000.
        perECGSize = 1000f * amplitudeK / (amplitude);
        // Pointer starts at mid-window.
        startX = pointCount / 2;

        //需要绘制点个数
        per_width = (w - getPaddingLeft() - getPaddingRight()) * 1.0f / pointCount;
        per_height = (h - getPaddingTop() - getPaddingBottom()) * 1.0f;
        // Rebuilds the window for the new pointCount; skipped with no data, since fillWindow reads
        // from dataList.
        if (dataList.size() > 0) {
            fillWindow();
        }
    }

    /**
     * 画笔初始化
     */
    private void init() {
        // Trace paint; its color is reset for every segment in drawPerStrip.
        dynamicPaint = new Paint();
        dynamicPaint.setAntiAlias(true);
        dynamicPaint.setStyle(Paint.Style.STROKE);
        dynamicPaint.setStrokeWidth(dip2px(getContext(), 2));

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(2);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.black));
        pointPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Holding ecgLock keeps the playback thread from shifting ECGData while it is drawn.
        synchronized (ecgLock) {
            initStrip(canvas);
            if (isPoint)
                initPointer(canvas);
        }
    }

    /**
     * 初始化跳动的带子
     *
     * @param canvas
     */
    private void initStrip(Canvas canvas) {
        canvas.save();
        // Origin moves to the bottom edge, so the trace uses negative y to go up.
        canvas.translate(0, height);
        dynamicPaint.setStyle(Paint.Style.STROKE);
        if (dataList.size() == 0) {//没有数据的时候不做操作
            return;
        }

        if (selfAdaptionAmplitude) {//是否自适应波幅
            // Both extremes start at 0, so the measured range always includes zero.
            float maxE = 0, minE = 0;
            for (int i = 0; i < ECGData.length; i++) {
                maxE = maxE > ECGData[i] ? maxE : ECGData[i];
                minE = minE < ECGData[i] ? minE : ECGData[i];
            }
            if ((maxE - minE) != 0) {//除数不能为零
                // The factor reduces to per_height / (0.5 * per_height) = 2, so the sample range
                // is drawn half the drawing height tall; e.g. samples from -200 to 600 give 1600,
                // and the 800 range spans per_height / 2.
                perECGSize = (per_height / (per_height - per_height / 5 * 2.5f))
                        * (maxE - minE);
            }
        } else {//不自适应的技术
            // Same fixed scale as setAmplitude, so turning adaptation off restores it.
            perECGSize = 1000f * amplitudeK / (amplitude);
        }

        // N samples give N - 1 segments; each joins slot number to slot number + 1, left to right.
        for (int i = 0; i < ECGData.length - 1; i++) {
            drawPerStrip(canvas, i);
        }
        canvas.restore();
    }

    /**
     * 初始化开始指针
     *
     * @param canvas
     */
    private void initPointer(Canvas canvas) {
        // Pointer pixel from its slot index; nothing is drawn while startX is 0 or before
        // per_width is set.
        float x = per_width * startX;//指针x坐标
        if (x <= 0) {
            return;
        }
        if (dataList.size() == 0) {//没有数据的时候不做
            return;
        }
        canvas.restore();//去除之前的偏移量，缩放量
        canvas.save(); //保存坐标系

        // Stored for the ±100 px grab test in onTouchEvent and clamped at the left edge.
        x = view_show_x = x + x_change;//x坐标+拖动偏移量
        if (view_show_x < 0) {
            view_show_x = 0;
            x = 0;
        }

        //最高处底线
        pointPaint.setColor(getResources().getColor(R.color.underline));
        canvas.drawLine(0, 0, width, 0, pointPaint);
        //最低处底线
        canvas.drawLine(0, -height, width, -height, pointPaint);

        pointPaint.setColor(getResources().getColor(R.color.black));
        // Vertical pointer line with a filled dot at each end.
        canvas.drawLine(x, -circleRadius, x, -height, pointPaint);//原点指示线
        canvas.drawCircle(x, -circleRadius, circleRadius, pointPaint);//黑色圆点指示线
        canvas.drawCircle(x, -(height - circleRadius), circleRadius, pointPaint);
    }

    /**
     * 绘制第number个点到下一个点之间的线段
     *
     * @param canvas
     * @param number 绘制到第几个数据
     */
    private void drawPerStrip(Canvas canvas, int number) {
        canvas.save();
        float ecgStart, ecgEnd;
        // Slot number shows dataList[startData - len + number] and the segment ends at the next
        // index, so realIndex is the data index of the segment's end sample.
        int realIndex = startData - (ECGData.length - number - 1);
        // Segments starting left of the pointer slot take the left color, the others the right
        // one.
        if (number < startX) {
            dynamicPaint.setColor(leftEcgColor);
        } else {
            dynamicPaint.setColor(rightEcgColor);
        }
        // Both bounds are exclusive, so with the default 0 and 0 nothing is marked; e.g. start 100
        // and stop 200 color the segments ending at indices 101..199.
        if (realIndex>abnStartNumber&&realIndex<abnStopNumber){
            dynamicPaint.setColor(abnormalEcgColor);
        }

        // In panorama mode the baseline sits 0.6 of the drawing height above the bottom padding
        // instead of 0.5, lifting the trace; the bottom fifth is where ACTION_DOWN starts panorama
        // jumps.
        if (openPanorama) {
            ecgStart = -ECGData[ECGData.length - number - 1] * per_height / perECGSize
                    - getPaddingBottom()
                    - (per_height + per_height / 5) / 2;
            ecgEnd = -ECGData[ECGData.length - number - 2] * per_height / perECGSize
                    - getPaddingBottom()
                    - (per_height + per_height / 5) / 2;
        } else {
            ecgStart = -ECGData[ECGData.length - number - 1] * per_height / perECGSize
                    - getPaddingBottom()
                    - per_height / 2;
            ecgEnd = -ECGData[ECGData.length - number - 2] * per_height / perECGSize
                    - getPaddingBottom()
                    - per_height / 2;
        }
        // x runs from paddingLeft, one per_width per slot.
        canvas.drawLine(
                getPaddingLeft() + per_width * number,
                ecgStart,
                getPaddingLeft() + number * per_width + per_width,
                ecgEnd,
                dynamicPaint);
    }

    /**
     * 绘制屏幕触控事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mode picked on a down event stays in force through the moves until the next down.
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://第一只手指
                lodDrawFlag = drawFlag;
                if (oneOperation) {
                    float x = event.getX();
                    isStart = true;
                    // A touch in the bottom fifth with panorama on jumps the window; a touch
                    // within 100 px of the pointer drags it; anywhere else pans.
                    if (height - event.getY() < height / 5 && openPanorama) {//小于画布的底部五分之一
                        TouchType = 2;
                        startPanoramaX = x;//保存画布偏移量
                        upDatePanorama();//保存画布偏移量,调转数据
                    } else if (x > (view_show_x - 100) && x < (view_show_x + 100)) {// 在误差范围内
                        TouchType = 0;//0：滑动指示线
                        // Rounds x / per_width to the nearest slot: with per_width 2 and x 101,
                        // slot 50 becomes 51 because the remainder 1 is at least half.
                        startX = (int) (x / per_width);// 计算出更新时的起始点，大概起始点
                        if (x % per_width >= per_width / 2.0f) {
                            startX++;
                        }
                    } else {
                        TouchType = 1;//画布滑动
                        lodDrawFlag = drawFlag;
                        startMapX = x;// 画布偏移移动起始点x坐标
                        // Playback pauses so the playback thread doesn't advance startData during
                        // the pan.
                        drawFlag = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE://移动时事件
                if (TouchType == 0) {//滑动指示线
                    if (oneOperation) {
                        if (dataList.size() == 0) {//无数据时，不做相关操作
                            break;
                        }
                        if (isStart) {
                            if (event.getX() < width) {
                                // Clamps x into the content area between the paddings before
                                // converting it to a slot.
                                float x = event.getX() >= width - getPaddingRight() ? width - getPaddingRight()
                                        : (event.getX() <= getPaddingLeft() ? getPaddingLeft() : event.getX());

                                startX = (int) (x / per_width);// 计算出滑动停止时的起始点
                                if (x % per_width >= per_width / 2.0f) {
                                    startX++;
                                }
                                invalidate();
                            }
                        }
                        setTime();
                    }
                } else if (TouchType == 1) {//画布滑动
                    if (oneOperation) {
                        // Panning needs at least a full window of data.
                        if (dataList.size() >= pointCount) {
                            float x = event.getX();
                            // Each pixel of drag moves the window by one sample: from startMapX
                            // 300 to x 340 lowers startData by 40 and shows older data; the end
                            // stays between pointCount and dataList.size().
                            if (startData - (int) (x - startMapX) > dataList.size()) {// 判断是否到头部了
                                startData = dataList.size();
                            } else {
                                startData -= ((int) (x - startMapX));
                                if (startData < pointCount) {
                                    startData = pointCount;
                                }
                            }
                            // The next move measures from here, so each delta is applied once.
                            startMapX = x;
                            try {
                                ECGData.clone();
                                for (int i = 0; i < pointCount; i++) {
                                    // Same newest-first fill as fillWindow; any exception skips
                                    // the redraw and is ignored.
                                    ECGData[pointCount - 1 - i] = dataList.get(startData - pointCount + i);
                                }
                                invalidate();
                            } catch (Exception e) {
                            }
                            setTime();
                        }

                    }
                } else if (TouchType == 2) {//全景的数据显示
                    if (oneOperation) {
                        if (dataList.size() == 0) {
                            break;
                        }
                        if (isStart) {
                            if (event.getY() < height && event.getX() < width) {
                                // Panorama x is clamped like the pointer drag, then mapped to data
                                // in upDatePanorama.
                                startPanoramaX = event.getX() >= width - getPaddingRight() ? width - getPaddingRight()
                                        : (event.getX() <= getPaddingLeft() ? getPaddingLeft() : event.getX());
                                upDatePanorama();
                            }
                        }
                    }
                } else if (TouchType == 3) {//二指捏合的时候
                    if (twoOperation) {
                        try {
                            if (!zoomIn) {

                                zoomIn = true;//标记为拉动中

                                // Previous spreads as absolute differences of the stored finger
                                // positions.
                                float oldDistanceY = (y2 - y1 > 0 ? y2 : y1) -
                                        (y2 - y1 > 0 ? y1 : y2);
                                float oldDistanceX = (x2 - x1 > 0 ? x2 : x1) - (x2 - x1 > 0 ? x1 : x2);

                                float newX1 = event.getX();
                                float newY1 = event.getY();
                                float newX2 = event.getX(1);
                                float newY2 = event.getY(1);

                                // newDistanceY is the vertical finger spread and newDistanceX the
                                // horizontal one.
                                float newDistanceY = newY2 - newY1 > 0 ? newY2 - newY1 : newY1 - newY2;
                                float newDistanceX = newX2 - newX1 > 0 ? newX2 - newX1 : newX1 - newX2;

                                x1 = newX1;
                                y1 = newY1;
                                x2 = newX2;
                                y2 = newY2;


                                // Scales by new / old spread: a vertical spread growing from 100
                                // to 150 px turns amplitude 10 into 15; a zero old spread gives
                                // Infinity or NaN, which Math.round turns into Integer.MAX_VALUE
                                // or 0 before the setter clamps it.
                                setAmplitude(Math.round(amplitude * newDistanceY / oldDistanceY));//更改波幅，走速
                                // Horizontal spread scales mEcgMode the same way; setmEcgMode also
                                // rebuilds the window for the new point count.
                                setmEcgMode(Math.round(mEcgMode * newDistanceX / oldDistanceX));
                                zoomIn = false;
                            }
                        } catch (Exception e) {
                            zoomIn = false;
                        }
                    }


                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN://第二只手指着地事件
                if (twoOperation) {
                    // Pinch mode replaces whatever single-finger mode was active; pointer index 1
                    // is the second finger.
                    TouchType = 3;//指定放大，缩小跳事件
                    //记录两指触摸位置
                    x1 = event.getX();
                    y1 = event.getY();
                    x2 = event.getX(1);
                    y2 = event.getY(1);
                }
                break;
        }
        // Checked after the switch using the raw action, so it runs for the last finger lifting.
        if (event.getAction() == MotionEvent.ACTION_UP) {//抬起事件的时候
            isStart = false;
            // Only pan and pinch pause playback or change the window, so only they refill it and
            // resume.
            if (TouchType == 1 || TouchType == 3) {
                try {
                    if (dataList.size() >= pointCount) {
                        ECGData.clone();
                        for (int i = 0; i < pointCount; i++) {
                            ECGData[pointCount - 1 - i] = dataList.get(startData - pointCount + i);
                        }
                        // Restores the playback state captured on ACTION_DOWN; startDraw resumes
                        // from the current startData.
                        drawFlag = lodDrawFlag;
                        invalidate();
                        if (drawFlag) {
                            startDraw();// 如果滑动前是播放的，滑动后需要执行播放函数
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        return true;
    }

    /**
     * 更新全图
     */
    private void upDatePanorama() {
        // panorama is samples per pixel, so with 10000 samples over 1000 px a touch at x 300
        // targets sample 3000.
        int position = (int) (startPanoramaX * panorama);
        // The center is clamped to [pointCount / 2, size - pointCount / 2] so a full window fits,
        // then the end is center + pointCount / 2; with pointCount 2500 the example gives
        // startData 4250 and a window of 1750..4249.
        if (position <= pointCount / 2) {
            position = pointCount / 2;
        }
        startData = (position >= (dataList.size() - pointCount / 2) ?
                (dataList.size() - pointCount / 2)
                : position)
                + pointCount / 2;
        try {
            ECGData.clone();
            for (int i = 0; i < pointCount; i++) {
                ECGData[pointCount - 1 - i] = dataList.get(startData - pointCount + i);
            }
            invalidate();
        } catch (Exception e) {
        }
        setTime();
    }

    /**
     * Playback thread, null when none runs; assigned and cleared under the view's monitor.
     */
    Thread thread;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; pointer drags and panorama moves act only while
     * it is set.
     */
    private boolean isStart;

    /**
     * Shares the view's monitor with the thread's exit block: a call made while the thread is
     * leaving its loop sees a live thread, sets drawFlag, and the exit block then restarts
     * playback.
     */
    public synchronized void startDraw() {
        this.drawFlag = true;// 设置实时绘制的标记为true
        if (this.thread == null) {
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // The list size is read on every pass, so appending to the shared list keeps
                    // playback going.
                    while (drawFlag) {
                        try {
                            // Stops once startData reaches the list size.
                            if (dataList.size() != startData) {//判断实时更新的数据是否更新完毕
                                int realtimeDraw = 10;//每次多点绘制的数量
                                // E.g. 1000 samples with startData 995 give a last batch of 5.
                                if (dataList.size() - startData < realtimeDraw) {// 如果剩余数据不足实时10个，就取剩余数据
                                    realtimeDraw = dataList.size() - startData;
                                }
                                int[] reviewDate = new int[realtimeDraw];// 每次绘制的数组
                                try {
                                    // Up to 10 samples every sleep ms; at the default 40 that is
                                    // at most 250 samples a second.
                                    Thread.sleep(sleep);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                /**
                                 * 从数据集中取实时的绘制数据，一定要加ecgLock锁
                                 */
                                synchronized (ecgLock) {//数据锁定
                                    // Copy, advance and shift all happen under ecgLock, so onDraw
                                    // never sees a half-shifted window.
                                    for (int i = 0; i < realtimeDraw; i++) {
                                        reviewDate[i] = dataList.get(startData + i);
                                    }
                                    startData = startData + realtimeDraw;
                                    float[] fp = new float[realtimeDraw];// 存入Waveform的数组
                                    if (reviewDate.length >= realtimeDraw) {
                                        for (int i = 0; i < fp.length; i++) {
                                            fp[i] = reviewDate[i] * 1.0f;
                                        }
                                        // 平移realtimeDraw个单位(腾出新数据的位置）
                                        for (int i = ECGData.length - realtimeDraw - 1; i >= 0; i--) {
                                            // Walks downward so each slot is moved before it is
                                            // overwritten; the oldest realtimeDraw samples fall
                                            // off the end.
                                            ECGData[i + realtimeDraw] = ECGData[i];
                                        }
                                        //写入新数据
                                        for (int i = 0; i < realtimeDraw; i++) {
                                            // The batch's first sample lands at index realtimeDraw
                                            // - 1 and its newest at 0, keeping newest-first order.
                                            ECGData[realtimeDraw - 1 - i] = fp[i];
                                        }
                                        // postInvalidate because this runs off the UI thread.
                                        postInvalidate();// 刷新画布 (from the playback thread)
                                    }
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                // setTime runs on the handler's thread, so listeners are called
                                // there rather than on the playback thread.
                                handler.sendMessage(msg);// 发送消息刷新界面时间
                            } else {
                                drawFlag = false;//结束标记
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Clears the reference under the same monitor as startDraw and restarts if
                    // drawFlag was set again while this thread was leaving its loop.
                    synchronized (SimpleAbnormalEcgElectView.this) {
                        thread = null;//线程清空
                        if (drawFlag) {
                            startDraw();
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 设置数据，并绘图
     *
     * @param dataList
     */
    public void setDate(List<Integer> dataList) {
        // The window starts at the beginning of the data: the first pointCount samples, or all of
        // them if fewer, with startData at the window end.
        this.dataList = dataList;
        // Samples per content pixel; e.g. 10000 samples over 1000 px is 10.
        panorama = dataList.size() / ((width - getPaddingLeft() - getPaddingRight()));// 计算出全图显示数据大小的移动单位数
        if (pointCount > dataList.size()) {
            ECGData = new float[dataList.size()];
            startData = dataList.size();
        } else {
            ECGData = new float[pointCount];
            startData = pointCount;
        }
        for (int i = 0; i < ECGData.length; i++) {
            ECGData[ECGData.length - 1 - i] = dataList.get(i);
        }
        invalidate();//绘图
        setTime();
    }


    public int getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(int amplitude) {
        // Clamped to 1..1000000; a larger amplitude means a smaller perECGSize and a taller trace,
        // e.g. amplitude 20 with amplitudeK 10 gives 500.
        amplitude = amplitude < 1 ? 1 : amplitude > 1000000 ? 1000000 : amplitude;
        this.amplitude = amplitude;
        perECGSize = 1000f * amplitudeK / (this.amplitude);//当前放大多少倍，的比例尺寸

        if (scaleChange != null) {
            // The listener gets the clamped value.
            scaleChange.amplitudeChange(amplitude);
        }
        invalidate();//强制重画
    }

    public int getmEcgMode() {
        return mEcgMode;
    }

    public void setmEcgMode(int mEcgMode) {
        // Clamped to 2..1000.
        mEcgMode = mEcgMode < 2 ? 2 : mEcgMode > 1000 ? 1000 : mEcgMode;
        this.mEcgMode = mEcgMode;
        synchronized (ecgLock) {//锁定心点信息，防止心点绘制出问题
            // Same formula as onSizeChanged, with WalkingSpeedK as the 250 factor.
            pointCount = (int) (((width - getPaddingLeft() - getPaddingRight()) / SizeAdaptive.dip2px(5f) / this.mEcgMode * WalkingSpeedK));
        }
        // Keeps the pointer at the same pixel: slot 100 with per_width 0.4 sits at 40 px, and with
        // a new per_width of 0.8 it becomes slot 50.
        float per_width_ = startX * per_width; //原始距离值
        per_width = (width - getPaddingLeft() - getPaddingRight()) * 1.0f / pointCount;//每个点的宽度
        startX = (int) (per_width_ / per_width);//指针点数
        if (per_width_ % per_width > per_width / 2) {
            startX++;
        }
        // Rebuilds ECGData at the new length, ending at the current startData.
        fillWindow();
        if (scaleChange != null) {
            scaleChange.walkingSpeedChange(mEcgMode);
        }
        invalidate();
        setTime();
    }

    /** Rebuilds ECGData from the window of dataList that ends at startData. */
    private void fillWindow() {
        synchronized (ecgLock) {
            // Short data shows every sample and sets startData to the list size; otherwise
            // startData is raised to at least pointCount so the first index read is not negative.
            if (pointCount > dataList.size()) {
                ECGData = new float[dataList.size()];
                startData = dataList.size();
            } else {
                if (startData < pointCount) {
                    startData = pointCount;
                }
                ECGData = new float[pointCount];
            }
            for (int i = 0; i < ECGData.length; i++) {
                // Newest first: the last slot holds the window's oldest sample.
                ECGData[ECGData.length - 1 - i] = dataList.get(startData - ECGData.length + i);
            }
        }
    }

    //设置改变原始值
    private void setTime() {
        if (onTouchEvent != null) {
            // Reports the pointer pixel, the pointer's data index and the window end; e.g.
            // startData 3000, pointCount 2500 and startX 1250 give index 1750.
            onTouchEvent.onTouchEvent(startX * per_width,
                    startData - pointCount + startX, startData);
        }
    }

    public int getStartData() {
        // Data index of the window's first sample.
        return startData - pointCount;
    }

    public void setStartData(int startData) {
        // Takes a window start index and stores the end; the window is refilled only if that end
        // fits in the list, otherwise only startData changes.
        this.startData = pointCount + startData;

        if (dataList.size() >= this.startData) {
            ECGData.clone();
            for (int i = 0; i < pointCount; i++) {
                ECGData[pointCount - 1 - i] =
                        dataList.get(this.startData - pointCount + i);
            }
            setTime();
            invalidate();
        }
    }

    /**
     * Built with the no-argument Handler constructor, which binds it to the Looper of the thread
     * that creates the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setTime();
            }
        }
    };
    private OnTouchEvent onTouchEvent;

    public ScaleChange getScaleChange() {
        return scaleChange;
    }

    public void setScaleChange(ScaleChange scaleChange) {
        this.scaleChange = scaleChange;
    }

    private ScaleChange scaleChange;

    /**
     * Position callback, called from setTime.
     */
    public interface OnTouchEvent {
        /**
         * @param x         指针x坐标
         * @param startData 指针所在的数据位置
         * @param stopData  数据绘制到多少个
         */
        void onTouchEvent(float x, int startData, int stopData);
    }

    /**
     * Scale callback; receives values after clamping.
     */
    public interface ScaleChange {
        void amplitudeChange(int amplitude);

        void walkingSpeedChange(int mEcgMode);
    }

    public void stopDraw() {
        // The playback thread ends after its current pass, and the window stays where it stopped.
        drawFlag = false;
    }

    public boolean isDrawFlag() {
        return drawFlag;
    }

    public OnTouchEvent getOnTouchEvent() {
        return onTouchEvent;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    /**
     * Marked range of data indices, exclusive at both ends, see drawPerStrip.
     */
    private int abnStartNumber=0;
    private int abnStopNumber=0;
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

    public int dip2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (dp * scale + 0.5f);
    }

    public boolean isOneOperation() {
        return oneOperation;
    }

    public void setOneOperation(boolean oneOperation) {
        // When false, ACTION_DOWN picks no mode and single-finger moves are ignored.
        this.oneOperation = oneOperation;
    }

    public boolean isTwoOperation() {
        return twoOperation;
    }

    public void setTwoOperation(boolean twoOperation) {
        // When false, a second finger doesn't start a pinch and pinch moves do nothing.
        this.twoOperation = twoOperation;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        // Milliseconds the playback thread sleeps before each batch.
        this.sleep = sleep;
    }

    public boolean isSelfAdaptionAmplitude() {
        return selfAdaptionAmplitude;
    }

    public void setSelfAdaptionAmplitude(boolean selfAdaptionAmplitude) {
        this.selfAdaptionAmplitude = selfAdaptionAmplitude;
        // Redraws so the new scale rule applies at once.
        invalidate();
    }

    public boolean isOpenPanorama() {
        return openPanorama;
    }

    public void setOpenPanorama(boolean openPanorama) {
        // Takes effect at the next redraw, which also moves the baseline.
        this.openPanorama = openPanorama;
    }

    public void setLeftEcgColor(int leftEcgColor) {
        // Read while drawing, so the new color shows at the next redraw.
        this.leftEcgColor = leftEcgColor;
    }

    public void setRightEcgColor(int rightEcgColor) {
        this.rightEcgColor = rightEcgColor;
    }

    public void setAbnormalEcgColor(int abnormalEcgColor) {
        this.abnormalEcgColor = abnormalEcgColor;
    }
}

/*
 * Draws a heart-rate chart: a grid of time columns and value rows, plus a touch indicator whose
 * bubble summarizes the touched column's values. onSizeChanged stores the size. Each onDraw
 * derives the column width, the top band and the plot height, draws the grid through
 * initBackground, which also sets the value-to-pixel scale, and then draws the indicator while
 * openPointer is set. setData replaces the entries and the value ceiling. The owner forwards
 * touches to TouchEvent or motionEventDown, which move startX and open or close the indicator.
 * OnAbscissa supplies label and time text, and OnTouchEvent hears 0 on opening and 1 on closing.
 */
package com.belsaren.health.project.tool.control.heartRate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个图纸
 */

public class MoreGraphHeartRateView extends View {
    private static final String TAG = "MoreGraphView";

    /**
     * 画笔
     */
    private Paint linePaint = new Paint();
    /**
     * Dashed variant of linePaint, used for the inner grid lines that lie between the solid first
     * and last lines in both directions.
     */
    private Paint lineWithinPaint = new Paint();

    /**
     * 是否绘制最大最小值
     */
    private boolean maxMin = true;
    /**
     * 启动外部气泡
     */
    private boolean startExternalBubble = false;

    /**
     * 外部气泡高度
     */
    private float externalBubble = 0;

    /**
     * 为True开启标志符
     */
    private boolean openPointer = false;

    /**
     * 居中
     */
    private boolean centered = true;
    /**
     * 差额
     */
    private int subExcursion = 0;
    /**
     * 线条文字画笔
     */
    private Paint lineTextPaint = new Paint();
    /**
     * Paints for the indicator bubble: the unit name, the larger value text, the time line and the
     * bubble's filled background. init rebuilds all of them.
     */
    private Paint lineTextNamePaint = new Paint();
    private Paint lineTextValuePaint = new Paint();
    private Paint lineTextTimePaint = new Paint();
    private Paint lineTextRectFPaint = new Paint();
    /**
     * 点画笔
     */
    private Paint pointPaint = new Paint();
    /**
     * 最大最小点画笔
     */
    private Paint pointMaxMinPaint = new Paint();
    /**
     * 心率画笔
     */
    private Paint heartRatePaint = new Paint();
    /**
     * When false, drawPerStrip skips the dots and joining bars of its entry; the grid and the
     * indicator are unaffected.
     */
    private boolean heartRateShow = true;
    /**
     * 半径
     */
    private float radius = getResources().getDimension(R.dimen.padding_3);

    /**
     * 最大值
     */
    private float dataMAX = 170;
    /**
     * 高度最小比例
     */
    private float highMinScale = 60;
    /**
     * 高度缩放比例：每个数值对应的像素高度
     */
    private float highZoom = 180;
    /**
     * 底部填充
     */
    private float paddingBottom = getResources().getDimension(R.dimen.padding_20);
    /**
     * 右侧填充
     */
    private float paddingRight = getResources().getDimension(R.dimen.padding_30);
    /**
     * 高度
     */
    private float height;
    /**
     * Height of the value grid, from its top at externalBubble down to paddingBottom above the
     * view's bottom; recomputed at the start of each onDraw.
     */
    private float drawHeight;
    /**
     * 宽度
     */
    private float width;
    private float drawWidth;
    /**
     * 每个宽度
     */
    private float per_width = 1;

    /**
     * 实际线宽大小：横轴的刻度数量
     */
    private int practicalLineWidthSize = 24;
    /**
     * 刻度间隔
     */
    private int patternSize = 1;
    /**
     * 偏移量
     */
    private float excursionX;

    /***
     * 数据显示
     */
    private List<BeanHrateDrawMulti.VoHrateMlutisBean> dataList = new ArrayList<>();
    /**
     * Last bean passed to setData, kept alongside dataList; null after setData(null).
     */
    BeanHrateDrawMulti beanHrvDraw;

    /**
     * 是否是点
     */
    private boolean isPoint = true;

    public MoreGraphHeartRateView(Context context) {
        super(context);
        init();
    }

    public MoreGraphHeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreGraphHeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets every paint's color, stroke and text size from resources. setData runs this again,
     * which also resets heartRatePaint's stroke width after drawPerStrip has widened it.
     */
    private void init() {
        /**
         * 刷子笔
         */
        linePaint.setColor(this.getResources().getColor(R.color.color_e2e2e2));
        linePaint.setAntiAlias(true);
        //设置宽度
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));

        /**
         * 线性
         */
        lineWithinPaint.setColor(this.getResources().getColor(R.color.color_e2e2e2));
        lineWithinPaint.setAntiAlias(true);
        //虚线效果
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        lineWithinPaint.setPathEffect(effects);
        //设置宽度
        lineWithinPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));

        /**
         * 文字画笔
         */
        lineTextPaint = new Paint();
        lineTextPaint.setColor(this.getResources().getColor(R.color.color_C0C0C0));
        lineTextPaint.setStyle(Paint.Style.FILL);
        lineTextPaint.setAntiAlias(true);
        lineTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        lineTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));

        lineTextNamePaint = new Paint();
        lineTextNamePaint.setStyle(Paint.Style.FILL);
        lineTextNamePaint.setAntiAlias(true);
        lineTextNamePaint.setColor(this.getResources().getColor(R.color.color_222222));
        lineTextNamePaint.setStrokeWidth(2);
        lineTextNamePaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));

        lineTextValuePaint = new Paint();
        lineTextValuePaint.setStyle(Paint.Style.FILL);
        lineTextValuePaint.setAntiAlias(true);
        lineTextValuePaint.setColor(this.getResources().getColor(R.color.color_222222));
        lineTextValuePaint.setTextSize(getResources().getDimension(R.dimen.text_font_24));

        lineTextTimePaint = new Paint();
        lineTextTimePaint.setStyle(Paint.Style.FILL);
        lineTextTimePaint.setAntiAlias(true);
        lineTextTimePaint.setColor(this.getResources().getColor(R.color.color_8c919b));
        lineTextTimePaint.setTextSize(getResources().getDimension(R.dimen.text_font_13));

        lineTextRectFPaint = new Paint();
        lineTextRectFPaint.setStrokeWidth(2);
        lineTextRectFPaint.setStyle(Paint.Style.FILL);
        lineTextRectFPaint.setColor(this.getResources().getColor(R.color.color_f2f2f2));
        /**
         * 点画
         */
        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));
        pointPaint.setColor(this.getResources().getColor(R.color.color_cccccc));
        pointPaint.setAntiAlias(true);
        /**
         * 最大最小
         */
        pointMaxMinPaint = new Paint();
        pointMaxMinPaint.setStyle(Paint.Style.FILL);
        pointMaxMinPaint.setAntiAlias(true);
        pointMaxMinPaint.setColor(this.getResources().getColor(R.color.color_171717));
        pointMaxMinPaint.setTextSize(this.getResources().getDimension(R.dimen.text_font_13));
        /**
         * 心率画笔
         */
        heartRatePaint = new Paint();
        heartRatePaint.setAntiAlias(true);
        heartRatePaint.setStyle(Paint.Style.FILL);
        heartRatePaint.setColor(this.getResources().getColor(R.color.color_FEAF01));
        heartRatePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
    }

    /**
     * Column width is the plot width (view width minus the right label margin) divided by
     * practicalLineWidthSize, and excursionX is half of that, the x offset of a column's center.
     * For example, width 330, paddingRight 30 and 24 columns give per_width 12.5 and excursionX
     * 6.25. These values and drawHeight must be set before the grid and the indicator use them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 初始化每一个宽度
         */
        per_width = (width - paddingRight) / practicalLineWidthSize;
        /**
         * 初始化偏移量：就是多边形一半的宽度
         */
        excursionX = (width - paddingRight) / practicalLineWidthSize / 2;


        // With the outer bubble enabled, the top band above the grid is tall enough to hold the
        // bubble; otherwise it is half the label text size, which puts the top axis line at y 0.
        if (startExternalBubble) {
            externalBubble = getResources().getDimension(R.dimen.padding_90);
        } else {
            externalBubble = lineTextPaint.getTextSize() / 2;
        }

        // Subtracts the bottom label padding and the top band, so value rows span y from
        // externalBubble to height - paddingBottom.
        drawHeight = height - paddingBottom - externalBubble;

        /**
         * 初始化绘制背景主图
         */
        initBackground(canvas);
        if (maxMin) {
            initMaxMin(canvas);
        }
        /**
         * 初始化指示器
         */
        if (openPointer) {
            // Drawn last so the indicator line and bubble sit above the grid; startX is the last
            // touch x kept by the touch handlers.
            initPointer(canvas, startX);
        }
    }

    /**
     * 改变尺寸以测量高度和宽度
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The stored size feeds every layout value computed in onDraw; nothing else is recomputed
        // here.
        height = h;
        width = w;

        Log.d(TAG, "drawPerStrip: " +
                "per_width: " + per_width);
    }

    /**
     * 最大最小值
     *
     * @param canvas 画布
     */
    private void initMaxMin(Canvas canvas) {
        //大小0
        if (dataList.size() == 0) {
            return;
        }
    }

    /**
     * 绘制最大和最小点，画线和字符串
     *
     * @param canvas 画布
     * @param Y      数值
     * @param x      索引点
     * @param i
     */
    private void drawMaxMin(Canvas canvas, int Y, int x, int i) {
        // Marks value Y at column x with a short leader line, a small dot and the number. The
        // label goes right of the column center unless its end would reach the plot's right edge,
        // in which case it is mirrored to the left. Example: pointX 280, padding_20 of 20 px, text
        // width 25 and plot edge 300 give 325 ≥ 300, so it is drawn leftwards.
        float dimension = getResources().getDimension(R.dimen.padding_20);
        float textWidth = pointMaxMinPaint.measureText(String.valueOf(Y));


        /**
         * 数值
         */
        float pointX = rectifyX(x) + excursionX;
        // Converts the value to y with the highZoom set in initBackground: grid bottom minus the
        // value times pixels per unit.
        float pointY = drawHeight + externalBubble - (Y * highZoom);


        if ((pointX + dimension + textWidth >= width - paddingRight)) {
            //从右面开始画
            //画线
            canvas.drawLine(pointX - getResources().getDimension(R.dimen.padding_4), pointY,
                    pointX - getResources().getDimension(R.dimen.padding_14), pointY, heartRatePaint);
            //绘制个点 圆心
            canvas.drawCircle(pointX - getResources().getDimension(R.dimen.padding_16), pointY,
                    getResources().getDimension(R.dimen.padding_2), pointMaxMinPaint);
            //画文字
            canvas.drawText(String.valueOf(Y),
                    pointX - getResources().getDimension(R.dimen.padding_20) - textWidth,
                    pointY + pointMaxMinPaint.getTextSize() / 2, pointMaxMinPaint);
        } else {
            //从左画
            //画线
            canvas.drawLine(pointX + getResources().getDimension(R.dimen.padding_4), pointY,
                    pointX + getResources().getDimension(R.dimen.padding_14), pointY, heartRatePaint);
            //绘制个点 圆心
            canvas.drawCircle(pointX + getResources().getDimension(R.dimen.padding_16), pointY,
                    getResources().getDimension(R.dimen.padding_2), pointMaxMinPaint);

            //绘制文字
            canvas.drawText(String.valueOf(Y),
                    pointX + getResources().getDimension(R.dimen.padding_20) ,
                    pointY + pointMaxMinPaint.getTextSize() / 2, pointMaxMinPaint);
        }


    }

    /**
     * 初始化指示器
     *
     * @param canvas 画布
     */
    private void initPointer(Canvas canvas, Float startX) {
        /**
         * 检查开始有效性
         */
        if (startX < 0.0f || startX >= width - paddingRight) {
            // Rejects a pointer left of the plot or at or past its right edge, where the column
            // index would fall outside the grid.
            return;
        }
        if (dataList.size() == 0) {
            return;
        }

        /**
         * 符号线
         */
        Float NX = (int) (startX / per_width) * per_width + excursionX;
        // NX snaps startX to the center of its column: with per_width 12.5 and startX 40 the index
        // is 3, so NX is 43.75. The line spans the full grid height.
        canvas.drawLine(NX, externalBubble,
                NX, externalBubble + drawHeight, pointPaint);
        /**
         * 水平气泡连线
         */
        scatterDiagramBubble(canvas, NX, (int) (startX / per_width));
    }


    /**
     * 散点图气泡
     *
     * @param canvas 画布
     * @param NX     找到X开始位置
     */
    private void scatterDiagramBubble(Canvas canvas, Float NX, int startX) {
        // startX here is a column index, not a pixel. The entry whose parsed time plus
        // subExcursion equals it supplies the values; with no match the list stays empty. A time
        // string that is not an integer throws NumberFormatException.
        List<Integer> heartRateArray = new ArrayList<>();
        /**
         * 找出文本内容
         */
        for (int i = 0; i < dataList.size(); i++) {
            //符合条件的循环体来增加索引偏移量
            if (startX == Integer.parseInt(dataList.get(i).getTime()) + subExcursion) {
                // The first matching entry wins; later entries in the same column are ignored.
                heartRateArray = dataList.get(i).getHrateArray();
                break;
            }
        }
        //0判断大小
        if (heartRateArray.size() == 0) {
            // Nothing is drawn for a column without values, so the indicator line appears alone.
            return;
        }

        /**
         * 找到最大最小
         */
        int max = 0;
        // max is the largest value. min takes each next value while it is still 0, and after that
        // only smaller non-zero values, so for non-negative input it stays 0 only if every value
        // is 0. Example [0, 72, 0, 65, 80]: min goes 0, 72, 65 and max ends at 80, giving "65-80".
        int min = 0;
        for (int i = 0; i < heartRateArray.size(); i++) {

            /**
             * 最大值
             */
            if (max < heartRateArray.get(i)) {
                max = heartRateArray.get(i);
            }
            /**
             * 最小值
             */
            if (min == 0) {
                min = heartRateArray.get(i);
            }
            //忽略为0的值
            if (heartRateArray.get(i) != 0 && min > heartRateArray.get(i)) {
                min = heartRateArray.get(i);
            }
        }
        /**
         * 名称和时间
         */
        String name = " " + getContext().getString(R.string.unit_times_per_minute);
        String value;
        String time;
        //只有一个
        if (min == max) {
            // Equal min and max, including a single value, show one number; otherwise a range such
            // as 65-80.
            value = String.valueOf(max);
        } else {
            value = min + "-" + max;
        }
        // Subtracting subExcursion turns the column back into the entry's own time index before
        // asking the listener for text; without a listener the time line is empty.
        if (onAbscissa != null) {
            time = onAbscissa.ongetTime(startX - subExcursion);
        } else {
            time = "";
        }
        /**
         * 获取宽度
         */
        float nameWidth = lineTextNamePaint.measureText(name);
        float valueWidth = lineTextValuePaint.measureText(value);
        float timeWidth = lineTextTimePaint.measureText(time);
        //取名称和值的宽度与时间宽度中较大者
        float textWidth = nameWidth + valueWidth > timeWidth ? nameWidth + valueWidth : timeWidth;

        // Bubble width is the wider of the value-plus-unit line and the time line, plus padding_30
        // of room around the text, which starts padding_20 in from the left edge.
        float bubbleWidth = getResources().getDimension(R.dimen.padding_30) + textWidth;
        float bubbleX = 0;
        /**
         * 起始宽度
         */
        float startBubbleX = NX - bubbleWidth / 2;
        /**
         * 实际开始x
         */
        float practicalStartBubbleX = 0;
        // The bubble is first centered on NX, then moved right to x 0 if it would start left of
        // the view.
        if (startBubbleX < 0) {
            //初始x小于0，实际气泡x=0
            practicalStartBubbleX = 0;
        } else {
            practicalStartBubbleX = startBubbleX;
        }

        /**
         * 超过边界宽度
         */
        if (practicalStartBubbleX + bubbleWidth > width - paddingRight) {
            //超过边界
            bubbleX = practicalStartBubbleX - (practicalStartBubbleX + bubbleWidth - (width - paddingRight));
        } else {
            // If its right edge then passes the plot's right edge, it shifts left by the
            // overshoot: plot edge 300, start 220 and width 120 give 340, so bubbleX becomes 180.
            bubbleX = practicalStartBubbleX;
        }

        /**
         * 高度
         */
        float bubbleHeight = lineTextValuePaint.getTextSize() + lineTextTimePaint.getTextSize() + getResources().getDimension(R.dimen.padding_25);
        // Bubble height fits the value and time text sizes plus padding_25. In outer mode the
        // bubble sits in the top band at padding_23, and a short line joins it to the indicator at
        // the grid top.
        if (startExternalBubble) {

            float topPadding = getResources().getDimension(R.dimen.padding_23);
            //线条
            canvas.drawLine(NX, externalBubble - topPadding,
                    NX, externalBubble, pointPaint);
            //绘制气泡
            canvas.drawRoundRect(new RectF(bubbleX, topPadding, bubbleX + bubbleWidth, topPadding + bubbleHeight),
                    getResources().getDimension(R.dimen.padding_6), getResources().getDimension(R.dimen.padding_6),
                    lineTextRectFPaint);
            //绘制文本
            canvas.drawText(value, bubbleX + getResources().getDimension(R.dimen.padding_20), topPadding + getResources().getDimension(R.dimen.padding_10) + lineTextValuePaint.getTextSize(), lineTextValuePaint);
            // The unit is drawn right after the value on the same baseline, offset by the value's
            // measured width.
            canvas.drawText(name, bubbleX + getResources().getDimension(R.dimen.padding_20) + valueWidth, topPadding + getResources().getDimension(R.dimen.padding_10) + lineTextValuePaint.getTextSize(), lineTextNamePaint);
            // The time baseline lies one time-text height, plus the difference between padding_13
            // and padding_10, below the value baseline, stacking it under the value.
            canvas.drawText(time, bubbleX + getResources().getDimension(R.dimen.padding_20), topPadding + getResources().getDimension(R.dimen.padding_13) + lineTextValuePaint.getTextSize() + lineTextTimePaint.getTextSize(), lineTextTimePaint);

        } else {
            // Same layout as outer mode without the connecting line; the bubble starts padding_10
            // from the top, over the upper part of the grid.
            float topPadding = getResources().getDimension(R.dimen.padding_10);
            canvas.drawRoundRect(new RectF(bubbleX, topPadding, bubbleX + bubbleWidth, bubbleHeight + topPadding),
                    getResources().getDimension(R.dimen.padding_6), getResources().getDimension(R.dimen.padding_6),
                    lineTextRectFPaint);
            canvas.drawText(value, bubbleX + getResources().getDimension(R.dimen.padding_20), topPadding + getResources().getDimension(R.dimen.padding_10) + lineTextValuePaint.getTextSize(), lineTextValuePaint);
            canvas.drawText(name, bubbleX + getResources().getDimension(R.dimen.padding_20) + valueWidth, topPadding + getResources().getDimension(R.dimen.padding_10) + lineTextValuePaint.getTextSize(), lineTextNamePaint);
            canvas.drawText(time, bubbleX + getResources().getDimension(R.dimen.padding_20), topPadding + getResources().getDimension(R.dimen.padding_13) + lineTextValuePaint.getTextSize() + lineTextTimePaint.getTextSize(), lineTextTimePaint);
        }
    }

    /**
     * 绘制心率主体图
     **/
    private void initStrip(Canvas canvas) {
        // Draws each entry's values in list order through drawPerStrip; empty data draws nothing.
        if (dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            drawPerStrip(canvas, i);
        }

    }

    /**
     * 每个绘图
     *
     * @param canvas 画布
     * @param i      索引
     */
    private void drawPerStrip(Canvas canvas, int i) {

        // Each value becomes a dot at its entry's column center, so all values of one entry stack
        // in one column.
        canvas.save();

        BeanHrateDrawMulti.VoHrateMlutisBean maxMin = dataList.get(i);
        if (heartRateShow) {

            List<Integer> heartRateArray = maxMin.getHrateArray();
            int lastHeartRate = 0;
            int currentHeartRate = 0;
            // lastHeartRate holds the previous value of this entry only; it starts at 0, so the
            // first value never gets a joining bar.
            for (int y = 0; y < heartRateArray.size(); y++) {
                lastHeartRate = currentHeartRate;
                currentHeartRate = heartRateArray.get(y);

                /**
                 *画点
                 */
                float Y = height - paddingBottom - (currentHeartRate * highZoom);
                // Y counts up from height - paddingBottom, which equals drawHeight +
                // externalBubble, so it matches the y used for the previous value's bar end. X is
                // the center of column time + subExcursion.
                float X = (Integer.parseInt(maxMin.getTime()) + subExcursion) * per_width + excursionX;
                //画点
                canvas.drawCircle(X, Y, radius, heartRatePaint);
                // A previous value of 0 draws no bar. Otherwise values within 4 of each other are
                // joined by a vertical bar as wide as a dot: 70 then 73 differ by 3 and get a bar,
                // while 70 then 76 differ by 6 and get the dot alone.
                if (lastHeartRate != 0) {
                    int cha = currentHeartRate - lastHeartRate;
                    //差值小于5才连线，否则只画点
                    if (cha < 5 && cha > -5) {
                        //画线
                        //设置宽度画笔
                        heartRatePaint.setStrokeWidth(radius * 2);
                        // The wider stroke stays on heartRatePaint until init rebuilds it; the
                        // circles here are filled, so only lines are affected.
                        canvas.drawLine(X, Y, X,
                                drawHeight + externalBubble - lastHeartRate * highZoom, heartRatePaint);
                    }
                }
            }
        }

    }

    /**
     * 得到下一个体
     *
     * @param index 指数
     * @param count 计数
     * @return {@link BeanHrateDrawMulti.VoHrateMlutisBean}
     */
    private BeanHrateDrawMulti.VoHrateMlutisBean getNext(int index, int count, boolean next) {
        // Returns the entry after or before index; at either end of the list it throws
        // IndexOutOfBoundsException.
        if (next) {
            return dataList.get(index + 1);
        } else {
            return dataList.get(index - 1);
        }
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     */
    private void initBackground(Canvas canvas) {
        // Draws practicalLineWidthSize + 1 vertical lines one column apart and labels them, then
        // the top axis and the value rows. It also sets highZoom, which drawMaxMin and
        // drawPerStrip read, so it must run before them.
        float X = 0;
        float Y = 0;
        //纵向刻度线
        for (int i = 0; i < practicalLineWidthSize + 1; i++) {
            // The first and last lines are solid and run from just above the grid to the view
            // bottom. Inner lines are dashed and drawn only every patternSize columns, so
            // patternSize must not be 0, or the modulo throws ArithmeticException.
            if (i == 0) {
                //开始
                canvas.drawLine(X, externalBubble - lineTextPaint.getTextSize() / 2, X, height,
                        linePaint);
                //x轴坐标
                String time = getAbscissa(i);
                float textWidth = lineTextPaint.measureText(time);
                // Centered mode places the first label in the middle of column 0, clamped to x 0
                // when the label is wider than the column. For example, per_width 12.5 and label
                // width 30 give -8.75, which is clamped to 0.
                if (centered) {
                    /**
                     * 横轴偏移
                     */
                    float x_txt = per_width / 2 - textWidth / 2;
                    if (x_txt < 0) {
                        x_txt = 0;
                    }
                    canvas.drawText(time, X + x_txt, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                } else {
                    canvas.drawText(time, X + getResources().getDimension(R.dimen.padding_2), height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);

                }
            } else if (i == practicalLineWidthSize) {
                //结束
                canvas.drawLine(X, externalBubble - lineTextPaint.getTextSize() / 2, X, height,
                        linePaint);
                // The closing label appears only in non-centered mode, right-aligned to the last
                // line so it ends at that line; in centered mode the last line has no label.
                if (i % patternSize == 0) {
                    if (!centered) {
                        String time = getAbscissa(i);
                        float textWidth = lineTextPaint.measureText(time);
                        canvas.drawText(time, X - textWidth, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                    }
                }
            } else {
                // With patternSize 3 and 24 columns, dashed lines and labels appear at 3, 6, and
                // so on up to 21; each label starts padding_2 right of its line.
                if (i % patternSize == 0) {

                    //内部虚线
                    canvas.drawLine(X, externalBubble - lineTextPaint.getTextSize() / 2, X, height,
                            lineWithinPaint);
                    //x轴坐标
                    String time = getAbscissa(i);
                    float textWidth = lineTextPaint.measureText(time);
                    canvas.drawText(time, X + getResources().getDimension(R.dimen.padding_2), height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                }
            }
            X += per_width;
        }

        /**
         * 绘制水平轴线
         */
        canvas.drawLine(0, externalBubble - lineTextPaint.getTextSize() / 2, width - getResources().getDimension(R.dimen.padding_10),
                externalBubble - lineTextPaint.getTextSize() / 2, linePaint);


        //纵轴刻度数：最大值/刻度 + 1
        int maxCount = (int) (dataMAX / highMinScale) + 1;
        // The scale top is the next multiple of highMinScale strictly above dataMAX. dataMAX 170
        // and step 60 give (int) 2.83 + 1 = 3 steps, a top of 180, and highZoom of drawHeight /
        // 180 pixels per unit.
        highZoom = drawHeight / (highMinScale * maxCount);

        //间距由维度确定
        for (int i = 0; i < maxCount + 1; i++) {
            //绘制行
            String ordinate = getOrdinate(maxCount - i);
            float textWidth = lineTextPaint.getTextSize();
            // maxCount + 1 rows run from the top label down to 0, one step apart, so with 3 steps
            // the labels read 180, 120, 60 and 0, and the last row lands on the grid bottom. The
            // top and bottom rows are solid; the others are dashed.
            if (i == 0) {
                //绘制水平线
                canvas.drawLine(0, externalBubble + Y, width - paddingRight, externalBubble + Y,
                        linePaint);
                // The label sits padding_5 right of the plot, with its baseline half a text size
                // below the row so it is centered on the line.
                canvas.drawText(ordinate, width - paddingRight + getResources().getDimension(R.dimen.padding_5), externalBubble + Y + textWidth / 2, lineTextPaint);
            } else if (i == maxCount) {
                //绘制水平线
                canvas.drawLine(0, externalBubble + Y, width - paddingRight, externalBubble + Y,
                        linePaint);
                canvas.drawText(ordinate, width - paddingRight + getResources().getDimension(R.dimen.padding_5), externalBubble + Y + textWidth / 2, lineTextPaint);
            } else {
                //绘制水平线
                canvas.drawLine(0, externalBubble + Y, width - paddingRight, externalBubble + Y,
                        lineWithinPaint);
                canvas.drawText(ordinate, width - paddingRight + getResources().getDimension(R.dimen.padding_5), externalBubble + Y + textWidth / 2, lineTextPaint);
            }
            Y += highZoom * highMinScale;
        }
    }

    /**
     * 矫正x
     *
     * @param i
     * @return {@link }
     */
    private float rectifyX(int i) {
        // For a non-zero practicalLineWidthSize, i * n / n in int math yields i, so the result is
        // i column widths from the left edge, the left side of column i.
        float x;
        /**
         * 矫正
         */
        x = (i * practicalLineWidthSize / practicalLineWidthSize) * ((width - paddingRight) / practicalLineWidthSize);
        return x;
    }


    /**
     * 获取时间
     *
     * @return
     */
    private String getTime(int rawNumber) {
        // Without a listener, formats rawNumber as minutes and seconds padded to two digits: 125
        // gives "02:05", and 3725 gives "62:05" because minutes are not wrapped.
        if (onAbscissa != null) {
            return onAbscissa.ongetTime(rawNumber);
        }
        String time = "";
        int minute = rawNumber / 60;
        int second = rawNumber % 60;
        if (minute < 10) {
            time += "0" + minute;
        } else {
            time += minute;
        }
        time += ":";
        if (second < 10) {
            time += "0" + second;

        } else {
            time += second;
        }
        return time;
    }

    /**
     * 更新数据更改时调用的方法
     */
    public void notifyDataSetChanged() {
        /**
         * 更新UI显示数据
         */
        //刷新屏幕
        invalidate();
    }

    /**
     * 获取横坐标文字，设置了onAbscissa时由其提供
     *
     * @return {@link String}
     */
    private String getAbscissa(int count) {
        // The default label for grid line count is the count followed by ":00", such as 6:00.
        if (onAbscissa != null) {
            return onAbscissa.onAbscissa(count);
        } else {
            return count + ":00";
        }
    }

    /**
     * 获取纵坐标文字
     *
     * @return
     */
    private String getOrdinate(int count) {
        // The row label is the step count times highMinScale, truncated to int: 3 gives 180.
        return String.valueOf((int) (count * highMinScale));
    }

    /**
     * 是否心率显示
     *
     * @return
     */
    public boolean isHeartRateShow() {
        return heartRateShow;
    }

    /**
     * 如果heartRateShow心率显示
     *
     * @param heartRateShow 心率显示
     */
    public void setHeartRateShow(boolean heartRateShow) {
        this.heartRateShow = heartRateShow;
    }

    /**
     * 是否绘制最大最小
     *
     * @return
     */
    public boolean isMaxMin() {
        return maxMin;
    }

    /**
     * 设置最大最小
     *
     * @param maxMin 最大最小
     */
    public void setMaxMin(boolean maxMin) {
        this.maxMin = maxMin;
    }

    /**
     * 启动了外部气泡
     *
     * @return
     */
    public boolean isStartExternalBubble() {
        return startExternalBubble;
    }

    /**
     * 设置外部气泡
     *
     * @param startExternalBubble 启动外部气泡
     */
    public void setStartExternalBubble(boolean startExternalBubble) {
        // Takes effect at the next onDraw; this setter does not invalidate.
        this.startExternalBubble = startExternalBubble;
    }

    /**
     * 是外部气泡
     *
     * @return {@link float}
     */
    public float getExternalBubble() {
        return externalBubble;
    }

    /**
     * 设置外部气泡
     *
     * @param externalBubble 外部气泡
     */
    public void setExternalBubble(float externalBubble) {
        // onDraw recomputes externalBubble from startExternalBubble, so a value set here is
        // replaced at the next draw.
        this.externalBubble = externalBubble;
    }

    /**
     * 获得触摸事件
     *
     * @return {@link }
     */
    public OnTouchEvent getOnTouchEvent() {
        return onTouchEvent;
    }

    /**
     * 设置触摸事件
     *
     * @param onTouchEvent 触摸事件
     */
    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    /**
     * Last touch x in view pixels; initPointer turns it into a column, and it keeps its value
     * after the pointer closes.
     */
    private float startX = 0;
    /**
     * 触摸事件
     */
    private MoreGraphHeartRateView.OnTouchEvent onTouchEvent;

    /**
     * Opens the indicator at rawX without a MotionEvent and without getValid's bounds check. rawX
     * is compared with plot pixels, so it must be in this view's coordinates. With no data,
     * nothing changes and no listener is called.
     */
    public void motionEventDown(float rawX, float rawY) {
        if (dataList.size() == 0) {
            return;
        }
        openPointer = true;
        /**
         * 如果为true
         */
        if (onTouchEvent != null) {
            onTouchEvent.onTouchEvent(0);
        }
        startX = rawX;
        if (dataList.size() != 0) {
            startX = rawX;
            invalidate();
        }
    }

    /**
     * 触摸事件处理：按下和拖动时显示指示线，抬起或取消时关闭
     *
     * @param event 触摸事件
     * @return 是否消费了事件
     */
    public boolean TouchEvent(MotionEvent event) {
        // The owner must call this with each event, since it is not the View's own onTouchEvent.
        // When isPoint is false, the event goes to View's default handling instead.
        if (!isPoint) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: // 触屏开始拖动
                if (dataList.size() == 0) {
                    return true;
                }
                // A press outside the plot or in the top band is consumed but leaves the indicator
                // closed.
                if (!getValid(event)) {
                    return true;
                }
                openPointer = true;
                /**
                 * 如果为true
                 */
                if (onTouchEvent != null) {
                    onTouchEvent.onTouchEvent(0);
                }
                startX = (int) event.getX();
                if (dataList.size() != 0) {
                    startX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE: // 触屏拖动
                if (dataList.size() == 0) {
                    return true;
                }
                if (!getValid(event)) {
                    return true;
                }
                // A drag that enters the plot after an outside press opens the indicator here, and
                // the listener hears 0 only when the indicator was closed.
                if (!openPointer) {
                    /**
                     如果为true，点开了
                     */
                    if (onTouchEvent != null) {
                        onTouchEvent.onTouchEvent(0);
                    }
                }
                openPointer = true;
                startX = event.getX();
                invalidate();
                return true;


            // Release or cancel closes the indicator and reports 1 even if it never opened; with
            // empty data this is skipped.
            case MotionEvent.ACTION_UP: // 触屏释放
            case MotionEvent.ACTION_CANCEL: //触屏释放
                if (dataList.size() == 0) {
                    return true;
                }
                openPointer = false;
                if (onTouchEvent != null) {
                    /**
                     * 如果为1，触摸已经离开，并取消
                     */
                    onTouchEvent.onTouchEvent(1);
                }
                invalidate();
                return true;
            // Every other action is consumed without change, as are the early exits above.
            default:
                return true;
        }
    }

    /**
     * Accepts a point inside the plot: x up to the plot's right edge, and y between the top band
     * and the bottom padding, edges included. x below 0 passes here; initPointer drops it.
     */
    private boolean getValid(MotionEvent event) {

        if ((event.getX() > width - paddingRight)) {
            return false;
        }
        if (event.getY() > height - paddingBottom) {
            return false;
        }
        if (event.getY() < externalBubble) {
            return false;
        }
        return true;
    }


    /**
     * Optional provider of axis labels and bubble time text; when null, the built-in formats are
     * used.
     */
    private OnAbscissa onAbscissa;

    /**
     * 得到实际宽度行码
     *
     * @return {@link int}
     */
    public int getPracticalLineWidthSize() {
        return practicalLineWidthSize;
    }

    /**
     * 设置横轴刻度数量
     *
     * @param practicalLineWidthSize 用来矫正X坐标值
     */
    public void setPracticalLineWidthSize(int practicalLineWidthSize) {
        // Takes effect at the next draw; it sets both the column width and the number of vertical
        // lines, which is one more than this value.
        this.practicalLineWidthSize = practicalLineWidthSize;
    }

    /**
     * 居中
     *
     * @return {@link }
     */
    public boolean isCentered() {
        return centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    /**
     * 得到刻度间隔
     *
     * @return {@link }
     */
    public int getPatternSize() {
        return patternSize;
    }

    /**
     * 设置刻度间隔
     *
     * @param patternSize 间隔
     */
    public void setPatternSize(int patternSize) {
        // Must be at least 1 for initBackground's modulo; 1 labels every column.
        this.patternSize = patternSize;
    }

    /**
     * 获得偏移量
     *
     * @return {@link }
     */
    public int getSubExcursion() {
        return subExcursion;
    }

    /**
     * 设置偏移量
     *
     * @param subExcursion
     */
    public void setSubExcursion(int subExcursion) {
        // Added to each entry's time to get its column, and subtracted from a column to get the
        // time index passed to ongetTime; with 2, time 5 shows in column 7.
        this.subExcursion = subExcursion;
    }

    /**
     * 集合数据：数据
     *
     * @param
     */
    public void setData(BeanHrateDrawMulti beanHrvDraw) {
        // dataList is cleared and refilled from the bean, so the chart draws what the bean held at
        // this call. init then rebuilds the paints before the redraw.
        this.beanHrvDraw = beanHrvDraw;
        if (beanHrvDraw == null) {
            dataList.clear();
            dataMAX = 170;
        } else {
            dataList.clear();
            dataList.addAll(beanHrvDraw.getVoHrateMlutis());

            // A reported maximum below 180 is replaced by 170, which keeps the scale top at 180;
            // 180 or more is kept, so 200 yields a top of 240.
            dataMAX = beanHrvDraw.getMaxMinAvg().getMax();
            if (dataMAX < 180) {
                dataMAX = 170;
            }
        }
        /**
         * 集数据
         */
        init();
        /**
         * 绘图
         */
        invalidate();
    }

    /**
     * 获取轴
     *
     * @return {@link }
     */
    public OnAbscissa getOnAbscissa() {
        return onAbscissa;
    }

    /**
     * 是点
     *
     * @return
     */
    public boolean isPoint() {
        return isPoint;
    }

    /**
     * @param point 点
     */
    public void setPoint(boolean point) {
        isPoint = point;
    }

    /**
     * 设置轴
     *
     * @param onAbscissa 横坐标
     */
    public void setOnAbscissa(OnAbscissa onAbscissa) {
        this.onAbscissa = onAbscissa;
    }

    /**
     * The two methods take different indexes: onAbscissa gets a vertical line number from 0 to
     * practicalLineWidthSize, and ongetTime gets an entry's time index, which is the column minus
     * subExcursion.
     */
    public interface OnAbscissa {
        /**
         * @param practicalX
         * @return 水平轴文字
         */
        String onAbscissa(int practicalX);

        /**
         * @param rawNumber 原始索引
         * @return 返回显示时间
         */
        String ongetTime(int rawNumber);

    }


    /**
     * Receives 0 when the indicator opens, on a valid press, from motionEventDown, or on a drag
     * into the plot, and 1 on release or cancel.
     */
    public interface OnTouchEvent {
        /**
         * @param event 事件：0 按下，1 离开
         */
        void onTouchEvent(int event);

    }
}

/*
 * Draws a one-day heart-rate chart whose x axis spans 1440 minutes, where each sample carries an
 * average rate and the minute it belongs to. In one mode consecutive samples are joined by line
 * segments at minute precision. In the other mode each sample becomes a dot at the centre of an
 * hourly column, with short vertical links between close neighbours. onDraw paints the grid first,
 * because that pass computes the pixels-per-bpm scale that the data, the max/min markers and the
 * touch pointer all use. Touch events store the finger x and redraw, and the pointer pass turns
 * that x into a guide line and a bubble showing the nearby value or the column's range and time
 * span.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class MoreGraphThumbnailView extends View {
    private static final String TAG = "MoreGraphView";

    /**
     * Samples in the order given. The nearest-point search in initPointer and the hourly grouping
     * in PerStripCompare both assume ascending subscript order. A rate of 0 gets no segment or
     * bubble of its own and is left out of the column bubble's range.
     */
    private List<HrvDrawResps> dataList = new ArrayList<>();
    private boolean startExternalBubble = false;//是否外置气泡，气泡弹出后是否在线的外边
    /**
     * Top offset of the plot area in pixels, rewritten in every onDraw from startExternalBubble
     * (padding_74 or padding_0); grid lines, guide lines and the touch hit test all start at this
     * y.
     */
    private float externalBubble = 0;//图表顶部留白，外置气泡时留出气泡的位置
    private boolean isPoint = true;
    private boolean heartRateGraph = true;//是否心率视图
    private boolean maxMin = true;//是否显示最高心率、最低心率
    private boolean touchEvent = false;//触摸该事件
    /**
     * Upper value the y axis must reach. With highMinScale 50, a value of 140 gives (int)(140 /
     * 50) + 1 = 3 bands, so the axis tops out at 150.
     */
    private float dataMAX = 140;//Y轴高最高值范围
    private float highMinScale = 50;// 高度最小刻度范围

    /**
     * Number of background columns across the plot. The hour label for column i is (24 / pattern)
     * * i, so a value of 12 gives 0:00, 2:00 ... 24:00.
     */
    private int pattern = 24;//标准样式，24分为24格，12 表示分为12格
    /**
     * Inner column labels are drawn only where the column index is a multiple of this value: 1
     * labels every column and 2 labels every other one. The first and last columns are always
     * labelled.
     */
    private int patternSize = 1;//几格显示一次，1表示每一格显示标尺数据

    private MaxMinBean maxMinBean;

    private String title = "平均心率";

    private Paint linePaint = new Paint();//线条
    private Paint lineWithinPaint = new Paint();//线条
    private Paint lineTextPaint = new Paint();//字体
    private Paint lineTextNamePaint = new Paint();//指示线的名字（如，平均心率）
    private Paint lineTextValuePaint = new Paint();//指示线的值
    private Paint lineTextTimePaint = new Paint();//指示线的时间
    private Paint lineTextRectFPaint = new Paint();//指示线的框
    private Paint pointPaint = new Paint();//指示轴画笔
    private Paint pointMaxMinPaint = new Paint();//指示轴画笔
    private Paint heartRatePaint = new Paint();//心跳画笔

    /**
     * Dot radius in the dot mode; initStrip also uses twice this value as the stroke width of the
     * vertical links, so they match the dot diameter.
     */
    private float radius = getResources().getDimension(R.dimen.padding_3);//圆点半径

    /**
     * Pixels per bpm on the y axis. initBackground overwrites it at the start of every draw,
     * before any rate is turned into a y coordinate.
     */
    private float highZoom = 180;//高度放缩

    private float paddingBottom = getResources().getDimension(R.dimen.padding_20);//画面空出底部
    private float paddingRight = getResources().getDimension(R.dimen.padding_30);//画面空出右侧

    private float width;
    private int height;
    /**
     * Pixels per minute: the plot width (view width minus paddingRight) divided by 1440,
     * recomputed in each onDraw. With 720 px of plot, one minute is 0.5 px and minute 600 sits at
     * x = 300.
     */
    private float per_width = 1;
    /**
     * Half the width of one practicalLineWidthSize column, added to a column's left edge to reach
     * its centre. 720 px over 24 columns gives 30 px columns and an offset of 15.
     */
    private float excursionX;//偏移值
    /**
     * Maps minutes to columns as minute * 24 / 1440, and sets the column width used by the pointer
     * and by rectifyX.
     */
    private int practicalLineWidthSize = 24;//实际的线条绘制宽度，主要是用在偏移的计算中，如果为24 则 24小时的数据放在24条线条之间

    public MoreGraphThumbnailView(Context context) {
        super(context);
        init();
    }

    public MoreGraphThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreGraphThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //初始化
    private void init() {
        // All paints are configured once here; only heartRatePaint's colour and stroke width
        // change later, in setData and initStrip.
        linePaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        linePaint.setAntiAlias(true);//设置抗锯齿
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));//设置描边的宽度

        lineWithinPaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        lineWithinPaint.setAntiAlias(true);//设置抗锯齿
        // A dash pattern of 5 px on and 5 px off makes the inner vertical grid lines dashed, while
        // the two outer edges use the solid linePaint.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        lineWithinPaint.setPathEffect(pathEffect);
        lineWithinPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));//设置描边的宽度

        lineTextPaint = new Paint();//初始化
        lineTextPaint.setColor(getResources().getColor(R.color.color_8c919b));//文字颜色
        lineTextPaint.setStyle(Paint.Style.FILL);
        lineTextPaint.setAntiAlias(true);//设置抗锯齿
        lineTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));//字体大小
        lineTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));//设置描边的宽度
        lineTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dinpro_regular.ttf"));// 字体样式

        lineTextNamePaint = new Paint();
        lineTextNamePaint.setStyle(Paint.Style.FILL);
        lineTextNamePaint.setAntiAlias(true);//设置抗锯齿
        lineTextNamePaint.setColor(getResources().getColor(R.color.white));//名字
        lineTextNamePaint.setStrokeWidth(2);//设置描边的宽度
        lineTextNamePaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));//字体大小


        lineTextValuePaint = new Paint();
        lineTextValuePaint.setStyle(Paint.Style.FILL);
        lineTextValuePaint.setAntiAlias(true);//设置抗锯齿
        lineTextValuePaint.setColor(getResources().getColor(R.color.white));//名字
        lineTextValuePaint.setTextSize(getResources().getDimension(R.dimen.text_font_14));//字体大小

        lineTextTimePaint = new Paint();
        lineTextTimePaint.setStyle(Paint.Style.FILL);
        lineTextTimePaint.setAntiAlias(true);//设置抗锯齿
        lineTextTimePaint.setColor(getResources().getColor(R.color.white));//名字
        lineTextTimePaint.setTextSize(getResources().getDimension(R.dimen.text_font_11));//字体大小

        lineTextRectFPaint = new Paint();
        lineTextRectFPaint.setStrokeWidth(2);//设置描边的宽度
        lineTextRectFPaint.setStyle(Paint.Style.FILL);
        lineTextRectFPaint.setColor(getResources().getColor(R.color.color_171717));


        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);//描边
        pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));//设置描边的宽度
        pointPaint.setColor(getResources().getColor(R.color.color_353535));//颜色
        pointPaint.setAntiAlias(true);//设置抗锯齿


        pointMaxMinPaint = new Paint();
        pointMaxMinPaint.setStyle(Paint.Style.FILL);//充满
        pointMaxMinPaint.setAntiAlias(true);//设置抗锯齿
        pointMaxMinPaint.setColor(getResources().getColor(R.color.color_171717));//颜色
        pointMaxMinPaint.setTextSize(getResources().getDimension(R.dimen.text_font_13));//字体大小


        heartRatePaint = new Paint();
        heartRatePaint.setAntiAlias(true);// 抗锯齿
        heartRatePaint.setStyle(Paint.Style.FILL);
        heartRatePaint.setColor(getResources().getColor(R.color.color_FF8C00));
        // This paint is shared by data segments, dots, links and the max/min tick lines, and
        // setData replaces its colour, so any stroke change made elsewhere must be put back.
        heartRatePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));//设置描边的宽度
    }


    /**
     * Width-dependent scales are recomputed here rather than in onSizeChanged, so they always
     * match the current size. The grid must be drawn first because initBackground sets highZoom,
     * which the data, the markers and the pointer use to turn a rate into a y coordinate; the
     * pointer is drawn last so it sits on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 750 with paddingRight 30 gives 720 / 1440 = 0.5 px per minute.
        per_width = (width - paddingRight) / 1440 * 1f;// 每一分钟占多少宽度
        excursionX = ((width - paddingRight) / practicalLineWidthSize) / 2f; //偏移值x

        if (startExternalBubble) { //是否外置气泡，气泡弹出后是否在线的外边
            externalBubble = getResources().getDimension(R.dimen.padding_74);
        } else  //是否外置气泡，气泡弹出后是否在线的外边
            externalBubble = getResources().getDimension(R.dimen.padding_0);

        initBackground(canvas);//初始化背景
        initStrip(canvas);//初始化条状
        if (maxMin) {//是否显示最高心率、最低心率
            initMaxMin(canvas);//是否需要显示最高心率、最低心率
        }
        if (touchEvent) //触摸该事件
            initPointer(canvas, startX);//初始化指针
    }

    /**
     * Only stores the size. The per_width logged here still holds the value from the previous
     * draw, since it is recomputed in onDraw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        Log.d(TAG, "drawPerStrip: per_width: " + per_width);
    }

    /**
     * 是否需要显示最高心率、最低心率
     *
     * @param canvas
     */
    private void initMaxMin(Canvas canvas) {
        // Markers are skipped when there is no data or no MaxMinBean has been set; the highest and
        // lowest values are drawn by the same rules.
        if (dataList.size() == 0) return;
        if (maxMinBean == null) return;

        //最大心率
        drawMaxMin(canvas, maxMinBean.getMaxRateAvg(), maxMinBean.getMaxRateAvgIndex());

        //最小心率
        drawMaxMin(canvas, maxMinBean.getMinRateAvg(), maxMinBean.getMinRateAvgIndex());
    }

    //画两侧	最高心率、最低心率的操作
    private void drawMaxMin(Canvas canvas, int rateAvg, int subscript) {
        // Marks a value with a short horizontal tick, a small dot and the number. The y is height
        // - paddingBottom - rateAvg * highZoom, so with height 400, paddingBottom 40 and highZoom
        // 2.4, a rate of 75 lands at y = 400 - 40 - 180 = 180.
        float padding_20 = getResources().getDimension(R.dimen.padding_20);
        float textWidth = pointMaxMinPaint.measureText(String.valueOf(rateAvg));
        float startX = 0;
        // The index is read as a minute. In the line mode it is placed at minute * per_width; in
        // the dot mode it goes to the centre of its hourly column.
        if (heartRateGraph) {
            startX = subscript * per_width; //x轴的点位置
        } else
            startX = rectifyX(subscript) + excursionX;//x轴的点位置

        float startY = height - paddingBottom - rateAvg * highZoom;//y轴的点位置

        // If the tick gap and the text would reach width - paddingRight, the whole marker is
        // mirrored to the left, with the text ending padding_20 before the point.
        if (startX + padding_20 + textWidth >= (width - paddingRight)) {
            //横向线
            canvas.drawLine(startX - getResources().getDimension(R.dimen.padding_4), startY,
                    startX - getResources().getDimension(R.dimen.padding_14), startY, heartRatePaint);
            //圆点
            canvas.drawCircle(startX - getResources().getDimension(R.dimen.padding_16), startY,
                    getResources().getDimension(R.dimen.padding_2), pointMaxMinPaint);

            //数值，放在左侧
            canvas.drawText(String.valueOf(rateAvg), startX - getResources().getDimension(R.dimen.padding_20) - textWidth,
                    startY + pointMaxMinPaint.getTextSize() / 2, pointMaxMinPaint);
        } else {
            //横向线
            canvas.drawLine(startX + getResources().getDimension(R.dimen.padding_4), startY,
                    startX + getResources().getDimension(R.dimen.padding_14), startY, heartRatePaint);
            //圆点
            canvas.drawCircle(startX + getResources().getDimension(R.dimen.padding_16), startY,
                    getResources().getDimension(R.dimen.padding_2), pointMaxMinPaint);

            //数值，放在右侧
            canvas.drawText(String.valueOf(rateAvg), startX + getResources().getDimension(R.dimen.padding_20),
                    startY + pointMaxMinPaint.getTextSize() / 2, pointMaxMinPaint);
        }
    }

    /**
     * 初始化指针
     */
    private void initPointer(Canvas canvas, Float startX) {
        // Nothing is drawn if the finger is left of the plot, at or beyond the plot's right edge,
        // or if there is no data.
        if (startX < 0) return;
        if (startX >= width - paddingRight) return;
        if (dataList.size() == 0) return;


        if (heartRateGraph) { //心率图
            //通过利率图的x 位置，刚好在两次值之间，则取绘制最近的值，和竖线附近
            int p = 0;//触摸位置前面的点
            int next = 0;//触摸位置后面的点，没有则为0
            // After the loop, p is the last sample at or left of the finger and next is the first
            // sample right of it; if no sample lies right of the finger, next is reset to 0.
            // Example: with per_width 0.5, samples at minutes 600 and 620 (x 300 and 310) and the
            // finger at x 304, p is the 600 sample and next is the 620 sample.
            for (; next < dataList.size(); next++) {
                if (startX < dataList.get(next).getSubscript() * per_width) {
                    break;
                }
                p = next;
            }
            if (next >= dataList.size()) {
                next = 0;
            }
            float value;
            // Picks the closer neighbour and the pixel distance to it. The first branch covers a
            // finger past the last sample. The second covers a finger before the first sample,
            // where p is still 0 and the first sample is taken. Otherwise the two distances are
            // compared, and a tie goes to the later sample; in the example, 4 px to minute 600
            // beats 6 px to minute 620.
            if (next == 0 && startX >= dataList.get(p).getSubscript() * per_width) {
                value = startX - dataList.get(p).getSubscript() * per_width;
            } else if (startX < dataList.get(p).getSubscript() * per_width) {
                p = next;
                value = dataList.get(p).getSubscript() * per_width - startX;
            } else if (startX - dataList.get(p).getSubscript() * per_width < dataList.get(next).getSubscript() * per_width - startX) {
                //说明前面的近
                value = startX - dataList.get(p).getSubscript() * per_width;
            } else {//后面的近
                p = next;
                value = dataList.get(p).getSubscript() * per_width - startX;
            }

            // The pixel distance is turned back into minutes, and the guide snaps to the sample
            // only when it is within 5 minutes. In the example, 4 px / 0.5 = 8 minutes, so only a
            // line at the finger is drawn; a finger at x 302 (4 minutes away) snaps to x 300.
            if (value / per_width <= 5) { //误差在5个单位范围内，则认为是同一个点，则对这个点进行封装
                //画分割线
                float minuteX = dataList.get(p).getSubscript() * per_width;
                canvas.drawLine(minuteX, externalBubble, minuteX, height - paddingBottom, pointPaint);
                // A sample with a rate of 0 gets the snapped line but no bubble.
                if (dataList.get(p).getRateAvg() != 0) {
                    brokenLineBubble(canvas, minuteX, p);
                }
            } else { //否则只在触摸位置画分割线，不绘制气泡
                canvas.drawLine(startX, externalBubble, startX, height - paddingBottom, pointPaint);
            }


        } else { //心率折线图

            // Dot mode: the finger picks a column by integer division, and the guide goes through
            // that column's centre, since excursionX * 2 - excursionX is just excursionX. With 30
            // px columns, a finger at x 365 gives column 12, a left edge of 360 and a guide at
            // 375.
            float perLineWidth = (width - paddingRight) / practicalLineWidthSize;// 宽度 根据pattern值合理的设置位置
            int p = (int) (startX / perLineWidth);// 根据点击的x，取得他面对的平均分线的哪一段
            float startLineX = perLineWidth * p;//当前段的起点

            float actualStartX = startLineX + excursionX * 2f - excursionX;
            canvas.drawLine(actualStartX, externalBubble, actualStartX, height - paddingBottom, pointPaint);

            //需要查看该位置存不存在可以的数据，如果存在则封装如下
            List<HrvDrawResps> arrayList = new ArrayList<>();
            int minRateAvg = 0;
            int maxRateAvg = 0;
            // Gathers every nonzero sample whose minute falls into the chosen column, using the
            // same integer mapping as rectifyX; minute 750 gives 750 * 24 / 1440 = 12. minRateAvg
            // starts at 0 and takes the first value seen, which works because zero rates are
            // excluded.
            for (int i = 0; i < dataList.size(); i++) {
                if (p == dataList.get(i).getSubscript() * practicalLineWidthSize / 1440) {
                    if (dataList.get(i).getRateAvg() != 0) {
                        arrayList.add(dataList.get(i));
                        int subscriptInt = dataList.get(i).getRateAvg();
                        if (maxRateAvg < subscriptInt) {
                            maxRateAvg = subscriptInt;
                        }
                        if (minRateAvg == 0) {
                            minRateAvg = subscriptInt;
                        }
                        if (minRateAvg > subscriptInt) {
                            minRateAvg = subscriptInt;
                        }
                    }
                }
            }
            // An empty column keeps its guide line but shows no bubble.
            if (arrayList.size() == 0) return;

            String avg_rate;
            // A single value is shown alone; a spread is shown as min-max, so rates 68, 75 and 72
            // give " 68-75".
            if (minRateAvg == maxRateAvg) {
                avg_rate = String.valueOf(maxRateAvg);
            } else {
                avg_rate = " " + minRateAvg + "-" + maxRateAvg;
            }

            // The column's time span, converted back to minutes: column 12 gives getTime(720) to
            // getTime(780), which is 12:00-13:00.
            String time = "时间 " + getTime(p * 1440 / practicalLineWidthSize) + "-" + getTime((p + 1) * 1440 / practicalLineWidthSize);
            //气泡的封装
            float avg_rateWidth = lineTextNamePaint.measureText(title);//平均心率的字体宽
            float textWidth = lineTextValuePaint.measureText(avg_rate);//心率值的字体款
            float timeWidth = lineTextTimePaint.measureText(time);//时间的字体款

            float top = getResources().getDimension(R.dimen.padding_10);//从弹窗的上方top 间距
            float bubbleHeight = lineTextValuePaint.getTextSize() +
                    lineTextTimePaint.getTextSize() + getResources().getDimension(R.dimen.padding_19);//弹窗的高度
            float bubbleContentWidth = 0;//弹窗的内容宽度，需要进行计算
            // The bubble is as wide as its wider row, either title plus value or the time line,
            // plus padding_20 of margin.
            if (textWidth + avg_rateWidth > timeWidth) {// 该宽度到底选哪个值 由 上面的 时间或者 平均心率的距离
                bubbleContentWidth = textWidth + avg_rateWidth;
            } else {
                bubbleContentWidth = timeWidth;
            }
            float bubbleWidth = bubbleContentWidth + getResources().getDimension(R.dimen.padding_20);//应该是左右分别加了间距
            // The bubble is centred on the guide, then clamped first to x 0 and then to the right
            // edge. When the bubble is wider than the plot, the right clamp wins and left becomes
            // negative.
            float left = actualStartX - bubbleWidth / 2;//弹窗距离左边已经间距了
            if (left < 0) {//起点小于0则
                left = 0;
            }
            if (left + bubbleWidth > width - paddingRight) {//到达右边边界
                left = width - paddingRight - bubbleWidth;
            }
            //左上角 ， 右下角
            RectF point = new RectF(left, top, left + bubbleWidth, top + bubbleHeight);// rect是一个矩形

            // The connector runs from the bubble's bottom to externalBubble. It is drawn before
            // the rounded box, so the box paints over any part of it that falls inside the bubble.
            float lineTop = top + bubbleHeight;// 分割线的开始高度，即弹窗的底部

            //画分割线
            canvas.drawLine(actualStartX, lineTop, actualStartX, externalBubble, pointPaint);

            canvas.drawRoundRect(point, getResources().getDimension(R.dimen.padding_4),
                    getResources().getDimension(R.dimen.padding_4), lineTextRectFPaint);

            // The title and the value share the first row, with the value starting right after the
            // title's measured width; the time sits on a second row below.
            canvas.drawText(title,
                    left + getResources().getDimension(R.dimen.padding_10),//间距
                    top + getResources().getDimension(R.dimen.padding_7) + lineTextNamePaint.getTextSize(),//间距
                    lineTextNamePaint);//平均心率

            canvas.drawText(avg_rate,
                    left + getResources().getDimension(R.dimen.padding_10) + avg_rateWidth,//间距
                    top + getResources().getDimension(R.dimen.padding_7) + lineTextNamePaint.getTextSize(),//间距
                    lineTextValuePaint);//心率值

            canvas.drawText(time,
                    left + getResources().getDimension(R.dimen.padding_10),//间距
                    top + getResources().getDimension(R.dimen.padding_13) +
                            lineTextNamePaint.getTextSize() + lineTextTimePaint.getTextSize(),//间距
                    lineTextTimePaint);//时间
        }
    }

    /**
     * Bubble for one snapped sample in the line mode: the title and value go on the first row, and
     * the sample's minute as a clock time goes on the second. Its top is padding_23 when the top
     * band is reserved and padding_10 otherwise; it uses the same centre-then-clamp placement as
     * the column bubble.
     */
    private void brokenLineBubble(Canvas canvas, Float startX, int p) {

        String avg_rate = " " + dataList.get(p).getRateAvg();
        String time = "时间 " + getTime(dataList.get(p).getSubscript());
        float avg_rateWidth = lineTextNamePaint.measureText(title);//平均心率的字体宽
        float textWidth = lineTextValuePaint.measureText(avg_rate);//心率值的字体宽
        float top1 = 0;
        if (startExternalBubble)
            top1 = getResources().getDimension(R.dimen.padding_23);//间距
        else
            top1 = getResources().getDimension(R.dimen.padding_10);//间距
        float bubbleHeight = lineTextTimePaint.getTextSize() +
                getResources().getDimension(R.dimen.padding_14) + lineTextValuePaint.getTextSize() +
                getResources().getDimension(R.dimen.padding_5);

        float bubbleContentWidth = 0;
        // The width comes only from the title and value row; the time row is not measured here.
        bubbleContentWidth = textWidth + avg_rateWidth; //avg_rateWidth是名字宽 textWidth 是心率的宽

        float bubbleWidth = bubbleContentWidth + getResources().getDimension(R.dimen.padding_20);//间距
        float left1 = startX - bubbleWidth / 2;
        if (left1 < 0) {
            left1 = 0;
        }
        if (left1 + bubbleWidth > width - paddingRight) {
            left1 = width - paddingRight - bubbleWidth;
        }
        RectF point1 = new RectF(left1, top1, left1 + bubbleWidth, top1 + bubbleHeight);// rect是一个矩形

        float lineTop1 = top1 + bubbleHeight;//气泡底部
        // The guide is continued from the bubble's bottom to the top of the plot area, and the box
        // drawn next covers any overlap.
        canvas.drawLine(startX, lineTop1, startX, externalBubble, pointPaint);

        canvas.drawRoundRect(point1, getResources().getDimension(R.dimen.padding_4),
                getResources().getDimension(R.dimen.padding_4), lineTextRectFPaint);

        canvas.drawText(title,
                left1 + getResources().getDimension(R.dimen.padding_10),//间距
                top1 + getResources().getDimension(R.dimen.padding_7) + lineTextValuePaint.getTextSize(),//间距
                lineTextNamePaint);//平均心率

        canvas.drawText(" " + dataList.get(p).getRateAvg(),
                left1 + getResources().getDimension(R.dimen.padding_10) + avg_rateWidth,//间距
                top1 + getResources().getDimension(R.dimen.padding_7) + lineTextValuePaint.getTextSize(),//间距
                lineTextValuePaint);//心率值


        // The time row is anchored padding_5 above the bubble's bottom, not to the first row.
        canvas.drawText(time,
                left1 + getResources().getDimension(R.dimen.padding_10),//间距
                lineTop1 - getResources().getDimension(R.dimen.padding_5),//间距
                lineTextTimePaint);//时间


    }

    /**
     * 初始化条状
     *
     * @param canvas
     */
    private void initStrip(Canvas canvas) {
        // In the line mode each sample draws its own segment to the next one. The dot mode widens
        // the shared paint to the dot diameter for the vertical links, then restores padding_1,
        // because drawMaxMin later draws its ticks with the same paint.
        if (dataList.size() == 0) return;//初始化条状
        if (heartRateGraph)
            for (int i = 0; i < dataList.size(); i++) {
                drawPerStrip(canvas, i);
            }
        else {
            heartRatePaint.setStrokeWidth(radius * 2);
            PerStripCompare(canvas);  //  折线图
            heartRatePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        }
    }

    /**
     * Splits the samples into runs of the same hour (minute / 60) and hands each run to
     * drawDisperse, so links never join dots of different hours. Runs are built from consecutive
     * entries, so they match hours only when the list is sorted. The first call may receive an
     * empty run, which draws nothing.
     */
    private void PerStripCompare(Canvas canvas) {
        canvas.save();//保存画布 当前的所有属性配置
        List<HrvDrawResps> arrayList = new ArrayList<>();
        int p = 0;
        for (int i = 0; i < dataList.size(); i++) {
            int minuteX = dataList.get(i).getSubscript() / 60;
            if (p == minuteX) {
                arrayList.add(dataList.get(i));
            } else {
                //按小时分组，绘制上一组的数据
                drawDisperse(canvas, arrayList);
                arrayList.clear();
                arrayList.add(dataList.get(i));
                p = minuteX;
            }
        }
        if (arrayList.size() != 0) {
            drawDisperse(canvas, arrayList);
        }
    }

    /**
     * Dots of one hour share one x, the centre of the hour's column, and are stacked by rate. Each
     * dot after the first is joined to the previous one by a vertical line when the two rates
     * differ by less than 5: 70 then 73 are linked, while 70 then 80 are not. A rate of 0 resets
     * the comparison, so the dot after it is not linked.
     */
    private void drawDisperse(Canvas canvas, List<HrvDrawResps> arrayList) {
        TreeSet<HrvDrawResps> set = new TreeSet<HrvDrawResps>(new Comparator<HrvDrawResps>() {
            @Override
            public int compare(HrvDrawResps hrvDrawResps, HrvDrawResps t1) {
                return hrvDrawResps.getRateAvg() - t1.getRateAvg();
            }
        });
        set.addAll(arrayList);

        int onlyLastData = 0;
        for (HrvDrawResps hrv : arrayList) {
            int rate = hrv.getRateAvg();
            float startY = height - paddingBottom - rate * highZoom;//y轴的点位置
            float startX = rectifyX(hrv.getSubscript()) + (excursionX * 1f);  //当前所处的某点  需要画图的分割线点
            canvas.drawCircle(startX, startY, radius, heartRatePaint);

            if (onlyLastData != 0) {
                int d = rate - onlyLastData;
                if (d < 5 && d > -5)
                    canvas.drawLine(startX, startY, startX, height - paddingBottom - onlyLastData * highZoom, heartRatePaint);
            }
            onlyLastData = rate;
        }
    }

    //画色块
    private void drawPerStrip(Canvas canvas, int i) {
        // Line mode: a zero-rate sample draws nothing. Otherwise the sample is joined to the next
        // one, unless the next is more than 60 minutes later or this is the last sample; in those
        // cases a stub as long as the stroke width marks it alone. So minutes 600 and 630 are
        // joined, while 600 followed by 700 leaves 600 as a stub. A following sample with rate 0
        // is still used as the end point, so that segment drops to the baseline.
        canvas.save();//保存画布 当前的所有属性配置

        HrvDrawResps hrvDrawResps = dataList.get(i);//当前数据

        if (hrvDrawResps.getRateAvg() == 0) return;
        if (heartRateGraph) {
            if (i != dataList.size() - 1) {
                HrvDrawResps hrvDrawResps1 = getNext(i, 1, true);
                if (hrvDrawResps1.getSubscript() - hrvDrawResps.getSubscript() > 60) {
                    float perMinute_height = height - paddingBottom - hrvDrawResps.getRateAvg() * highZoom;
                    canvas.drawLine(per_width * hrvDrawResps.getSubscript(), perMinute_height, per_width * hrvDrawResps.getSubscript() + heartRatePaint.getStrokeWidth(), perMinute_height, heartRatePaint);
                } else {
                    float perMinute_height = height - paddingBottom - hrvDrawResps.getRateAvg() * highZoom;
                    float perMinute_height1 = height - paddingBottom - hrvDrawResps1.getRateAvg() * highZoom;
                    canvas.drawLine(per_width * hrvDrawResps.getSubscript(), perMinute_height, per_width * hrvDrawResps1.getSubscript(), perMinute_height1, heartRatePaint);
                }

            } else {
                float perMinute_height = height - paddingBottom - hrvDrawResps.getRateAvg() * highZoom;
                canvas.drawLine(per_width * hrvDrawResps.getSubscript(), perMinute_height, per_width * hrvDrawResps.getSubscript() + heartRatePaint.getStrokeWidth(), perMinute_height, heartRatePaint);
            }

        } else {
            float perMinute_height = height - paddingBottom - hrvDrawResps.getRateAvg() * highZoom;

            float startX = rectifyX(hrvDrawResps.getSubscript()) + (excursionX * 1f);//x轴的点位置

            canvas.drawCircle(startX, perMinute_height, radius, heartRatePaint);

        }

    }

    /**
     * Returns the neighbour after startIndex (aesc true) or before it. Callers must keep the index
     * in range; drawPerStrip does this by never asking past the last sample.
     */
    private HrvDrawResps getNext(int startIndex, int step, boolean aesc) {
        if (aesc) {
            return dataList.get(startIndex + 1);
        } else {
            return dataList.get(startIndex - 1);
        }
    }

    //初始化背景
    private void initBackground(Canvas canvas) {
        // Draws pattern + 1 vertical lines at equal spacing, solid at both ends and dashed inside,
        // with hour labels under them. The first label starts at its line, the last ends at it,
        // and the rest are centred.
        float width_pre = (width - paddingRight) / pattern;

        float startX = 0;
        //画竖线 // 宽度 根据pattern值合理的设置位置
        for (int i = 0; i < pattern + 1; i++) {
            String abscissa = getAbscissa(i);//取得横坐标字体
            float textWidth = lineTextPaint.measureText(abscissa);

            if (i == 0) {
                canvas.drawLine(startX, externalBubble, startX, height - paddingBottom, linePaint);//线条
                canvas.drawText(abscissa, startX, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
            } else if (i == pattern) {
                canvas.drawLine(startX, externalBubble, startX, height - paddingBottom, linePaint);//线条
                canvas.drawText(abscissa, startX - textWidth, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);//起点更加要除去字的长度
            } else {
                canvas.drawLine(startX, externalBubble, startX, height - paddingBottom, lineWithinPaint);//线条
                if (i % patternSize == 0)
                    canvas.drawText(abscissa, startX - textWidth / 2, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
            }

            startX += width_pre;
        }

        //画横线  宽高
        int abscissaInt = (int) (dataMAX / highMinScale) + 1;
        // Horizontal bands are highMinScale apart, with enough of them to reach above dataMAX. The
        // pixel scale divides the plot height by the axis top: with dataMAX 140, highMinScale 50,
        // height 400, paddingBottom 40 and no top band, there are 3 bands, the top is 150 and
        // highZoom = 360 / 150 = 2.4 px per bpm.
        float startY = externalBubble, height_pre = 0;

        height_pre = (height - externalBubble - paddingBottom) / (abscissaInt * highMinScale); //每单位数值对应的像素高度
        highZoom = height_pre;

        //画横线
        for (int i = 0; i < abscissaInt + 1; i++) {//+ 1 处理边界值

            canvas.drawLine(0, startY, width - paddingRight, startY, linePaint);//线条

            // Lines go from top to bottom, so the labels count down: 150, 100, 50 and 0 in the
            // example. The top label hangs below its line, the bottom one sits on it, and the rest
            // are vertically centred.
            String abscissa = getOrdinate(abscissaInt - i);//取得纵坐标字体
            float textHeight = lineTextPaint.getTextSize();
            if (i == 0) {
                canvas.drawText(abscissa, width - paddingRight + getResources().getDimension(R.dimen.padding_5), startY + textHeight, lineTextPaint);
            } else if (i == abscissaInt) {//为0
                canvas.drawText(abscissa, width - paddingRight + getResources().getDimension(R.dimen.padding_5), startY, lineTextPaint);
            } else {
                canvas.drawText(abscissa, width - paddingRight + getResources().getDimension(R.dimen.padding_5), startY + textHeight / 2, lineTextPaint);
            }
            startY += height_pre * highMinScale;
        }

    }

    /**
     * 每个点的值在屏幕的X位置
     *
     * @param subscriptInt 当前的值，如999  750  等下标
     * @return
     */
    private float rectifyX(int subscriptInt) {
        // Maps a minute to the left edge of its column. The first division is an integer division,
        // so every minute of one column gives the same x. With 720 px and 24 columns, minute 750
        // gives 750 * 24 / 1440 = 12, and 12 * 720 / 24 = 360.
        return ((subscriptInt * practicalLineWidthSize) / 1440) * (width - paddingRight) / practicalLineWidthSize;
    }


    /**
     * 根据下标转化时间
     * 比如说600---->10：00
     * 10---->00：10
     * 800--->13：20
     *
     * @param subscript
     * @return
     */
    public String getTime(int subscript) {
        // Splits the minute count into hours and minutes and zero-pads both parts, so 75 gives
        // 01:15 and 1440 gives 24:00.
        Log.d(TAG, "getTime: " + subscript);
        int hours = subscript / 60;
        int minutes = subscript % 60;
        StringBuilder sb = new StringBuilder();
        if (hours < 10) {
            sb.append("0" + hours);
        } else {
            sb.append("" + hours);
        }
        sb.append(":");
        if (minutes < 10) {
            sb.append("0" + minutes);
        } else {
            sb.append("" + minutes);
        }
        return sb.toString();
    }

    /**
     * 取得当前下标的画笔
     *
     * @param i 当前下标 + 1
     * @return
     */

    private Paint subscriptPaint(int i) {
        // Returns the shared heartRatePaint whatever the index.
        Paint paint = new Paint();
        return heartRatePaint;
    }


    /**
     * setData does not repaint by itself; call this afterwards to schedule onDraw.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }


    //根据时间数据取得 横坐标字符
    private String getAbscissa(int i) {
        return (24 / pattern) * i + ":00";
    }

    public float getHighMinScale() {
        return highMinScale;
    }

    public void setHighMinScale(float highMinScale) {
        this.highMinScale = highMinScale;
    }

    //根据心率值数据取得 纵坐标字符
    private String getOrdinate(int value) {
        // Label for a number of bands, so 3 bands of 50 give "150".
        return String.valueOf((int) (highMinScale * value));
    }


    public boolean isHeartRateGraph() {
        return heartRateGraph;
    }

    public void setHeartRateGraph(boolean heartRateGraph) {
        this.heartRateGraph = heartRateGraph;
    }

    public boolean isStartExternalBubble() {
        return startExternalBubble;
    }

    public void setStartExternalBubble(boolean startExternalBubble) {
        this.startExternalBubble = startExternalBubble;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    private float startX = 0;

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture. Down and move
     * record the finger x and turn the pointer on, but only inside the plot area and only when
     * there is data. Up and cancel turn the pointer off and redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent: " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no data, the gesture is consumed without turning the pointer on.
                if (dataList.size() == 0) return true;
                if (!getValid(event)) return true;
                touchEvent = true;//触摸开始
                if (onTouchEvent != null)
                    onTouchEvent.onTouchEvent(0);
                // On down, the x is truncated to whole pixels; move keeps the fractional value.
                startX = (int) event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dataList.size() == 0) return true;
                if (!getValid(event)) return true;
                // A move reports 0 only if the pointer was not already on, for example when the
                // finger went down outside the plot and then slid in.
                if (!touchEvent && onTouchEvent != null)
                    onTouchEvent.onTouchEvent(0);
                touchEvent = true;//触摸开始
                startX = event.getX();
                invalidate();//执行 ondraw 重新绘制
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel report 1 even if the pointer never became active, as long as there
                // is data.
                if (dataList.size() == 0) return true;
                touchEvent = false;//触摸结束
                if (onTouchEvent != null)
                    onTouchEvent.onTouchEvent(1);

                invalidate();
                break;
        }
        return true;
    }

    /**
     * Rejects touches right of the plot, below the baseline or inside the reserved top band.
     * Touches left of 0 pass here and are dropped later by initPointer.
     */
    private boolean getValid(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (x > width - paddingRight) {
            return false;
        }
        if (y > height - paddingBottom) {
            return false;
        }
        if (y < externalBubble) {//顶部留白区域
            return false;
        }
        return true;
    }

    /**
     * Listener for the pointer: it receives 0 when the pointer appears and 1 when the gesture
     * ends.
     */
    public interface OnTouchEvent {
        void onTouchEvent(int code);
    }

    private OnTouchEvent onTouchEvent;

    public OnTouchEvent getOnTouchEvent() {
        return onTouchEvent;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public Paint getHeartRatePaint() {
        return heartRatePaint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Copies the samples into the view's own list and sets the colour of the shared data paint; it
     * does not redraw.
     */
    public void setData(List<HrvDrawResps> resps, int color) {
        this.dataList.clear();
        this.dataList.addAll(resps);
        heartRatePaint.setColor(color);
    }

    public MaxMinBean getMaxMinBean() {
        return maxMinBean;
    }

    public void setMaxMinBean(MaxMinBean maxMinBean) {
        this.maxMinBean = maxMinBean;
    }

    /**
     * Holds the value and minute index for the highest and lowest markers drawn by drawMaxMin; the
     * indices are used as minute positions on the x axis.
     */
    public static class MaxMinBean {

        private int maxRateAvg = 0;
        private int maxRateAvgIndex = 0;
        private int minRateAvg = 0;
        private int minRateAvgIndex = 0;

        public MaxMinBean(int maxRateAvg, int maxRateAvgIndex, int minRateAvg, int minRateAvgIndex) {
            this.maxRateAvg = maxRateAvg;
            this.maxRateAvgIndex = maxRateAvgIndex;
            this.minRateAvg = minRateAvg;
            this.minRateAvgIndex = minRateAvgIndex;
        }

        public int getMaxRateAvg() {
            return maxRateAvg;
        }

        public void setMaxRateAvg(int maxRateAvg) {
            this.maxRateAvg = maxRateAvg;
        }

        public int getMaxRateAvgIndex() {
            return maxRateAvgIndex;
        }

        public void setMaxRateAvgIndex(int maxRateAvgIndex) {
            this.maxRateAvgIndex = maxRateAvgIndex;
        }

        public int getMinRateAvg() {
            return minRateAvg;
        }

        public void setMinRateAvg(int minRateAvg) {
            this.minRateAvg = minRateAvg;
        }

        public int getMinRateAvgIndex() {
            return minRateAvgIndex;
        }

        public void setMinRateAvgIndex(int minRateAvgIndex) {
            this.minRateAvgIndex = minRateAvgIndex;
        }
    }

    public float getDataMAX() {
        return dataMAX;
    }

    public void setDataMAX(float dataMAX) {
        this.dataMAX = dataMAX;
    }

    /**
     * One sample: its average rate and its minute of the day. The line mode places it at subscript
     * * per_width, so the 1440-minute day fills the plot width.
     */
    public static class HrvDrawResps {

        private int rateAvg;
        private int subscript;

        public HrvDrawResps(int rateAvg, int subscript) {
            this.rateAvg = rateAvg;
            this.subscript = subscript;
        }

        public int getRateAvg() {
            return rateAvg;
        }

        public void setRateAvg(int rateAvg) {
            this.rateAvg = rateAvg;
        }

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }
    }
}

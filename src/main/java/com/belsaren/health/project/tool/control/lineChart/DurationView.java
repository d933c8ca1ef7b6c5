/*
 * Draws a day split into maxNumber time columns (default 8, labelled in 3-hour steps) as a bar
 * chart whose bar heights are hours out of verticalLineHight. Each Duration carries an "H:MM"
 * string and the column index of its bar. onDraw first runs initBackground, which lays out the
 * grid and bars and sets spaceWidth and drawHeight. Only then does it run initPointer, which reads
 * those two values, so that order must be kept. Touches inside the chart area store startX and set
 * isPoint, so the next draw adds a marker line and a bubble showing the hours, minutes and time
 * range of the touched column. Press and release are reported to an optional OnTouchEvent listener
 * as 0 and 1.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对每天时长柱状图控件（Duration）
 */
public class DurationView extends View {
    // 线的画笔
    private Paint linePaint = new Paint();
    // 画柱形图的画笔
    private Paint histogramPaint = new Paint();
    // 气泡内文本的画笔
    private Paint textPaint = new Paint();
    // 框里面值的文本画笔
    private Paint textValuePaint = new Paint();
    /**
     * Fill paint for the rounded bubble background drawn above the chart.
     */
    private Paint lineTextRectFPaint = new Paint();

    private static final String TAG = "DurationView";
    private Context context;
    // 数据List,duration为对象
    private List<Duration> mList = new ArrayList<>();

    // 横向刻度的份数,默认为3
    private int verticalLineHight = 3;
    private float wScalSize = 1f;// 控件宽度尺寸比例
    // 每个值（柱子）的宽度
    private float valueWidth = getResources().getDimension(R.dimen.padding_15);
    /**
     * True while a finger is on the chart; makes onDraw add the pointer line and bubble.
     */
    private boolean isPoint = false;
    private String textTag = "次数 ";
    private float paddingRight = getResources().getDimension(R.dimen.padding_15);
    /**
     * Space below the chart reserved for the hour labels of the x axis.
     */
    private float paddingBottom = getResources().getDimension(R.dimen.padding_20);
    /**
     * Height reserved above the chart for the bubble; every chart y coordinate is offset by this
     * value.
     */
    private float externalBubble = getResources().getDimension(R.dimen.padding_90);
    /**
     * Number of columns; setting it changes both the grid and the bar x positions.
     */
    private int maxNumber = 8;
    private float textSize = getResources().getDimension(R.dimen.text_font_12);

    // 刻度轴上的画笔
    private Paint bgPaint;
    private Paint bgTextPaint;
    private Paint pointPaint;
    // 虚线
    PathEffect effects;
    /**
     * 分割线之间的间距
     */
    private float spaceWidth = 8f;

    /**
     * 画布高度
     */
    float drawHeight;
    /**
     * Raw x of the latest valid touch; the pointer snaps it to a column centre when drawing.
     */
    private float startX = 0;
    private boolean isStart;
    private float view_show_x;

    public DurationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public DurationView(Context context) {
        this(context, null);
    }

    public DurationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called again from setData, so every paint is rebuilt and the typeface asset is reloaded on
     * each data change.
     */
    private void init() {
        // 设置线的画笔
        linePaint.setColor(Color.GRAY);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        // 设置矩形的画笔
        histogramPaint.setAntiAlias(true);
        histogramPaint.setColor(getResources().getColor(R.color.color_3770ff));
        histogramPaint.setStyle(Paint.Style.FILL);
        histogramPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));
        // 表格上文本的画笔
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.color_222222));
        textPaint.setTextSize(textSize);
        // 框里面值的文本画笔
        textValuePaint.setAntiAlias(true);
        textValuePaint.setTextAlign(Paint.Align.CENTER);
        textValuePaint.setColor(getResources().getColor(R.color.color_222222));
        textValuePaint.setTextSize(getResources().getDimension(R.dimen.text_font_24));
        textValuePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dinpro_medium.ttf"));
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(1);
        effects = new DashPathEffect(new float[]{6, 6}, 0);
        bgPaint.setPathEffect(effects);

        bgTextPaint = new Paint();
        bgTextPaint.setColor(getResources().getColor(R.color.color_C1C0C0));
        bgTextPaint.setStyle(Paint.Style.FILL);
        bgTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
        bgTextPaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        pointPaint.setColor(getResources().getColor(R.color.color_cccccc));
        pointPaint.setAntiAlias(true);

        lineTextRectFPaint = new Paint();
        lineTextRectFPaint.setStrokeWidth(2f);
        lineTextRectFPaint.setStyle(Paint.Style.FILL);
        lineTextRectFPaint.setColor(getResources().getColor(R.color.color_f2f2f2));
    }

    /**
     * 设置控件背景
     */

    private void initBackground(Canvas canvas) {

        // Bars and the vertical grid below both use maxNumber columns.
        spaceWidth = ((getWidth() - paddingRight) / maxNumber);
        float endLineX;

        // 画坐标轴
        endLineX = getWidth() - paddingRight;

        // Chart height excluding the bubble area and the label strip; initPointer also reads it.
        drawHeight = getHeight() - paddingBottom - externalBubble;
        // 分割x轴，存线
        float spaceX = 0;
        // 总时长分成3份

        bgPaint.setPathEffect(effects);
        // Draws the inner dashed horizontal lines only; with verticalLineHight 3, i = 1 and 2 give
        // y = externalBubble + drawHeight * 2/3 and externalBubble + drawHeight / 3, labelled "1"
        // and "2".
        for (int i = 1; i < verticalLineHight; i++) {
            canvas.drawLine(0, drawHeight - i * drawHeight / verticalLineHight + externalBubble, endLineX, externalBubble + (drawHeight - i * drawHeight / verticalLineHight), bgPaint);
            canvas.drawText(String.valueOf(i), endLineX + getResources().getDimension(R.dimen.padding_6), drawHeight - i * drawHeight / verticalLineHight + externalBubble + bgTextPaint.getTextSize() / 2, bgTextPaint);
        }
        // Vertical dashed lines at i * endLineX / maxNumber, with the solid borders drawn
        // separately below.
        for (int i = 1; i < maxNumber; i++) {
            spaceX = (endLineX / maxNumber) * i;

            canvas.drawLine(spaceX, externalBubble, spaceX, drawHeight + externalBubble, bgPaint);

            // Labels every other line only: i = 1, 3, 5, 7 give 3, 9, 15, 21 followed by the short
            // hour unit, centred on the line.
            if (i % 2 == 1) {
                String text = String.valueOf(i * 3) + context.getString(R.string.hour_brief);
                canvas.drawText(text, spaceX - bgTextPaint.measureText(text) / 2, drawHeight + externalBubble + paddingBottom - bgTextPaint.getTextSize() / 2, bgTextPaint);
            }
        }
        // Clears the dash so the outer border is drawn solid with the same paint.
        bgPaint.setPathEffect(null);

        // 画最上面

        canvas.drawLine(0, externalBubble, endLineX, externalBubble, bgPaint);
        canvas.drawText(String.valueOf(verticalLineHight), endLineX + getResources().getDimension(R.dimen.padding_6), externalBubble + bgTextPaint.getTextSize() / 2, bgTextPaint);

        // 画最下面
        canvas.drawLine(0, externalBubble + drawHeight, endLineX, externalBubble + drawHeight, bgPaint);
        canvas.drawText(String.valueOf(0), endLineX + getResources().getDimension(R.dimen.padding_6), drawHeight + externalBubble + bgTextPaint.getTextSize() / 2, bgTextPaint);
        // 画左边
        canvas.drawLine(0, externalBubble, 0, drawHeight + externalBubble, bgPaint);

        // 画右边
        canvas.drawLine(endLineX, externalBubble, endLineX, drawHeight + externalBubble, bgPaint);


        for (Duration value : mList) {
            // Alpha bands by hours: up to 1 hour gives 76, above 1 up to 2 gives 178, above 2
            // gives 255; "1:30" parses to 1.5 and gets 178.
            if (getValue(value.getValue()) <= 1) {
                histogramPaint.setAlpha(76);
            } else if (getValue(value.getValue()) > 1 && getValue(value.getValue()) <= 2) {
                histogramPaint.setAlpha(178);
            } else {
                histogramPaint.setAlpha(255);
            }
            // Centres a bar of width valueWidth inside its column; with spaceWidth 119.375 and
            // position 2, the column starts at 238.75.
            float left = spaceWidth * value.getPosition() + (spaceWidth - valueWidth) / 2;
            // The bar top is (verticalLineHight - hours) / verticalLineHight of drawHeight below
            // the chart top; 1.5 hours gives the middle of the chart. The bottom always sits on
            // the base line.
            canvas.drawRoundRect(new RectF(left, externalBubble + (verticalLineHight - getValue(value.getValue())) * drawHeight / verticalLineHight, valueWidth + left, externalBubble + drawHeight), 0, 0, histogramPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initBackground(canvas);
        if (isPoint) {
            initPointer(canvas, startX);
        }
    }

    private void initPointer(Canvas canvas, Float startX) {
        // A non-positive x draws nothing, including moves that drift left of the view, because
        // getValid does not check the left edge.
        if (startX <= 0) {
            return;
        }
        Log.v("SimpleHistoryElectView", "startX=" + startX);
        // Shifts into content coordinates, then clamps to 0.
        startX = startX - getPaddingLeft();
        view_show_x = startX;
        if (view_show_x < 0) {
            view_show_x = 0;
            startX = 0f;
        }
        // Column index by truncation; with spaceWidth 119.375, x = 300 gives position 2.
        int position = (int) (startX / spaceWidth);
        // Snaps to the column centre: 2 * 119.375 + 59.6875 = 298.4375.
        startX = position * spaceWidth + spaceWidth / 2;
        canvas.drawLine(startX, externalBubble, startX, externalBubble + drawHeight, pointPaint);

        scatterDiagramBubble(canvas, startX, position);
    }

    /**
     * 气泡绘制并填充数据
     *
     * @param canvas
     * @param startX
     * @param position
     */
    private void scatterDiagramBubble(Canvas canvas, Float startX, int position) {
        Duration duration = null;
        // Takes the first Duration whose position matches the touched column; if none matches,
        // only the pointer line is drawn.
        for (int i = 0; i < mList.size(); i++) {
            if (position == mList.get(i).getPosition()) {
                duration = mList.get(i);
                break;
            }

        }
        if (duration != null) {
            // Indices 0 and 1 of the result are used as the hour and minute numbers of the bubble.
            int[] timsDetails = DateUtil.getHourMinute(duration.getValue());
            float leftHour = getResources().getDimension(R.dimen.padding_10);
            // 小时单位、分钟数值、分钟单位的左边距
            float leftHourUnit;
            float leftMinute;
            float leftMinuteUnit;
            // 气泡宽度
            float recWidth;
            // Lays out "hours, hour unit, minutes, minute unit" left to right with padding_4 gaps.
            // A zero hour part collapses both hour offsets onto leftHour, so the minutes start
            // there.
            if (timsDetails[0] != 0) {
                leftHourUnit = textValuePaint.measureText(String.valueOf(timsDetails[0])) + leftHour + getResources().getDimension(R.dimen.padding_4);
                leftMinute = textPaint.measureText(getResources().getString(R.string.hour)) + leftHourUnit + getResources().getDimension(R.dimen.padding_4);
            } else {
                leftMinute = leftHour;
                leftHourUnit = leftMinute;
            }

            // A zero minute part ends the bubble right after the hour unit; zero hours and zero
            // minutes leave only leftHour, which the minimum width below then widens.
            if (timsDetails[1] != 0) {
                leftMinuteUnit = textValuePaint.measureText(String.valueOf(timsDetails[1])) + leftMinute + getResources().getDimension(R.dimen.padding_4);
                recWidth = textPaint.measureText(getResources().getString(R.string.minute)) + leftMinuteUnit + getResources().getDimension(R.dimen.padding_4);
            } else {
                recWidth = leftMinute;
                leftMinuteUnit = recWidth;
            }
            // Bubble width never goes below padding_117.
            if (recWidth < getResources().getDimension(R.dimen.padding_117)) {
                recWidth = getResources().getDimension(R.dimen.padding_117);
            }
            float top = getResources().getDimension(R.dimen.padding_11);
            float bottom = getResources().getDimension(R.dimen.padding_67);
            // Centres the bubble over the pointer, then clamps it to the chart width. The right
            // clamp runs last, so a bubble wider than the chart ends up with a negative left.
            float left = startX - recWidth / 2;
            if (left < 0) {
                left = 0;
            }
            if (left + recWidth > getWidth() - paddingRight) {
                left = getWidth() - paddingRight - recWidth;
            }
            canvas.drawLine(startX, externalBubble - top, startX, externalBubble, pointPaint);
            textPaint.setColor(getResources().getColor(R.color.color_222222));
            textPaint.setTextSize(textSize);
            // The bubble spans y from padding_11 to padding_11 + padding_67, inside the
            // externalBubble strip.
            canvas.drawRoundRect(new RectF(left, top, left + recWidth, top + bottom), getResources().getDimension(R.dimen.padding_4), getResources().getDimension(R.dimen.padding_4), lineTextRectFPaint);
            // Baseline of the first row; the paints use Align.CENTER, so each x below adds half
            // the measured text width to its left offset.
            float textHeight = getResources().getDimension(R.dimen.padding_10) + textValuePaint.getTextSize();
            if (timsDetails[0] != 0) {
                canvas.drawText(String.valueOf(timsDetails[0]), left + leftHour + textValuePaint.measureText(String.valueOf(timsDetails[0])) / 2, top + textHeight, textValuePaint);
                canvas.drawText(getResources().getString(R.string.hour), left + leftHourUnit + textPaint.measureText(getResources().getString(R.string.hour)) / 2, top + textHeight, textPaint);
            }
            if (timsDetails[1] != 0) {
                canvas.drawText(String.valueOf(timsDetails[1]), left + leftMinute + textValuePaint.measureText(String.valueOf(timsDetails[1])) / 2, top + textHeight, textValuePaint);
                canvas.drawText(getResources().getString(R.string.minute), left + leftMinuteUnit + textPaint.measureText(getResources().getString(R.string.minute)) / 2, top + textHeight, textPaint);
            }
            textPaint.setColor(getResources().getColor(R.color.color_8c919b));
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_13));
            // Second row: the column's time range, for example "6" hour "-9" hour for position 2.
            String timeStr = getTime(duration.getPosition());
            textHeight += textPaint.getTextSize() + getResources().getDimension(R.dimen.padding_4);
            canvas.drawText(timeStr, left + leftHour + textPaint.measureText(timeStr) / 2, top + textHeight, textPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw getAction() values are compared, so only these four single-pointer actions are
        // handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // With no data, touches are consumed but ignored.
                if (mList.size() == 0) {
                    break;
                }
                // A press outside the chart area does nothing, though a later move into it can
                // still start the pointer.
                if (getValid(event)) {
                    isPoint = true;
                    if (onTouchEvent != null) {
                        // 0：按下
                        onTouchEvent.onTouchEvent(0);
                    }
                    startX = ((int) event.getX());
                    if (mList.size() != 0) {
                        startX = event.getX();
                        invalidate();
                    }
                } else {
                    break;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                if (mList.size() == 0) {
                    break;
                }
                if (getValid(event)) {
                    // Fires the press callback (0) when a move enters the valid area without a
                    // preceding valid press.
                    if (!isPoint) {
                        if (onTouchEvent != null) {
                            onTouchEvent.onTouchEvent(0);
                        }
                    }
                    isPoint = true;
                    startX = event.getX();
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            // Release or cancel always hides the pointer and reports 1 when data exists, even if
            // no press was reported.
            case MotionEvent.ACTION_UP:
                if (mList.size() == 0) {
                    break;
                } else {
                    isPoint = false;
                    if (onTouchEvent != null) {
                        // 1：抬起
                        onTouchEvent.onTouchEvent(1);
                    }
                    invalidate();
                }
                break;
        }

        // Always consumes the event so the view keeps receiving the moves and the release after a
        // press.
        return true;
    }

    /**
     * Callback for pointer state: 0 when the pointer appears, 1 when the finger lifts or the
     * gesture is cancelled.
     */
    public interface OnTouchEvent {
        public void onTouchEvent(int state);
    }

    public OnTouchEvent getOnTouchEvent() {
        return onTouchEvent;
    }

    public void setOnTouchEvent(OnTouchEvent touchEvent) {
        this.onTouchEvent = touchEvent;
    }

    private OnTouchEvent onTouchEvent;

    /**
     * Valid means not right of the chart, not below the chart and not inside the bubble strip
     * above it; the left edge is not checked here.
     */
    private boolean getValid(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // 范围限制
        if (
                eventX > getWidth() - paddingRight ||
                        eventY > getHeight() - paddingBottom ||
                        eventY < externalBubble) {
            return false;
        }
        return true;
    }

    /**
     * 设置文本大小
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<Duration> list) {
        // Copies the elements into the view's own list, so later changes to the caller's list are
        // not drawn.
        this.mList.clear();
        this.mList.addAll(list);
        // init() resets every paint, keeping the size set through setTextSize. It
        // also reloads the typeface asset.
        init();
        invalidate();
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        // Only stored; the new column count is used the next time the view draws.
        this.maxNumber = maxNumber;
    }

    /**
     * 对象封装类
     */
    public static class Duration {
        /**
         * Duration as "hours:minutes"; getValue in the view needs exactly this form.
         */
        private String value = "00:00";
        /**
         * Column index from 0 to maxNumber - 1; it places the bar and selects the bubble's entry.
         */
        private int position = 0;

        public Duration() {
        }

        public Duration(String value) {
            this.value = value;
        }

        public Duration(String value, int position) {
            this.value = value;
            this.position = position;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * 将 "时:分" 转为小时数，如 1:30 得 1.5
     *
     * @param time
     * @return
     */
    private float getValue(String time) {
        // "1:30" gives 1 + 30 / 60 = 1.5. A value without ":" throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] t = time.split(":");
        return Integer.valueOf(t[0]) + Float.valueOf(t[1]) / 60;
    }

    private String getTime(int x) {
        // Range of column x, assuming 3-hour columns: x = 2 gives "6" + hour + "-9" + hour.
        return x * 3 + getResources().getString(R.string.hour) + "-" + (x + 1) * 3 + getResources().getString(R.string.hour);
    }
}

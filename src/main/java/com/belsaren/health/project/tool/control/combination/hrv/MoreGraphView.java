/*
 * Paints up to three series of the inherited dataList over what the superclass onDraw draws, then
 * optional max/min markers, then a touch pointer. Every per-series lookup (getValue,
 * isSeriesShown, isSeriesLine and seriesColors) is indexed by the same constant 0 to 2. drawSeries
 * turns values into pixels through getPointX and getPointY. Touches store selectedIndex through
 * findIndex and invalidate the view, and onDraw reads it back to draw the pointer and bubble. The
 * flag setters only store values and do not invalidate, so callers must trigger a redraw after
 * changing them.
 */
package com.belsaren.health.project.tool.control.combination.hrv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.hrvDraw.BeanHrvDraw;

/**
 * HRV report chart: on the MoreGraphBackgroundView grid, axes and behaviour bands it draws the
 * heart rate, stress and tiredness series of each HrvDrawRespsBean, as lines (graph mode) or
 * dots (scatter mode). x is one step per sample when the line is continuous, else the minute of
 * the day (subscript of 1440). A value of 0 means no value and is not drawn; in the per-minute
 * line the line breaks where samples are missing. Optional max/min markers come from MaxMinBean
 * indices. Touching shows a pointer with a bubble of the values under the finger.
 */
public class MoreGraphView extends MoreGraphBackgroundView {

    /**
     * These values double as indexes into seriesColors and as the bounds of the loop in onDraw, so
     * they must stay 0, 1 and 2.
     */
    public static final int SERIES_HEART_RATE = 0;
    public static final int SERIES_STRESS = 1;
    public static final int SERIES_TIRED = 2;

    private final Paint seriesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] seriesColors = new int[3];

    /**
     * true draws the series as a line and false as dots. The heart rate equivalent,
     * heartRateGraph, is inherited.
     */
    private boolean stressGraph = true;
    private boolean tiredGraph = true;
    private boolean heartRateShow = true;
    private boolean stressShow = true;
    private boolean tiredShow = true;
    private boolean maxMin = false;
    /**
     * -1 means no pointer. It is set from touches and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private int selectedIndex = -1;
    private OnTouchEvent onTouchEvent;

    public MoreGraphView(Context context) {
        this(context, null);
    }

    public MoreGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        seriesColors[SERIES_HEART_RATE] = getResources().getColor(R.color.color_FF8C00);
        seriesColors[SERIES_STRESS] = getResources().getColor(R.color.color_1C84E8);
        seriesColors[SERIES_TIRED] = getResources().getColor(R.color.color_A26BFF);
        seriesPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1_5));
        markerPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
        bubblePaint.setColor(getResources().getColor(R.color.color_333333));
        bubbleTextPaint.setColor(getResources().getColor(R.color.white));
        bubbleTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_11));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no samples only the superclass drawing appears; the helpers below assume at least
        // one sample when they index dataList.
        if (dataList.isEmpty()) {
            return;
        }
        // Series are drawn in constant order, so tiredness paints over stress and stress over
        // heart rate where they overlap.
        for (int series = SERIES_HEART_RATE; series <= SERIES_TIRED; series++) {
            if (isSeriesShown(series)) {
                drawSeries(canvas, series);
            }
        }
        if (maxMin && beanHrvDraw != null && beanHrvDraw.getMaxMin() != null) {
            drawMaxMin(canvas);
        }
        // The index is checked against the current size because it is only cleared when a touch
        // ends, not when dataList changes.
        if (selectedIndex >= 0 && selectedIndex < dataList.size()) {
            drawPointer(canvas);
        }
    }

    private boolean isSeriesShown(int series) {
        switch (series) {
            case SERIES_HEART_RATE:
                return heartRateShow;
            case SERIES_STRESS:
                return stressShow;
            default:
                return tiredShow;
        }
    }

    private boolean isSeriesLine(int series) {
        switch (series) {
            case SERIES_HEART_RATE:
                return heartRateGraph;
            case SERIES_STRESS:
                return stressGraph;
            default:
                return tiredGraph;
        }
    }

    private boolean isContinuous() {
        // This one flag sets x for every series: when it is true, stress and tiredness dots are
        // also placed by sample index rather than by minute.
        return heartRateGraph && isBrokenLineContinuous();
    }

    /**
     * Value of one series in one sample.
     */
    public int getValue(int series, int index) {
        BeanHrvDraw.HrvDrawRespsBean bean = dataList.get(index);
        switch (series) {
            case SERIES_HEART_RATE:
                return bean.getRateAvg();
            case SERIES_STRESS:
                return bean.getStressScore();
            default:
                return bean.getBodyFatigueScore();
        }
    }

    /**
     * x of a sample in px: its index (continuous line) or its minute of the day.
     */
    public float getPointX(int index) {
        // Example with per_width 2: in continuous mode the sample at index 5 sits at x 10;
        // otherwise a sample at subscript 90 (01:30) sits at x 180.
        return isContinuous() ? index * per_width : dataList.get(index).getSubscript() * per_width;
    }

    /**
     * y of a value in px, from the bottom of the plot.
     */
    public float getPointY(int value) {
        // Screen y grows downward, so a value of 0 lands on the plot bottom at getExternalBubble()
        // + drawHeight. With highZoom 1.5, a value of 60 lands 90 px above that.
        return getExternalBubble() + drawHeight - value * highZoom;
    }

    private void drawSeries(Canvas canvas, int series) {
        seriesPaint.setColor(seriesColors[series]);
        boolean line = isSeriesLine(series);
        if (!line) {
            seriesPaint.setStyle(Paint.Style.FILL);
            // Dots have a radius of 1.5 times the line width, and only positive values get one.
            float r = seriesPaint.getStrokeWidth() * 1.5f;
            for (int i = 0; i < dataList.size(); i++) {
                int v = getValue(series, i);
                if (v > 0) {
                    canvas.drawCircle(getPointX(i), getPointY(v), r, seriesPaint);
                }
            }
            return;
        }
        seriesPaint.setStyle(Paint.Style.STROKE);
        // The sampling step is found once per line series and sets the gap threshold below.
        int step = minStep();
        Path path = new Path();
        boolean open = false;
        int prevSubscript = 0;
        for (int i = 0; i < dataList.size(); i++) {
            int v = getValue(series, i);
            // A non-positive value closes the current run, so the next valid sample starts a new
            // subpath instead of bridging the hole.
            if (v <= 0) {
                open = false;
                continue;
            }
            int subscript = dataList.get(i).getSubscript();
            // Gaps are only checked on the per-minute x axis. Example with step 5: previous
            // subscript 100 and current 115 differ by 15, more than 10, so the line breaks; at 110
            // the difference is exactly 10 and the points are joined.
            boolean gap = !isContinuous() && open && subscript - prevSubscript > step * 2;
            if (!open || gap) {
                // moveTo opens a new subpath. A run of a single sample gets no lineTo and so
                // leaves no visible stroke.
                path.moveTo(getPointX(i), getPointY(v));
            } else {
                path.lineTo(getPointX(i), getPointY(v));
            }
            open = true;
            prevSubscript = subscript;
        }
        canvas.drawPath(path, seriesPaint);
    }

    /**
     * Smallest positive distance between neighbouring samples in minutes (the sampling step).
     */
    private int minStep() {
        // Example: subscripts 0, 5, 5, 15 give differences 5, 0 and 10, so the step is 5. Repeated
        // or falling subscripts are ignored, and with fewer than two usable samples the step is 1.
        int step = Integer.MAX_VALUE;
        for (int i = 1; i < dataList.size(); i++) {
            int d = dataList.get(i).getSubscript() - dataList.get(i - 1).getSubscript();
            if (d > 0 && d < step) {
                step = d;
            }
        }
        return step == Integer.MAX_VALUE ? 1 : step;
    }

    private void drawMaxMin(Canvas canvas) {
        BeanHrvDraw.MaxMinBean m = beanHrvDraw.getMaxMin();
        // Each row pairs a series with a sample index from MaxMinBean. The loop skips indexes
        // outside dataList, negative ones included, and hidden series.
        int[][] marks = {
                {SERIES_HEART_RATE, m.getMaxRateAvgIndex()}, {SERIES_HEART_RATE, m.getMinRateAvgIndex()},
                {SERIES_STRESS, m.getMaxStressScoreIndex()}, {SERIES_STRESS, m.getMinStressScoreIndex()},
                {SERIES_TIRED, m.getMaxBodyFatigueScoreIndex()}, {SERIES_TIRED, m.getMinBodyFatigueScoreIndex()}};
        // Markers are 2.5 times the line width, so they stand out over the 1.5 times scatter dots.
        float r = seriesPaint.getStrokeWidth() * 2.5f;
        for (int[] mark : marks) {
            int series = mark[0];
            int index = mark[1];
            if (!isSeriesShown(series) || index < 0 || index >= dataList.size()) {
                continue;
            }
            int v = getValue(series, index);
            float x = getPointX(index);
            float y = getPointY(v);
            markerPaint.setColor(seriesColors[series]);
            markerPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, r, markerPaint);
            String text = String.valueOf(v);
            // The label is centred on the point, then pulled left so it ends before the right
            // padding and finally pushed right to x 0. When the label is wider than that space,
            // the left edge wins.
            float tx = Math.max(0, Math.min(x - markerPaint.measureText(text) / 2,
                    getWidth() - paddingRight - markerPaint.measureText(text)));
            // The baseline sits 1.5 marker radii above the point centre, which puts the text above
            // the dot.
            canvas.drawText(text, tx, y - r * 1.5f, markerPaint);
        }
    }

    /**
     * Text of the bubble for a sample: time and the shown values.
     */
    public String getBubbleText(int index) {
        int subscript = dataList.get(index).getSubscript();
        StringBuilder sb = new StringBuilder();
        // The subscript is read as minutes since midnight; 605 gives "10:05".
        sb.append(String.format("%02d:%02d", subscript / 60, subscript % 60));
        if (heartRateShow) {
            // Only heart rate carries a unit string. Zero values are printed here even though the
            // chart skips drawing them.
            sb.append("  ").append(getValue(SERIES_HEART_RATE, index))
                    .append(getResources().getString(R.string.unit_times_per_minute));
        }
        if (stressShow) {
            sb.append("  ").append(getValue(SERIES_STRESS, index));
        }
        if (tiredShow) {
            sb.append("  ").append(getValue(SERIES_TIRED, index));
        }
        return sb.toString();
    }

    private void drawPointer(Canvas canvas) {
        float x = getPointX(selectedIndex);
        // The pointer line spans the plot area from its top, after the bubble margin, down
        // drawHeight pixels.
        float top = getExternalBubble();
        seriesPaint.setStyle(Paint.Style.STROKE);
        // seriesPaint is borrowed for the pointer. drawSeries sets its colour and style again
        // before each use, and the pointer is drawn last.
        seriesPaint.setColor(getResources().getColor(R.color.color_353535));
        canvas.drawLine(x, top, x, top + drawHeight, seriesPaint);
        String text = getBubbleText(selectedIndex);
        // Padding is half the text size; with 22 px text the bubble gets 11 px padding and is 44
        // px tall.
        float pad = bubbleTextPaint.getTextSize() / 2;
        float w = bubbleTextPaint.measureText(text) + pad * 2;
        float h = bubbleTextPaint.getTextSize() + pad * 2;
        // The bubble is centred on the pointer but kept inside the view width, and it sticks to
        // the left edge when it is wider than the view.
        float left = Math.max(0, Math.min(x - w / 2, getWidth() - w));
        // With the external bubble margin, the bubble floats one padding above the plot top,
        // clamped at 0. Otherwise it covers the top of the plot.
        float bubbleTop = isStartExternalBubble() ? Math.max(0, top - h - pad) : top;
        RectF rect = new RectF(left, bubbleTop, left + w, bubbleTop + h);
        canvas.drawRoundRect(rect, pad, pad, bubblePaint);
        // The baseline is set about 0.85 text size below the top of the text box, which roughly
        // fills the line height with the glyphs.
        canvas.drawText(text, left + pad, bubbleTop + pad + bubbleTextPaint.getTextSize() * 0.85f, bubbleTextPaint);
    }

    /**
     * Index of the sample nearest to x, or -1 without data.
     */
    public int findIndex(float x) {
        // This is a linear scan over every sample. The strict comparison keeps the earlier index
        // on ties, and an empty list returns -1.
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            float d = Math.abs(getPointX(i) - x);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // This stops a scrolling parent from taking over the gesture while the finger
                // moves along the chart.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The selection follows the finger on both down and move, snapping to the nearest
                // sample by x.
                selectedIndex = findIndex(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                break;
        }
        // The listener receives every action, including those the switch ignores, after
        // selectedIndex has been updated.
        if (onTouchEvent != null) {
            onTouchEvent.onTouchEvent(event.getAction());
        }
        invalidate();
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    public void setStressGraph(boolean stressGraph) {
        this.stressGraph = stressGraph;
    }

    public void setTiredGraph(boolean tiredGraph) {
        this.tiredGraph = tiredGraph;
    }

    public void setHeartRateShow(boolean heartRateShow) {
        this.heartRateShow = heartRateShow;
    }

    public void setStressShow(boolean stressShow) {
        this.stressShow = stressShow;
    }

    public void setTiredShow(boolean tiredShow) {
        this.tiredShow = tiredShow;
    }

    public void setMaxMin(boolean maxMin) {
        this.maxMin = maxMin;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public interface OnTouchEvent {
        /**
         * @param motionAction MotionEvent action of the touch on the chart
         */
        void onTouchEvent(int motionAction);
    }
}

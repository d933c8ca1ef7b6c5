/*
 * The ruler's state is bodyWeight, a float in hundredths kept between minWeight and maxWeight.
 * Dragging changes it continuously, and release snaps it to the nearest tick counted from
 * minWeight. onDraw places bodyWeight under the centre at tickSpacing pixels per tick and draws
 * only the ticks that fit across the width. getTheCurrentWeight does the snapping. Both the label
 * and the release handler use it, so after release the shown value and the stored value agree.
 */
package com.belsaren.health.project.tool.control.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;

/**
 * Horizontal ruler for body weight or height. Values are in hundredths of the unit (6500 =
 * 65 kg). One tick is bizhong * 10 hundredths (setBizhong(10): one tick per unit), every tenth
 * tick is long and labelled. Dragging moves the ruler under the fixed centre pointer; the
 * value snaps to a tick and is shown above it with its unit.
 */
public class BodyWeightScaleTableView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Limits in hundredths. Each setter re-clamps the current value. clamp assumes minWeight is
     * not above maxWeight.
     */
    private int minWeight = 0;
    private int maxWeight = 10000;
    private int bizhong = 10;
    private float bodyWeight = 0;
    private String units = "";
    /**
     * Pixels between neighbouring ticks, taken from a dimension resource.
     */
    private float tickSpacing;
    private float lastX;

    public BodyWeightScaleTableView(Context context) {
        this(context, null);
    }

    public BodyWeightScaleTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyWeightScaleTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickSpacing = getResources().getDimension(R.dimen.padding_10);
        linePaint.setColor(getResources().getColor(R.color.color_cccccc));
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        textPaint.setColor(getResources().getColor(R.color.color_333333));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        pointerPaint.setColor(getResources().getColor(R.color.theme_color));
        pointerPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_3));
        pointerPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setTextSize(getResources().getDimension(R.dimen.text_font_24));
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
        bodyWeight = clamp(bodyWeight);
        invalidate();
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
        bodyWeight = clamp(bodyWeight);
        invalidate();
    }

    public void setBizhong(int bizhong) {
        // Zero or a negative value becomes 1, so a tick is never zero and the divisions by
        // tickValue() stay defined.
        this.bizhong = bizhong > 0 ? bizhong : 1;
        invalidate();
    }

    /**
     * @param bodyWeight value in hundredths of the unit
     */
    public void setBodyWeight(float bodyWeight) {
        this.bodyWeight = clamp(bodyWeight);
        invalidate();
    }

    public void setUnits(String units) {
        this.units = units == null ? "" : units;
        invalidate();
    }

    private int tickValue() {
        return bizhong * 10;
    }

    private float clamp(float value) {
        return Math.max(minWeight, Math.min(maxWeight, value));
    }

    /**
     * The value under the pointer in the unit itself, snapped to a tick (e.g. 65.0).
     */
    public double getTheCurrentWeight() {
        int tick = tickValue();
        // Snaps relative to minWeight, not to zero. With min 3000, tick 100 and 6549.7, 3549.7 /
        // 100 rounds to 35, giving 6500.
        long snapped = Math.round((bodyWeight - minWeight) / tick) * (long) tick + minWeight;
        // A snap beyond a maxWeight that is off the tick grid is pulled back to maxWeight.
        // Dividing by 100 turns hundredths into units.
        return Math.min(snapped, maxWeight) / 100.0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Dragging right shows smaller values.
                bodyWeight = clamp(bodyWeight - dx / tickSpacing * tickValue());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stores the snapped value so the ruler comes to rest exactly on a tick.
                bodyWeight = (float) (getTheCurrentWeight() * 100);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        float bottom = getHeight();
        float shortTick = getHeight() / 6f;
        float longTick = getHeight() / 3f;
        int tick = tickValue();
        // first and last are tick indexes, counted from minWeight, whose x falls within half the
        // width on either side of the centre. Math.max(0, first) below skips ticks under
        // minWeight.
        int first = (int) Math.ceil((bodyWeight - centre / tickSpacing * tick - minWeight) / tick);
        int last = (int) Math.floor((bodyWeight + centre / tickSpacing * tick - minWeight) / tick);
        for (int i = Math.max(0, first); i <= last; i++) {
            int value = minWeight + i * tick;
            if (value > maxWeight) {
                break;
            }
            // Inverse of the drag mapping: a tick one tick value above bodyWeight sits tickSpacing
            // pixels to the right of the centre.
            float x = centre + (value - bodyWeight) / tick * tickSpacing;
            // The index counts from minWeight, so long ticks fall every tenth tick from the
            // minimum rather than at round values.
            boolean isLong = i % 10 == 0;
            canvas.drawLine(x, bottom, x, bottom - (isLong ? longTick : shortTick), linePaint);
            if (isLong) {
                // Integer division drops the hundredths, so labels show whole units.
                canvas.drawText(String.valueOf(value / 100), x, bottom - longTick - textPaint.getTextSize() / 2, textPaint);
            }
        }
        canvas.drawLine(centre, bottom, centre, bottom - longTick * 1.3f, pointerPaint);
        canvas.drawText(getValueText(), centre, pointerPaint.getTextSize(), pointerPaint);
    }

    /**
     * Value under the pointer with its unit, e.g. "65kg".
     */
    public String getValueText() {
        double value = getTheCurrentWeight();
        // Whole numbers lose their ".0", so 65.0 shows as "65" while 65.5 stays "65.5".
        String text = value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
        return text + units;
    }
}

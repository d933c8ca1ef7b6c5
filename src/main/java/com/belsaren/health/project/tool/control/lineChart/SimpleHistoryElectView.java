/*
 * Draws a day-long chart as 144 ten-minute slots: a vertical gradient fills the content area, and
 * each slot either covers it with a white block or shows a gradient area under a 2dp line joining
 * its value to the next entry's value. onDraw runs initBackground, initStrip, then initPointer,
 * and these share one chain of canvas save/restore calls, so their order matters. Touch moves
 * startX, which initPointer turns into a slot index, a time label and, over a matching entry, a
 * bubble showing the value. setDataList supplies the entries; their time is a slot index and their
 * elect value is scaled against the content height.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细ECG
 */
public class SimpleHistoryElectView extends View {
    private Paint dynamicPaint;
    private int bgColor;
    private Paint lineGraphics;
    private Paint textPaint;
    private Paint bgPaint;
    private Paint pointPaint;
    private int width;
    private int height;
    private Path linePath;
    private boolean isStart, isShowTag, isPoint = true;
    private boolean hasStrip;
    private float startX;
    private int stripHeight = 30;
    /**
     * Slot count for the day; 144 slots of ten minutes each, matching the divisor in onSizeChanged
     * and the hour and minute math in getTime.
     */
    private int num = 144;
    private float per_width;
    /**
     * Holds the full content height, not a per-unit height; values are drawn at elect * per_height
     * / 160, so a value of 160 reaches the top of the content area.
     */
    private float per_height = 1;
    private float view_show_x;
    private List<StripData> dataList;
    private AbnormalEcgOnTouchEvent onTouchEvent;
    private String textTag = "";
    private int[] SECTION_COLORS_IMAGE = {0xFFFFD802, 0xFFFFD802,
            0xFFF83110, 0xFFF83110};
    private int[] SECTION_COLORS_RIPPLE = {0xFFFFFFFF, 0x80FEAF01};
    LinearGradient shaderRipple;
    LinearGradient shaderImage;

    public SimpleHistoryElectView(Context context) {
        super(context);
        init();
    }

    public SimpleHistoryElectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleHistoryElectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTextTag(String textTag) {
        this.textTag = textTag;
        invalidate();
    }

    /**
     * @scene 遍历滑动位移
     */
    private float x_change = 0;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Width of one slot. For example, 736 px of content width gives 736 / 144 ≈ 5.11 px per
        // slot.
        per_width = (width - getPaddingLeft() - getPaddingRight()) * 1.0f / 144;
        // 计算返回高度转换
        per_height = (height - getPaddingTop() - getPaddingBottom()) * 1.0f;
        // Resetting startX to 0 hides the pointer until the next touch, because initPointer
        // returns early when it is not positive.
        startX = 0;
    }

    private void init() {
        // The view background and the blocks for empty slots are both white, so slots with no data
        // blend into the view.
        bgColor = getResources().getColor(R.color.white);
        setBackgroundColor(bgColor);
        dynamicPaint = new Paint();
        dynamicPaint.setAntiAlias(true);
        dynamicPaint.setStyle(Paint.Style.FILL);
        // stripHeight is the default stroke width; drawPerStrip narrows the stroke to 2dp for its
        // line and then restores this value.
        dynamicPaint.setStrokeWidth(stripHeight);

        /*注意这里绘制是需要设置为STROKE（线条）*/
        lineGraphics = new Paint();
        lineGraphics.setAntiAlias(true);
        lineGraphics.setStyle(Paint.Style.STROKE);

        /**
         * 画字
         */
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.color_44979797));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        /**
         * 画线
         */
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.color_44979797));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(2);
        DashPathEffect effects = new DashPathEffect(new float[]{6, 6}, 0);// 设置虚线的间隔和点的长度
        bgPaint.setPathEffect(effects);
        /**
         * 时间划线
         */
        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(2);
        pointPaint.setColor(getResources().getColor(R.color.color_353535));
        pointPaint.setAntiAlias(true);
        linePath = new Path();
        dataList = new ArrayList<>();
        textTag = getContext().getString(R.string.heart_rate);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        initBackground(canvas);
        initStrip(canvas);
        if (isPoint) {
            initPointer(canvas, startX);
        }
    }

    private void initBackground(Canvas canvas) {
        // This save is popped by the restore at the start of initStrip, so initStrip starts from
        // an untranslated canvas.
        canvas.save();
        textPaint.setColor(getResources().getColor(R.color.color_C0C0C0));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(dip2px(getContext(), 11));
        textPaint.setColor(getResources().getColor(R.color.color_44979797));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Gradient runs from the first ripple color at the content bottom to the second at the
        // content top, and is rebuilt on every draw so a new color array from the setter takes
        // effect on the next redraw.
        shaderRipple = new LinearGradient(0, height - getPaddingBottom(), 0, getPaddingTop(), SECTION_COLORS_RIPPLE, null, Shader.TileMode.MIRROR);
        paint.setShader(shaderRipple);

        canvas.drawRect(getPaddingLeft(), getPaddingTop(), this.width - getPaddingRight(), height - getPaddingBottom(), paint);
    }

    /**
     * @param canvas
     * @scene 画刻度
     */
    private void initText(Canvas canvas) {
        canvas.restore();
        canvas.save();

        // Labels sit 66 px from the left and 36 px above the bottom edge, at slots 0, 36, 72, 108
        // and 144, which are 6-hour steps because each slot is 10 minutes; the last label is
        // right-aligned so it ends at the far edge.
        canvas.translate(66, height - 36);
        textPaint.setStrokeWidth(1f);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(33);
        textPaint.setColor(getResources().getColor(R.color.color_8c919b));
        for (int i = 0; i < 5; i++) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("0:00", 0, 0, textPaint);
            canvas.drawText("06:00", per_width * 36, 0, textPaint);
            canvas.drawText("12:00", per_width * 72, 0, textPaint);
            canvas.drawText("18:00", per_width * 108, 0, textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("24:00", per_width * 144, 0, textPaint);
        }
        textPaint.setColor(getResources().getColor(R.color.color_979797));
    }

    /**
     * @param canvas
     * @scene 画条纹
     */
    private void initStrip(Canvas canvas) {
        canvas.restore();
        canvas.save();
        hasStrip = false;
        // Moves the origin to the bottom-left of the content area, so heights above the bottom are
        // negative y values; each slot then shifts the origin right by per_width.
        canvas.translate(0, height);
        dynamicPaint.setStrokeWidth(stripHeight);
        canvas.translate(getPaddingLeft(), 0);
        for (int i = 0; i < num; i++) {
            dynamicPaint.setStyle(Paint.Style.STROKE);
            boolean isGone = false;
            // A slot is drawn as data only when an entry has this slot's time and the very next
            // list entry has time i + 1, so the entries must be in ascending slot order. The last
            // entry is never drawn on its own; it only supplies the end point of the previous
            // line.
            for (int j = 0; j < dataList.size(); j++) {
                StripData data = dataList.get(j);
                if (i == data.getTime()) {
                    if (j < dataList.size() - 1 && (i + 1) == dataList.get(j + 1).getTime()) {
                        drawPerStrip(canvas, data, j);
                        isGone = true;
                        hasStrip = true;
                    }
                }
            }
            // With no consecutive pair, a white block covers the full content height of the slot
            // and hides the gradient background.
            if (!isGone) {
                //无波
                dynamicPaint.setColor(getResources().getColor(R.color.color_eeeeee));
                Path path = new Path();
                path.moveTo(0, -(height - getPaddingTop()));
                path.lineTo(0, getPaddingBottom());
                // The extra pixel on the right closes gaps that would appear between slots when
                // per_width is fractional.
                path.lineTo(per_width + 1, getPaddingBottom());
                path.lineTo(per_width + 1, -(height - getPaddingTop()));
                path.close();

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(1f);
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.white));

                canvas.drawPath(path, paint);
                canvas.translate(per_width, 0);
            }
        }
    }

    /**
     * @param canvas
     * @scene 画每个阶段的条纹
     */
    private void drawPerStrip(Canvas canvas, StripData data, int j) {
        // This save is not popped here, so each drawn strip leaves one more saved state on the
        // canvas; initPointer's restore relies on this.
        canvas.save();
        dynamicPaint.setStrokeWidth(stripHeight);
        if (data == null) {
            return;
        } else {
            shaderImage = new LinearGradient(0, -getPaddingBottom(), 0, -(height - getPaddingTop()), SECTION_COLORS_IMAGE, null, Shader.TileMode.MIRROR);
            dynamicPaint.setShader(shaderImage);
            dynamicPaint.setStrokeWidth(dip2px(getContext(), 2));

            Path path = new Path();
            path.moveTo(0, -(height - getPaddingTop()));
            // The white path covers the slot from the content top down to the value's height,
            // leaving the gradient visible only below the value. With a 320 px content height and
            // a value of 80, it stops 80 * 320 / 160 = 160 px above the bottom padding, halfway
            // up.
            path.lineTo(0, -data.getElect() * per_height / 160 - getPaddingBottom());
            path.lineTo(per_width + 1, -data.getElect() * per_height / 160 - getPaddingBottom());
            path.lineTo(per_width + 1, -height + getPaddingTop());
            path.close();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.white));

            canvas.drawPath(path, paint);
            // The line joins this entry's value to the next entry's value across the slot; j + 1
            // is valid because initStrip calls this only when a next entry exists.
            canvas.drawLine(0, -data.getElect() * per_height / 160 - getPaddingBottom(), per_width + 1, -dataList.get(j + 1).getElect() * per_height / 160 - getPaddingBottom(), dynamicPaint);
            dynamicPaint.setStrokeWidth(stripHeight);
            canvas.translate(per_width, 0);
        }
    }


    public interface AbnormalEcgOnTouchEvent {

        void onTouchEvent(int unNormalEcg);


    }

    /**
     * 绘制当前时间线
     */
    private void initPointer(Canvas canvas, Float startX2) {
        if (startX2 <= 0)
            return;

        // After strips are drawn, this restore returns to the state last saved in drawPerStrip,
        // which still carries the strip translation. The translate below shifts back by the last
        // entry's slot position and the left padding, and up by the view height.
        canvas.restore();
        canvas.save();
        if (hasStrip) {
            canvas.translate(-per_width * dataList.get(dataList.size() - 1).getTime() - getPaddingLeft(), -height);
        }
        pointPaint.setStrokeWidth(2);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.color_353535));
        pointPaint.setTextSize(dip2px(getContext(), 11));
        Log.v("SimpleHistoryElectView", "startX=" + startX2);

        // Converts the touch x into an offset within the content area, clamped to 0 on the left.
        startX2 = startX2 - getPaddingLeft() + x_change;
        view_show_x = startX2;
        if (view_show_x < 0) {
            view_show_x = 0;
            startX2 = 0f;
        }

        // Picks the slot that contains the pointer, treating each slot as (start, end]. With
        // per_width 5, x = 12 gives slot 2, while x = 10 lies exactly on a boundary and gives slot
        // 1, not 2.
        int time = (int) (startX2 / per_width);
        if (startX2 % per_width == 0) {
            if (time >= 1) {
                time -= 1;
            }
        }

        pointPaint.setTextSize(dip2px(getContext(), 10));
        // The time label is drawn with its baseline at the bottom edge of the view, under the
        // pointer.
        canvas.drawText(getTime(time), startX2, height, pointPaint);
        /**
         * 标签
         */
        StripData data = null;
        isShowTag = false;

        // The loop stops at the first entry whose slot equals the pointer's slot and whose range
        // holds the pointer; if none is found, isShowTag ends false and nothing more is drawn.
        for (int i = 0; i < dataList.size(); i++) {
            data = dataList.get(i);
            if (time == data.getTime()) {
                if (startX2 > data.getTime() * per_width && startX2 <= (data.getTime() + 1) * per_width) {
                    isShowTag = true;
                    break;
                }

            } else {
                isShowTag = false;
            }
        }

        if (isShowTag) {
            canvas.drawLine(startX2, height - getPaddingBottom(), startX2, height - data.getElect() * per_height / 160 - getPaddingBottom(), pointPaint);
            // The dot's center is one radius above the value, so it sits on top of the vertical
            // line.
            canvas.drawCircle(startX2, height - data.getElect() * per_height / 160 - dip2px(getContext(), 2) - getPaddingBottom(), dip2px(getContext(), 2), pointPaint);
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setTextSize(dip2px(getContext(), 10));
            String sb = textTag +
                    data.getElect();
            float length = pointPaint.measureText(sb) + dip2px(getContext(), 5);
            // The bubble runs from 35dp to 10dp above the value, and its width is the label text
            // plus 5dp, centered on the pointer.
            canvas.drawRoundRect(new RectF(startX2 - length / 2, height - data.getElect() * per_height / 160 - getPaddingBottom() - dip2px(getContext(), 35), startX2 + length / 2, height - data.getElect() * per_height / 160 - dip2px(getContext(), 10) - getPaddingBottom()), dip2px(getContext(), 4), dip2px(getContext(), 4), pointPaint);

            Path path = new Path();
            // This triangle joins the bubble to the line: 20 px wide at the bubble's bottom edge,
            // with its tip 5dp above the value.
            path.moveTo(startX2 - 10, height - data.getElect() * per_height / 160 - getPaddingBottom() - dip2px(getContext(), 10));
            path.lineTo(startX2 + 10, height - data.getElect() * per_height / 160 - getPaddingBottom() - dip2px(getContext(), 10));
            path.lineTo(startX2, height - data.getElect() * per_height / 160 - getPaddingBottom() - dip2px(getContext(), 5));
            path.close();
            canvas.drawPath(path, pointPaint);

            // The paint is left white after this, which is why initPointer sets the dark color
            // again at the start of each call.
            pointPaint.setColor(getResources().getColor(R.color.white));
            pointPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textTag +
                    data.getElect(), startX2, height - data.getElect() * per_height / 160 - dip2px(getContext(), 22) - getPaddingBottom(), pointPaint);


        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the pointer turned off, touches go to the default View handling; otherwise every
        // event is consumed so that MOVE events keep arriving.
        if (!isPoint) return super.onTouchEvent(event);
        int eventaction = event.getAction();
        switch (eventaction) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only stores the position and does not redraw; the pointer first appears on
                // the next MOVE.
                startX = event.getX();
                isStart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dataList.size() == 0
                        || !isStart
                        || (event.getY() >= height)
                        || (event.getX() >= width)) return true;

                // Keeps the pointer between the left padding and the start of the last entry's
                // slot. With per_width 5, left padding 20 and a last time of 100, x is capped at
                // 520.
                if (event.getX() >= per_width * dataList.get(dataList.size() - 1).getTime() + getPaddingLeft()) {
                    startX = per_width * dataList.get(dataList.size() - 1).getTime() + getPaddingLeft();
                } else if (event.getX() <= getPaddingLeft()) {
                    startX = getPaddingLeft();
                } else {
                    startX = event.getX();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isStart = false;
                break;
        }
        return true;
    }

    private void drawText(Canvas canvas, String text, float startX,
                          float startY, Paint paint, float degree) {
        // Rotates around the text's own anchor point and then rotates back, so the canvas is
        // unchanged for later drawing.
        if (degree != 0)
            canvas.rotate(degree, startX, startY);

        canvas.drawText(text, startX, startY, paint);
        if (degree != 0)
            canvas.rotate(-degree, startX, startY);
    }


    /**
     * Neither color setter redraws; the new colors appear when the view is next drawn.
     */
    public void setSECTION_COLORS_IMAGE(int[] SECTION_COLORS_IMAGE) {
        this.SECTION_COLORS_IMAGE = SECTION_COLORS_IMAGE;
    }

    public void setSECTION_COLORS_RIPPLE(int[] SECTION_COLORS_RIPPLE) {
        this.SECTION_COLORS_RIPPLE = SECTION_COLORS_RIPPLE;
    }

    public void setDataList(List<StripData> dataList) {
        // Keeps the caller's list reference instead of a copy. Touch clamping and the pointer
        // offset both read the last entry's time as the rightmost slot.
        this.dataList = dataList;
        invalidate();
    }

    // 将dp转换为与之相等的px
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. At density 3, 11dp gives 33.5, which becomes 33.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 数据返回小时加分钟
     */
    private String getTime(int time) {
        String hours, mins;
        // Six slots make one hour. Slot 15 gives hour "02" and minute digit 3 followed by "0", so
        // the result is "02:30"; slot 143 gives "23:50".
        if (time / 6 < 10) {
            hours = "0" + (time / 6);
        } else {
            hours = "" + (time / 6);
        }
        mins = (time % 6) + "0";

        return hours + ":" + mins;
    }

    public void setPoint(boolean point) {
        // Does not redraw; the change shows on the next draw and applies to the next touch event.
        isPoint = point;
    }
}

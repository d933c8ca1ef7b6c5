/*
 * Draws a horizontal proportion bar whose segments are sized by integer weights and coloured from
 * colour resource ids. Callers pass Colour entries to setColours, which drops zero-weight ones,
 * then call notifyDataSetChanged to trigger onDraw. Each draw resets the bar height to the view
 * height and computes the pixel width of one weight unit. initScaleplate then lays segments left
 * to right: the first gets a rounded left end, middle ones are square, and the last gets a rounded
 * right end; a single segment becomes a pill. The one shared Paint has its colour and alpha reset
 * before each segment.
 */
package com.belsaren.health.project.tool.control.combination.sole;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

public class SleepProportionView extends View {
    /**
     * Shared by every segment; its colour and alpha are overwritten before each draw call, so no
     * segment can rely on values left by another.
     */
    private Paint scaleplatePaint = new Paint();
    //睡眠比例条形图线条高度
    private float scaleplatePaintStrokeHeight = getResources().getDimension(R.dimen.padding_12);
    //重叠叠加模式
    private PorterDuff.Mode mPorterDuffMode = PorterDuff.Mode.DST_OVER;
    //模式
    private Xfermode mXfermode;
    //绘制模式
    private PaintFlagsDrawFilter pfd;
    //占比颜色集合
    List<Colour> colours = new ArrayList<>();
    //总计权重
    private int widthWeight = 1;
    //每单位权重所占宽度
    float weightSize;
    //上下浮动
    private float animationSize = getResources().getDimension(R.dimen.padding_5);
    private float animationBitMapLocation = 0.0f;
    DrawText drawText;
    public SleepProportionView(Context context) {
        this(context, null);
    }

    public SleepProportionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepProportionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init() {
        scaleplatePaint.setAntiAlias(true);
        // Reading the view height here overrides anything passed to
        // setScaleplatePaintStrokeHeight, so the bar always fills the view vertically.
        scaleplatePaintStrokeHeight = getHeight();
        scaleplatePaint.setStrokeWidth(scaleplatePaintStrokeHeight);
        // Bitmap filtering plus anti-aliasing smooths the segment bitmaps drawn at fractional x
        // offsets.
        pfd = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        canvas.setDrawFilter(pfd);
        // Recomputed on each draw because the list can change between frames. Example: weights 1,
        // 2, 3 on a 300 px view give a total of 6 and 50 px per unit, so segments span 0–50,
        // 50–150 and 150–300.
        widthWeight = 0;
        for (int i = 0; i < colours.size(); i++) {
            Log.d("1111111111", "setColours: " + i + " getRatio: " + colours.get(i).getRatio());
            widthWeight += colours.get(i).getRatio();
        }
        // An empty list would divide by zero below, so nothing is drawn.
        if (widthWeight == 0) return;
        weightSize = (float) getWidth() / (float) widthWeight;
        initScaleplate(canvas);
    }

    /**
     * 初始化刻度盘
     *
     * @param canvas
     */
    private void initScaleplate(Canvas canvas) {
        float startXn = 0, endXn, endXEnd;
        Log.d("1111111111", "initScaleplate: " + colours.size());
        // With one entry both ends must be rounded, so the whole width goes to type 0.
        if (colours.size() == 1) {
            startXn = 0;
            endXEnd = startXn + weightSize * widthWeight;
            initSemicircle(canvas, startXn, 0, endXEnd, scaleplatePaintStrokeHeight, 0, colours.get(0));
        } else {
            endXn = startXn + weightSize * colours.get(0).getRatio();
            Log.d("1111111111", "startXn: " + startXn + "endX1: " + endXn + " Ratio: " + colours.get(0).getRatio());
            // A zero-width first segment is skipped rather than drawn as an empty bitmap.
            if (endXn != 0) {
                initSemicircle(canvas, startXn, 0, endXn, scaleplatePaintStrokeHeight, 1, colours.get(0));
            }
            startXn = endXn;
            for (int i = 1; i < colours.size() - 1; i++) {
                //当前段的结束位置
                endXn = startXn + weightSize * colours.get(i).getRatio();
                RectF rectF = new RectF(startXn, 0, endXn, scaleplatePaintStrokeHeight);
                Log.d("1111111111", "startXn: " + startXn + "endXn: " + endXn + " Ratio: " + colours.get(i).getRatio());
                scaleplatePaint.setColor(getResources().getColor(colours.get(i).getColor()));
                scaleplatePaint.setAlpha((int) (colours.get(i).getAlpha() * 255));
                // Zero corner radii make middle segments plain rectangles, so they join their
                // neighbours without gaps.
                canvas.drawRoundRect(rectF, 0, 0, scaleplatePaint);
                startXn = endXn;
            }
            endXEnd = startXn + weightSize * colours.get(colours.size() - 1).getRatio();
            // Skips a last segment that adds no width.
            if (endXEnd != startXn) {
                initSemicircle(canvas, startXn, 0, endXEnd, scaleplatePaintStrokeHeight, 2, colours.get(colours.size() - 1));
            }
            Log.d("1111111111", "startXn: " + startXn + "endXEnd: " + endXEnd + " Ratio: " + colours.get(colours.size() - 1).getRatio());
        }
    }

    private void initSemicircle(Canvas canvas, float startX, float startY, float endX, float endY, int type, Colour colour) {
        RectF rectF, rectFEnd;
        Bitmap bitmap;
        Canvas bitmapCanvas;
        float radius = Math.abs(startY - endY);
        switch (type) {
            case 0:
                rectF = new RectF(startX, startY, endX, endY);
                scaleplatePaint.setColor(getResources().getColor(colour.getColor()));
                scaleplatePaint.setAlpha((int) (colour.getAlpha() * 255));
                canvas.drawRoundRect(rectF, radius / 2, radius / 2, scaleplatePaint);
                break;
            case 1:
                // The rectangle extends half the height past the bitmap's right edge, so its right
                // corners are cut off and only the left end stays rounded.
                rectFEnd = new RectF(0, 0, radius / 2 + endX - startX, endY - startY);
                float value1 = endX - startX;
                // The cast drops the fractional width: a span of 0 to 100.6 yields a 100 px
                // bitmap.
                bitmap = Bitmap.createBitmap((int) (endX - startX), (int) (endY - startY), Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
                scaleplatePaint.setColor(getResources().getColor(colour.getColor()));
                scaleplatePaint.setAlpha((int) (colour.getAlpha() * 255));
                bitmapCanvas.drawRoundRect(rectFEnd, radius / 2, radius / 2, scaleplatePaint);
                // The bitmap already holds the segment's alpha; resetting to 255 keeps it from
                // being applied a second time.
                scaleplatePaint.setAlpha(255);
                //补齐位图截断的小数部分宽度
                canvas.drawBitmap(bitmap, startX, startY, scaleplatePaint);
                scaleplatePaint.setAlpha((int) (colour.getAlpha() * 255));
                // Fills the leftover fraction, 100 to 100.6 in the example, with a square strip so
                // the next segment starts without a gap.
                RectF rectEndBorder = new RectF(endX - value1 % 1, startY, endX, endY);
                canvas.drawRoundRect(rectEndBorder, 0, 0, scaleplatePaint);
                break;
            case 2:
                // Starting half the height left of the bitmap pushes the left corners outside it,
                // so only the right end stays rounded.
                rectFEnd = new RectF(-radius / 2, 0, (int) (endX - startX), endY - startY);
                float value2 = endX - startX;
                bitmap = Bitmap.createBitmap((int) (endX - startX), (int) (endY - startY), Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
                scaleplatePaint.setColor(getResources().getColor(colour.getColor()));
                scaleplatePaint.setAlpha((int) (colour.getAlpha() * 255));
                bitmapCanvas.drawRoundRect(rectFEnd, radius / 2, radius / 2, scaleplatePaint);
                scaleplatePaint.setAlpha(255);
                //防止出现部分圆边的问题
                canvas.drawBitmap(bitmap, startX + value2 % 1, startY, scaleplatePaint);
                scaleplatePaint.setAlpha((int) (colour.getAlpha() * 255));
                // Covers the gap the shift leaves, 100.6 to 101.0 in the example, with a square
                // strip.
                RectF rectRoundBorder = new RectF(startX, startY, startX + value2 % 1, endY);
                canvas.drawRoundRect(rectRoundBorder, 0, 0, scaleplatePaint);
                break;
        }
    }

    /**
     * Has no visible effect, because the next draw resets the value from the view height.
     */
    public void setScaleplatePaintStrokeHeight(float scaleplatePaintStrokeHeight) {
        this.scaleplatePaintStrokeHeight = scaleplatePaintStrokeHeight;
    }

    /**
     * Returns the internal list itself, so entries added through it bypass the zero-weight filter.
     */
    public List<Colour> getColours() {
        return colours;
    }

    /**
     * Clears and refills the internal list instead of keeping the caller's list; the Colour
     * objects are shared, not copied. It does not redraw, so notifyDataSetChanged must follow.
     */
    public void setColours(List<Colour> colours) {
        this.colours.clear();
        for (int i = 0; i < colours.size(); i++) {
            if (colours.get(i).getRatio() != 0)
                this.colours.add(colours.get(i));
        }
    }

    public void setDrawText(DrawText drawText) {
        this.drawText = drawText;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * The color field holds a colour resource id, resolved through getResources. Alpha is a 0–1
     * fraction scaled to 0–255, for example 0.5 giving 127. The drawing code never reads value.
     */
    public static class Colour {
        //颜色
        int color;
        //占比权重
        int ratio = 1;
        //透明度
        float alpha = 1;
        //数值
        float value = 0;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }

        public float getAlpha() {
            return alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * A callback that returns label text for the segment at a given position.
     */
    public interface DrawText {
        String drawTopText(int position);

        String drawBottomText(int position);
    }
}

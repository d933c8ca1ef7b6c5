/*
 * Draws a horizontal gauge: a bar split into coloured segments whose widths follow each Colour
 * entry's ratio, optional label rows above and below whose strings come from a DrawText callback,
 * and a marker image that slides along the bar. onDraw re-applies the paints, computes weightSize
 * (pixels per ratio unit), then draws the top labels, the bar and the bottom labels, all starting
 * half a marker width from the left edge. The marker's target is computed once after each
 * setBitmap call and held in bitMapPlace. A background thread then advances
 * animationBitMapLocation toward it and posts redraws through the handler.
 */
package com.belsaren.health.project.tool.control.combination.sole;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

public class ScaleplateView extends View {
    /**
     * Applied to the whole canvas in onDraw, so anti-aliasing and bitmap filtering also cover the
     * bar segments and the marker.
     */
    private PaintFlagsDrawFilter pfd;
    private Paint textTopPaint = new Paint();
    private Paint textBottomPaint = new Paint();
    /**
     * Shared by every bar segment and the marker; each segment sets its own colour and alpha
     * before drawing.
     */
    private Paint scaleplatePaint = new Paint();
    //刻度线宽度
    private float scaleplatePaintStrokeHeight = getResources().getDimension(R.dimen.padding_12);
    // 文字与刻度线间距
    private float interval = getResources().getDimension(R.dimen.padding_10);
    //是否开启顶部
    boolean openTextTop = true;
    //是否开启底部
    boolean opentextBottom = true;
    // 顶部文字方向
    int textTopOrientation = 0;
    // 底部文字方向
    int textBottomOrientation = 0;
    //顶部文字大小
    private float textTopTextSize = getResources().getDimension(R.dimen.text_font_12);
    //底部部文字大小
    private float textBottomTextSize = getResources().getDimension(R.dimen.text_font_12);
    //顶部文字颜色
    private int textTopTextColor = getResources().getColor(R.color.color_C0C0C0);
    //底部部文字颜色
    private int textBottomTextColor = getResources().getColor(R.color.color_C0C0C0);
    // 当前选中的bitmap位置
    int bitMapLocation = 0;
    // 刻度线颜色
    List<Colour> colours = new ArrayList<>();
    // 画布总分配权重
    private int widthWeight = 1;
    //bitmap 大小
    private float bitMapSize = getResources().getDimension(R.dimen.padding_28);
    /**
     * Index of the entry holding the marker, set by computeBitMapDx.
     */
    int indx = 0;

    //bitmap 停留位置
    private float bitMapPlace = -1;
    // bitmap 每次移动长度
    private float animationSize = getResources().getDimension(R.dimen.padding_5);
    // bitmap 动画显示的位置
    private float animationBitMapLocation = 0;
    //bitmap 滑动线程
    Thread thread;
    /**
     * Keeps the worker loop running; the worker clears it once the marker reaches bitMapPlace.
     */
    boolean isAnimation = false;
    /**
     * Pixels per ratio unit, set in onDraw before computeBitMapDx reads it.
     */
    float weightSize;
    /**
     * Any message, whatever its what, triggers invalidate on the looper this handler was bound to
     * when the view was constructed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    /**
     * No attributes are read here; all configuration goes through the setters.
     */
    public ScaleplateView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScaleplateView(final Context context) {
        this(context, null);
    }

    public ScaleplateView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Runs at the start of every draw, so changed text sizes, colours or stroke height take effect
     * on the next draw without further work.
     */
    private void init() {
        textTopPaint.setColor(textTopTextColor);
        textTopPaint.setAntiAlias(true);
        textTopPaint.setTextSize(textTopTextSize);
        textTopPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));

        textBottomPaint.setColor(textBottomTextColor);
        textBottomPaint.setAntiAlias(true);
        textBottomPaint.setTextSize(textBottomTextSize);
        textBottomPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));

        scaleplatePaint.setAntiAlias(true);
        scaleplatePaint.setStrokeWidth(scaleplatePaintStrokeHeight);
        pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        init();
        canvas.setDrawFilter(pfd);
        if (colours.size() == 0) {
            return;
        }
        // Recomputed from the ratios on each draw; a total of zero would make weightSize divide by
        // zero, hence the early return.
        widthWeight = 0;
        for (int i = 0; i < colours.size(); i++) {
            widthWeight += colours.get(i).getRatio();
        }
        if (widthWeight == 0) {
            return;
        }
        // Example: width 300, bitMapSize 28, ratios 1, 2, 1 give 272 / 4 = 68, so segments of 68,
        // 136 and 68 px span x 14 to 286, leaving 14 px each side for a marker centred on either
        // end.
        weightSize = (getWidth() - bitMapSize) / widthWeight;
        if (openTextTop) {
            initTextTop(canvas);
        }
        initScaleplate(canvas);
        if (opentextBottom) {
            initTextBottom(canvas);
        }
        // Top of the bar; adding half the stroke height below gives the bar's vertical centre for
        // the marker.
        float y = 0;
        if (openTextTop) {
            y = textTopPaint.getTextSize() + interval;
        }
        // Must follow the weightSize update above; it only recomputes when bitMapPlace is -1.
        computeBitMapDx();
        if (bitMapPlace != -1) {
            // animationBitMapLocation counts from 0 at the bar's start, so adding half the marker
            // size converts it to view x.
            setBitmap(canvas, animationBitMapLocation + bitMapSize / 2, y + scaleplatePaintStrokeHeight / 2, indx);
        }
    }

    /**
     * The baseline is at the text size, so labels sit in a band of that height above the bar.
     */
    private void initTextTop(Canvas canvas) {
        float startX = bitMapSize / 2;
        float endX = bitMapSize / 2;
        for (int i = 0; i < colours.size(); i++) {
            int ratio = colours.get(i).getRatio();
            endX += (ratio * weightSize);
            // 0 centres the label over its segment, 1 and 3 left-align it at the segment start, 2
            // right-aligns it at the segment end, and 4 centres it on the segment's end boundary.
            switch (textTopOrientation) {
                case 0:
                    float centerX = (startX + endX) / 2;
                    if (drawText != null) {
                        String str = drawText.drawTopText(i);
                        float strX = textTopPaint.measureText(str);
                        canvas.drawText(str, centerX - strX / 2, textTopPaint.getTextSize(), textTopPaint);
                    }
                    break;
                case 1:
                case 3:
                    if (drawText != null) {
                        String label = drawText.drawTopText(i);
                        canvas.drawText(label, startX, textTopPaint.getTextSize(), textTopPaint);

                    }
                    break;
                case 2:
                    if (drawText != null) {
                        String label = drawText.drawTopText(i);
                        canvas.drawText(label, endX - textTopPaint.measureText(label), textTopPaint.getTextSize(), textTopPaint);

                    }
                    break;
                case 4:
                    if (drawText != null) {
                        String str = drawText.drawTopText(i);
                        float strX = textTopPaint.measureText(str);
                        canvas.drawText(str, endX - strX / 2, textTopPaint.getTextSize(), textTopPaint);
                    }
                    break;
            }
            startX = endX;
        }
        if (textTopOrientation == 3) {
            if (drawText != null) {
                drawText.drawTopText(colours.size());
            }
        }
    }

    private void initTextBottom(Canvas canvas) {
        float startX = bitMapSize / 2;
        float endX = bitMapSize / 2;
        // Baseline below the bar: stroke 12, interval 10 and text 12 give 35, or 57 when the top
        // row adds another 12 + 10.
        float y = scaleplatePaintStrokeHeight + 1 + interval + textBottomPaint.getTextSize();
        if (openTextTop) {
            y += textTopPaint.getTextSize() + interval;
        }
        for (int i = 0; i < colours.size(); i++) {
            int ratio = colours.get(i).getRatio();
            endX += (ratio * weightSize);
            switch (textBottomOrientation) {
                case 0:
                    float centerX = (startX + endX) / 2;
                    if (drawText != null) {
                        String str = drawText.drawBottomText(i);
                        float strX = textBottomPaint.measureText(str);
                        canvas.drawText(str, centerX - strX / 2, y, textBottomPaint);
                    }
                    break;
                case 1:
                case 3:
                    if (drawText != null) {
                        String label = drawText.drawBottomText(i);
                        canvas.drawText(label, startX, y, textBottomPaint);
                    }
                    break;
                case 2:
                    if (drawText != null) {
                        String label = drawText.drawBottomText(i);
                        canvas.drawText(label, endX - textBottomPaint.measureText(label), y, textBottomPaint);
                    }
                    break;
                // Unlike the top row, orientation 4 here centres the label on the segment's start
                // boundary.
                case 4:
                    if (drawText != null) {
                        String str = drawText.drawBottomText(i);
                        float strX = textBottomPaint.measureText(str);
                        canvas.drawText(str, startX - strX / 2, y, textBottomPaint);
                    }
                    break;
            }
            startX = endX;
        }
        if (textBottomOrientation == 3) {
            if (drawText != null) {
                drawText.drawTopText(colours.size());
            }
        }
    }

    /**
     * Segments are laid end to end from half a marker width in, each weightSize times its ratio
     * wide.
     */
    private void initScaleplate(Canvas canvas) {
        float startX = bitMapSize / 2;
        float startY = 0;
        if (openTextTop) {
            startY = textTopPaint.getTextSize() + interval;
        }
        // A single entry becomes one bar with both ends rounded by a radius of half its height.
        if (colours.size() == 1) {
            initSemicircle(canvas, startX, startY, startX + weightSize * widthWeight, startY + scaleplatePaintStrokeHeight, 0, colours.get(0));
            return;
        }
        float endX = startX + weightSize * colours.get(0).getRatio();
        initSemicircle(canvas, startX, startY, endX, startY + scaleplatePaintStrokeHeight, 1, colours.get(0));
        // Middle segments are square rectangles that butt against their neighbours.
        for (int i = 1; i < colours.size() - 1; i++) {
            float endX1 = endX + weightSize * colours.get(i).getRatio();
            RectF mRectFOne = new RectF(endX, startY, endX1, startY + scaleplatePaintStrokeHeight);
            scaleplatePaint.setColor(getResources().getColor(colours.get(i).getColor()));
            scaleplatePaint.setAlpha((int) (255 * colours.get(i).getAlpha()));
            canvas.drawRoundRect(mRectFOne, 0, 0, scaleplatePaint);
            endX = endX1;
        }
        float endX1 = endX + weightSize * colours.get(colours.size() - 1).getRatio();
        initSemicircle(canvas, endX, startY, endX1, startY + scaleplatePaintStrokeHeight, 2, colours.get(colours.size() - 1));
    }

    /**
     * type 0 rounds both ends, 1 only the left end and 2 only the right end.
     */
    private void initSemicircle(Canvas canvas, float startX, float startY, float endX, float endY, int type, Colour colour) {
        float hight = Math.abs(startY - endY);
        switch (type) {
            case 0:
                RectF mRectFOne = new RectF(startX, startY, endX, endY);
                scaleplatePaint.setColor(getResources().getColor(colour.getColor()));
                scaleplatePaint.setAlpha((int) (255 * colour.getAlpha()));
                canvas.drawRoundRect(mRectFOne, hight / 2, hight / 2, scaleplatePaint);
                break;
            case 1:
                // The rect runs half the height past the bitmap's right edge, so its right corners
                // are cut off and only the left end shows rounded.
                RectF mRectF = new RectF(0, 0, hight / 2 + endX - startX, endY - startY);
                // createBitmap rejects a zero size, so after truncation the first and last
                // segments must be at least 1 px wide and the bar at least 1 px high.
                Bitmap bitmap = Bitmap.createBitmap((int) (endX - startX), (int) (endY - startY), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                scaleplatePaint.setColor(getResources().getColor(colour.getColor()));
                scaleplatePaint.setAlpha((int) (255 * colour.getAlpha()));
                c.drawRoundRect(mRectF, hight / 2, hight / 2, scaleplatePaint);

                // The pixel fraction lost to truncation, e.g. 0.5 of a 243.5 px segment, is drawn
                // as a square strip at the right edge, in the colour's alpha.
                float y = endX - startX;
                RectF mRectFS = new RectF(endX - y % 1, startY, endX, endY);
                canvas.drawRoundRect(mRectFS, 0, 0, scaleplatePaint);
                // The segment's alpha is already in the bitmap's pixels; drawing at full alpha
                // keeps it from being applied twice.
                scaleplatePaint.setAlpha(255);
                canvas.drawBitmap(bitmap, startX, startY, scaleplatePaint);
                break;
            case 2:
                // Starting half the height left of the bitmap cuts off the left corners, leaving
                // only the right end rounded.
                RectF mRectF1 = new RectF(-hight / 2, 0f, (int) (endX - startX), endY - startY);
                Bitmap bitmap1 = Bitmap.createBitmap((int) (endX - startX), (int) (endY - startY), Bitmap.Config.ARGB_8888);
                Canvas c1 = new Canvas(bitmap1);
                scaleplatePaint.setColor(getResources().getColor(colour.getColor()));
                scaleplatePaint.setAlpha((int) (255 * colour.getAlpha()));
                c1.drawRoundRect(mRectF1, hight / 2, hight / 2, scaleplatePaint);

                float segmentWidth = endX - startX;
                // Here the fractional strip is at the left: for 243.5 px it covers startX to
                // startX + 0.5, and the 243 px bitmap is drawn from startX + 0.5 so it ends at
                // endX.
                RectF mRectF1S = new RectF(startX, startY, startX + segmentWidth % 1, endY);
                canvas.drawRoundRect(mRectF1S, 0, 0, scaleplatePaint);

                scaleplatePaint.setAlpha(255);
                canvas.drawBitmap(bitmap1, startX + segmentWidth % 1, startY, scaleplatePaint);
                break;
        }
    }

    /**
     * location is an entry index; that entry's bitMap is a drawable resource id, and 0 means no
     * marker is drawn.
     */
    private void setBitmap(Canvas canvas, float startX, float startY, int location) {
        if (colours.get(location).getBitMap() == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), colours.get(location).getBitMap());
        Matrix matrix = new Matrix();
        // Uniform scale makes the image bitMapSize wide; it is centred on startX and startY, with
        // x clamped so it never starts left of 0.
        float scale = bitMapSize / bitmap.getWidth();
        matrix.postScale(scale, scale);
        float x = startX - (bitmap.getWidth() * scale) / 2;
        if (x < 0) {
            x = 0;
        }
        matrix.postTranslate(x, startY - (bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, scaleplatePaint);
    }

    /**
     * None of these setters redraws; call notifyDataSetChanged or invalidate afterwards.
     */
    public void setTextTopTextSize(final float textTopTextSize) {
        this.textTopTextSize = textTopTextSize;
    }

    public void setTextBottomTextSize(final float textBottomTextSize) {
        this.textBottomTextSize = textBottomTextSize;
    }

    public void setTextTopTextColor(final int textTopTextColor) {
        this.textTopTextColor = textTopTextColor;
    }

    public void setTextBottomTextColor(final int textBottomTextColor) {
        this.textBottomTextColor = textBottomTextColor;
    }

    public void setScaleplatePaintStrokeHeight(final float scaleplatePaintStrokeHeight) {
        this.scaleplatePaintStrokeHeight = scaleplatePaintStrokeHeight;
    }

    public void setInterval(final float interval) {
        this.interval = interval;
    }

    public void setOpenTextTop(final boolean openTextTop) {
        this.openTextTop = openTextTop;
    }

    public void setOpentextBottom(final boolean opentextBottom) {
        this.opentextBottom = opentextBottom;
    }

    public void setTextTopOrientation(final int textTopOrientation) {
        this.textTopOrientation = textTopOrientation;
    }

    public void setTextBottomOrientation(final int textBottomOrientation) {
        this.textBottomOrientation = textBottomOrientation;
    }

    /**
     * Stores the caller's list itself, and leaves bitMapPlace alone, so the marker keeps its
     * position until setBitmap is called.
     */
    public void setColours(final List<Colour> colours) {
        this.colours = colours;
    }

    public void setDrawText(final DrawText drawText) {
        this.drawText = drawText;
    }

    DrawText drawText;

    /**
     * location is on the same scale as Colour.value; clearing bitMapPlace makes the next onDraw
     * recompute the target and start the slide.
     */
    public void setBitmap(final int location) {
        bitMapPlace = -1;
        this.bitMapLocation = location;
        invalidate();
    }

    /**
     * Called for each segment index on every draw that has the matching row enabled.
     */
    public interface DrawText {
        String drawTopText(int location);

        String drawBottomText(int location);
    }

    /**
     * color is a colour resource id passed to getColor, alpha is a fraction from 0 to 1, value is
     * the top of the entry's range, and bitMap is a drawable resource id.
     */
    public static class Colour {
        int color;
        /**
         * 权重
         */
        int ratio = 1;
        float alpha = 1;
        float value = 0;
        int bitMap = 0;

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

        public int getBitMap() {
            return bitMap;
        }

        public void setBitMap(int bitMap) {
            this.bitMap = bitMap;
        }
    }

    /**
     * Picks the first entry whose value exceeds bitMapLocation, or the last entry, summing the
     * ratios of the entries before it, then interpolates inside that entry; this assumes values
     * ascend.
     */
    public void computeBitMapDx() {
        if (bitMapPlace == -1) {
            int ratio = 0;
            int i;
            for (i = 0; i < colours.size(); i++) {
                if (i == colours.size() - 1) {
                    indx = i;
                    break;
                }
                // Strict comparison sends a location equal to a value to the next entry: location
                // 20 with values 10, 20, 30 gives indx 2, ratio 2 and place (20 - 20) / 10 + 2 = 2
                // units.
                if (colours.get(i).value > bitMapLocation) {
                    indx = i;
                    break;
                }
                ratio += colours.get(i).getRatio();
            }
            // Place in ratio units: the share of the value range crossed, times the containing
            // entry's ratio, plus the ratios before indx. With values 10, 20, 30, ratio 1 each and
            // location 15 this is 5 * 1 / 10 + 1 = 1.5, then times weightSize for pixels.
            if (indx != 0) {
                bitMapPlace = (bitMapLocation - colours.get(indx - 1).value) * colours.get(indx).getRatio() / (colours.get(indx).value - colours.get(indx - 1).value) + ratio;
                bitMapPlace = bitMapPlace * weightSize;
            } else {
                // For the first entry the range starts at 0: value 10, ratio 2 and location 5 give
                // 5 * 2 / 10 = 1 unit.
                bitMapPlace = (bitMapLocation - 0) * colours.get(indx).getRatio() / colours.get(indx).value + ratio;
                bitMapPlace = bitMapPlace * weightSize;
            }
            startAnimation();
        }
    }

    /**
     * First entry whose value is at least the location, or 0 when none is; computeBitMapDx compares
     * strictly and falls back to the last entry.
     */
    public int getIndx() {
        int i;
        int indx = 0;
        for (i = 0; i < colours.size(); i++) {
            if (colours.get(i).value >= bitMapLocation) {
                indx = i;
                break;
            } else {
                colours.get(i).getRatio();
            }

        }
        return indx;
    }

    /**
     * Only one worker runs at a time; if one is alive, this returns and that worker keeps moving
     * toward whatever bitMapPlace holds.
     */
    public void startAnimation() {
        if (thread == null) {
            isAnimation = true;
            animationBitMapLocation = 0;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isAnimation) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Read once per tick so the check and the clamp use the same value; -1
                        // means a new target is pending, so the loop waits.
                        float place = bitMapPlace;
                        if (place == -1) {
                            continue;
                        }
                        // Example: animationSize 5 and place 102 take 21 ticks of about 10 ms; the
                        // last step reaches 105 and is clamped to 102.
                        animationBitMapLocation += animationSize;
                        if (animationBitMapLocation > place) {
                            animationBitMapLocation = place;
                            isAnimation = false;
                        }
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                    // Clearing the reference lets the next startAnimation start a new worker.
                    thread = null;
                }
            });
            thread.start();
        }
    }

    /**
     * Only redraws; the marker target is recomputed only after setBitmap.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }
}

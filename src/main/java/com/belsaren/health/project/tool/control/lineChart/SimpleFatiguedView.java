/*
 * Draws a time-based strip chart of StripData values over weighted horizontal bands, with a
 * draggable marker that reports which item it sits on. setDataList parses each item's start and
 * end minutes and records gaps where an item starts more than 30 minutes after the previous one
 * ends. It then requests a redraw. onDraw lays points out so each gap takes a fixed narrow width
 * instead of a full step, and fills the plot with a gradient that strips of bgColor cover from the
 * top down to the data line. Touch drags move signLocation, and initPointer maps it back to an
 * index for OnListener.onAction.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleFatiguedView extends View {


    //线条画笔
    private Paint dynamicPaint;
    /**
     * Copied from the view in onDraw; getValid reads height, so before the first draw it is 0 and
     * no touch qualifies.
     */
    private float width;
    private float height;
    private Paint lineGraphics;
    private Paint pointPaint;

    /**
     * Last touch x, used as the drag anchor; onSizeChanged resets it to 0 and initBottomText
     * shadows it with a local of the same name.
     */
    private float startX;

    //当前信号点的位置
    private float signLocation = -1;

    private boolean isShowTag;

    private boolean isStart;

    //是否显示标志位
    private boolean isPoint = true;
    /**
     * Fills the view background, the gap columns and the area above the data line, so the gradient
     * only shows below the line.
     */
    private int bgColor = getResources().getColor(R.color.color_f05f6e);
    private Paint bgPaint;

    /**
     * Horizontal step between neighbouring points not split by a gap, recomputed in onDraw.
     */
    private float per_width;
    /**
     * Dashed effect shared by the vertical grid lines and the marker line; each user clears it
     * again after drawing.
     */
    PathEffect effects;
    LinearGradient shaderRipple;

    private float per_height = 1;
    /**
     * Number of equal columns; the grid and the bottom labels both use it, giving five lines and
     * five labels.
     */
    private int practicalLineWidthSize = 4;
    /**
     * Insets of the plot in pixels: it spans leftDrawPadding to width - rightDrawPadding across
     * and topDrawPadding to height - bottomDrawPadding down.
     */
    private float leftDrawPadding = getResources().getDimension(R.dimen.padding_35);
    private float rightPadding = getResources().getDimension(R.dimen.padding_32);
    private float rightGriddingPadding = getResources().getDimension(R.dimen.padding_16);
    private float rightDrawPadding = getResources().getDimension(R.dimen.padding_35);
    private float topDrawPadding = getResources().getDimension(R.dimen.padding_0);
    private float bottomDrawPadding = getResources().getDimension(R.dimen.padding_77);
    /**
     * Height of the light band at the bottom; the triangle marker rests on its top edge.
     */
    private float bottomWhitePadding = getResources().getDimension(R.dimen.padding_21);
    //标记点的操作范围宽度
    private float actionScopeWidth = getResources().getDimension(R.dimen.padding_60);
    //标记点的操作范围高度
    private float actionScopeHeight = getResources().getDimension(R.dimen.padding_35);
    /**
     * Marker position measured from the plot's left edge, the x used for every index lookup.
     */
    private float view_show_x;

    private List<StripData> dataList = new ArrayList<>();
    private List<YAxis> yAxisList = new ArrayList<>();
    private String textTag = "";

    /**
     * Pixels per unit of YAxis weight; each item's elect is multiplied by it, so elect is measured
     * in the same units.
     */
    float verticalPer_height;


    int weight = 0;

    /**
     * Ascending indices of items that start more than 30 minutes after the previous item ends;
     * each marks a gap drawn just before that item.
     */
    private List<Integer> intervalNumber = new ArrayList<>();
    /**
     * One {pointIndex, gapOrdinal} pair per item that sits alone between two consecutive gaps;
     * gapOrdinal is the position of the following gap in intervalNumber, which equals the number
     * of gaps left of that item.
     */
    private List<int[]> faultNumber = new ArrayList<>();
    /**
     * Width a gap takes on the x axis in place of a full per_width step.
     */
    private float interval = getResources().getDimension(R.dimen.padding_4);
    private Paint lineTextPaint = new Paint();

    /**
     * ARGB colours for the plot gradient: the first has zero alpha, so the fill fades from
     * transparent white at the bottom to half-transparent white at the top.
     */
    private int[] sectionColorsRipple = new int[]{0xFFFFFF, 0x80FFFFFF};

    private float x_change = 0;

    public SimpleFatiguedView(Context context) {
        super(context);
        init();
    }

    public SimpleFatiguedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleFatiguedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Optional; every call site checks it for null.
     */
    OnListener onListener;

    /**
     * 设置底部标记文字
     */
    public void setTextTag(String textTag) {
        this.textTag = textTag;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        startX = 0;
    }

    /**
     * 初始化画笔
     */
    private void init() {
        // These paints are reused on every draw; the drawing helpers switch dynamicPaint to FILL
        // and back and change bgPaint's colour and width between uses.
        dynamicPaint = new Paint();
        dynamicPaint.setAntiAlias(true);
        dynamicPaint.setColor(getResources().getColor(R.color.white));
        dynamicPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        dynamicPaint.setStyle(Paint.Style.STROKE);

        lineGraphics = new Paint();
        lineGraphics.setAntiAlias(true);
        lineGraphics.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        textPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.white));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_5));

        effects = new DashPathEffect(new float[]{6, 6}, 0);

        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        pointPaint.setColor(getResources().getColor(R.color.color_353535));
        pointPaint.setAntiAlias(true);

        dataList = new ArrayList<>();

        textTag = getContext().getString(R.string.heart_rate);

    }


    private Paint textPaint;


    /**
     * Order matters: gradient first, then strips covering it above the data line, then the marker,
     * then grid and labels on top so they stay visible over the fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing goes ahead only when both lists have content.
        if (dataList.size() == 0 || yAxisList.size() == 0) {
            return;
        }
        setBackgroundColor(bgColor);
        width = getWidth();
        height = getHeight();

        // n items have n - 1 steps; gap steps are interval wide and the rest share what is left.
        // With a 930-pixel plot, 11 items, one gap and interval 4, per_width is (930 - 4) / 9,
        // about 102.9. One item, or every step being a gap, leaves a zero divisor.
        per_width = (width - leftDrawPadding - rightDrawPadding - intervalNumber.size() * interval) * 1f / (dataList.size() - 1 - intervalNumber.size());
        per_height = (height - topDrawPadding - bottomDrawPadding) * 1f;

        weight = 0;
        for (int i = 0; i < yAxisList.size(); i++) {
            weight += yAxisList.get(i).weight;
        }
        // Plot height over the summed weights; with a 300-pixel plot and weights 1 and 2, each
        // unit is 100 pixels. A total of 0 leaves a zero divisor.
        verticalPer_height = (height - topDrawPadding - bottomDrawPadding) / weight;

        //底部白色区域填充
        Paint whiteBg = new Paint();
        whiteBg.setColor(getResources().getColor(R.color.color_f5f5f5));
        whiteBg.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, height - bottomWhitePadding, width, height, whiteBg);

        //背景和每段区域
        initBackground(canvas);
        initStrip(canvas);

        // The marker line is solid white at 1 unit while the grid drawn after it is translucent
        // white at half width, so the paint is set before each.
        if (isPoint) {
            bgPaint.setColor(getResources().getColor(R.color.color_ffffff));
            bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));

            initPointer(canvas);
        }
        bgPaint.setColor(getResources().getColor(R.color.color_4cffffff));
        bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_5));

        initBackgroundGridding(canvas);

        initBottomText(canvas, signLocation);

    }

    /**
     * 绘制网格区域
     *
     * @param canvas
     */
    private void initBackgroundGridding(Canvas canvas) {
        //实际的4等份
        float widthPer = (width - leftDrawPadding - rightDrawPadding) / practicalLineWidthSize;

        /**纵向等分线*/
        bgPaint.setPathEffect(effects);
        // Five dashed vertical lines at equal steps from the plot's left edge to its right edge.
        float start = leftDrawPadding;
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        for (int i = 0; i < practicalLineWidthSize + 1; i++) {
            canvas.drawLine(start, topDrawPadding, start, height - bottomDrawPadding, bgPaint);
            start += widthPer;
        }

        bgPaint.setPathEffect(null);
        /**横向等分线*/
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
        start = topDrawPadding;
        // Runs one past the list so the closing line under the last band is drawn too.
        for (int i = 0; i < yAxisList.size() + 1; i++) {
            canvas.drawLine(getResources().getDimension(R.dimen.padding_16), start, width - rightGriddingPadding, start, bgPaint);
            if (i < yAxisList.size()) {
                // Bands are laid out top-down from the last YAxis to the first, so the first entry
                // sits at the bottom where elect starts; each band is weight units tall and its
                // title is centred vertically in it.
                YAxis yAxis = yAxisList.get(yAxisList.size() - 1 - i);
                canvas.drawText(yAxis.title, width - rightPadding,
                        start + (verticalPer_height * yAxis.weight + textPaint.getTextSize()) / 2f
                        , textPaint);
                start += verticalPer_height * yAxis.weight;
            }
        }
    }

    /**
     * 绘制渐变背景
     *
     * @param canvas
     */
    private void initBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The gradient spans exactly the rectangle drawn below, from plot bottom to plot top, so
        // the tile mode never comes into play.
        shaderRipple = new LinearGradient(0, height - bottomDrawPadding, 0, topDrawPadding, sectionColorsRipple, null, Shader.TileMode.MIRROR);
        paint.setShader(shaderRipple);
        canvas.drawRect(leftDrawPadding, topDrawPadding, width - rightDrawPadding, height - bottomDrawPadding, paint);
    }

    /**
     * 绘制每段区域
     *
     * @param canvas
     */
    private void initStrip(Canvas canvas) {
        // Counts the gaps passed so far; it shadows the field of the same name, which this method
        // reaches as this.interval.
        int interval = 0;
        for (int i = 0; i < dataList.size() - 1; i++) {
            // Segment i to i + 1 crosses a gap when i + 1 is the next gap index; for
            // intervalNumber {4} that is i = 3.
            if (intervalNumber.size() != 0 && interval < intervalNumber.size() && i == intervalNumber.get(interval) - 1) {
                interval++;
                Path path = new Path();
                // After the increment, interval is the gap's ordinal plus one. The column runs
                // from point i's x, with interval - 1 gaps to its left, to one gap width further,
                // which is exactly where point i + 1 starts.
                path.moveTo(leftDrawPadding + this.interval * (interval - 1) + per_width * (i + 1 - interval), topDrawPadding);
                path.lineTo(leftDrawPadding + this.interval * (interval - 1) + per_width * (i + 1 - interval), height - bottomDrawPadding);
                path.lineTo(leftDrawPadding + this.interval * interval + per_width * (i + 1 - interval), height - bottomDrawPadding);
                path.lineTo(leftDrawPadding + this.interval * interval + per_width * (i + 1 - interval), topDrawPadding);
                path.close();

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(bgColor);

                canvas.drawPath(path, paint);
                // A point with gaps on both sides has no line segment, so it gets a small dot
                // instead: the first point when the first gap follows it directly,
                if (i == 0) {
                    dynamicPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(leftDrawPadding, height - bottomDrawPadding - dataList.get(i).getElect() * verticalPer_height, getResources().getDimension(R.dimen.padding_1), dynamicPaint);
                    dynamicPaint.setStyle(Paint.Style.STROKE);
                }
                // the last point when the last gap comes directly before it,
                if (i == dataList.size() - 2) {
                    dynamicPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(leftDrawPadding + this.interval * (interval) + per_width * (i + 1 - interval), height - bottomDrawPadding - dataList.get(i + 1).getElect() * verticalPer_height, getResources().getDimension(R.dimen.padding_1), dynamicPaint);
                    dynamicPaint.setStyle(Paint.Style.STROKE);
                }
                // and point i when the previous gap came just one item earlier, the same isolated
                // points setDataList records in faultNumber.
                if(interval!=1&&intervalNumber.get(interval-1)-intervalNumber.get(interval-2)==1){
                    dynamicPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(leftDrawPadding + this.interval * (interval - 1) + per_width * (i + 1 - interval), height - bottomDrawPadding - dataList.get(i).getElect() * verticalPer_height, getResources().getDimension(R.dimen.padding_1), dynamicPaint);
                    dynamicPaint.setStyle(Paint.Style.STROKE);
                }
            } else {
                StripData stripData = dataList.get(i);
                drawPerStrip(canvas, stripData, i, interval);
            }
        }
    }

    /**
     * Paints bgColor over the quad from the plot top down to the line between point i and i + 1,
     * hiding the gradient above the line, then strokes that line. interval is the number of gaps
     * left of point i, and the caller's loop keeps i + 1 inside the list.
     */
    private void drawPerStrip(Canvas canvas, StripData stripData, int i, int interval) {
        if (stripData == null) {
            return;
        }

        Path path = new Path();
        path.moveTo(leftDrawPadding + this.interval * interval + per_width * (i - interval), topDrawPadding);
        path.lineTo(leftDrawPadding + this.interval * interval + per_width * (i - interval), height - bottomDrawPadding -
                stripData.getElect() * verticalPer_height);
        // The extra pixel makes neighbouring quads overlap instead of meeting edge to edge.
        path.lineTo(leftDrawPadding + this.interval * interval + per_width * (i - interval) + per_width + 1, height - bottomDrawPadding -
                dataList.get(i + 1).getElect() * verticalPer_height);
        path.lineTo(leftDrawPadding + this.interval * interval + per_width * (i - interval) + per_width + 1, topDrawPadding);
        path.close();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(bgColor);

        canvas.drawPath(path, paint);

        canvas.drawLine(leftDrawPadding + this.interval * interval + per_width * (i - interval),
                height - bottomDrawPadding - stripData.getElect() * verticalPer_height,
                leftDrawPadding + this.interval * interval + per_width * (i - interval) + per_width,
                height - bottomDrawPadding - dataList.get(i + 1).getElect() * verticalPer_height,
                dynamicPaint);
    }

    /**
     * Scale for the marker bitmaps; nothing in this class changes it from 1.
     */
    private float scale = 1;
    private int bitmapWidth = 0;

    /**
     * 绘制移动标识
     */
    private void initPointer(Canvas canvas) {
        // An unplaced marker is centred in the plot and the listener gets (-1, null); nothing is
        // drawn on this pass, so the marker first shows on the next draw.
        if (signLocation == -1) {
            signLocation = leftDrawPadding + (width - leftDrawPadding - rightDrawPadding) / 2;
            if (onListener != null) {
                onListener.onAction(-1, null);
            }
        } else {
            // Clamps to the plot so the index math below stays between the first and last points.
            if (signLocation < leftDrawPadding) {
                signLocation = leftDrawPadding;
            }
            if (signLocation > width - rightDrawPadding) {
                signLocation = width - rightDrawPadding;
            }
            view_show_x = signLocation - leftDrawPadding;
            bgPaint.setPathEffect(effects);
            canvas.drawLine(signLocation, topDrawPadding, signLocation, height - bottomDrawPadding, bgPaint);
            // Triangle rests on the top edge of the white band and the circle on the view's bottom
            // edge, both centred on the marker.
            setBitmap(canvas, signLocation, height - bottomWhitePadding, R.mipmap.icon_simple_fatigued_triangle);
            setBitmap(canvas, signLocation, height, R.mipmap.icon_simple_fatigued_circle);
            bgPaint.setPathEffect(null);

            if (view_show_x < 0) {
                return;
            }
            if (intervalNumber.size() != 0) {
                // indx[0] is a first index guess that ignores gaps, indx[1] the gaps to its left;
                // getData corrects both.
                int[] indx = {(int) (view_show_x / per_width) + 1, 0};//0为数据下标,1为区间个数计数
                Log.d("递归", "indxs[0]: " + indx[0]);
                indx = getData(view_show_x, indx);
                if (onListener != null) {
                    // A corrected guess at or before the first item after the last counted gap
                    // puts the marker in that gap's column.
                    if (indx[1] != 0 && indx[0] <= intervalNumber.get(indx[1] - 1)) {
                        for (int j = 0; j < faultNumber.size(); j++) {
                            int[] ints = faultNumber.get(j);
                            // Snaps to an isolated point when the marker is within padding_2 of
                            // it; the point's x is interval × gaps to its left + per_width ×
                            // (index − gaps).
                            if (Math.abs(this.interval * ints[1] + per_width * (ints[0] - ints[1]) - view_show_x) < getResources().getDimension(R.dimen.padding_2)) {
                                onListener.onAction(ints[0], dataList.get(ints[0]));
                                return;
                            }
                        }
                        // First gap at index 1 means point 0 stands alone at the plot's left edge.
                        if (intervalNumber.get(0) == 1 && view_show_x < getResources().getDimension(R.dimen.padding_2)) {
                            onListener.onAction(0, dataList.get(0));
                            return;
                        }
                        // Last gap at the final index means the last point stands alone at the
                        // right edge.
                        if (intervalNumber.get(intervalNumber.size() - 1) == dataList.size() - 1 && view_show_x > width - rightDrawPadding - leftDrawPadding - getResources().getDimension(R.dimen.padding_2)) {
                            onListener.onAction(dataList.size() - 1, dataList.get(dataList.size() - 1));
                            return;
                        }
                        // Otherwise reports index -1 with a made-up item whose title runs from the
                        // end of the item before the gap to the start of the item after it, with
                        // elect -1.
                        StripData dt = new StripData(getTime(dataList.get(intervalNumber.get(indx[1] - 1) - 1).getTimes()[1]) + "-" + getTime(dataList.get(intervalNumber.get(indx[1] - 1)).getTimes()[0]), -1);//补
                        onListener.onAction(-1, dt);
                    } else {
                        // Rounds to the nearest point: the offset x − interval × g over per_width,
                        // plus one, truncated, plus g. With per_width 100, no gaps and x 160: (160
                        // − 50) / 100 + 1 = 2.1, so index 2.
                        indx[0] = (int) (((view_show_x) - per_width / 2 - this.interval * indx[1]) / per_width + 1) + +indx[1];
                        if (indx[0] < 0) {
                            indx[0] = 0;
                        }
                        if (indx[0] >= dataList.size()) {
                            indx[0] = dataList.size() - 1;
                        }
                        onListener.onAction(indx[0], dataList.get(indx[0]));
                        return;
                    }
                }

            } else {
                // Same nearest-point rounding without gaps: x 160 with per_width 100 gives (160 +
                // 50) / 100 = 2.1, index 2.
                int j = (int) ((view_show_x + per_width / 2) / per_width);
                if (j < 0) {
                    j = 0;
                }
                if (j >= dataList.size()) {
                    j = dataList.size() - 1;
                }
                if (onListener != null) {
                    onListener.onAction(j, dataList.get(j));
                }
            }
        }


    }

    /**
     * Walks the gaps in order: while the guess reaches the next gap's index, it counts that gap
     * and recomputes the guess with gap widths taken out, (x − interval × gaps) / per_width + 1 +
     * gaps. Stops when the guess falls before the next gap or all gaps are counted. It mutates and
     * returns the same array, and recursion depth is at most the gap count.
     */
    public int[] getData(float view_show_x, int[] indx) {
        if (indx[1] == intervalNumber.size()) {
            return indx;
        }
        Log.d("递归", "indxs[0]: " + indx[0] + " indxs[1]: " + indx[1] + " intervalNumber.get(indx[1]):" + intervalNumber.get(indx[1]));
        if (indx[0] >= intervalNumber.get(indx[1])) {
            indx[1]++;

            indx[0] = (int) (((view_show_x) - this.interval * indx[1]) / per_width + 1) + +indx[1];
            return getData(view_show_x, indx);
        } else {
            return indx;
        }
    }

    /**
     * Draws five time labels evenly across the bottom; textTopPadding serves as the first label's
     * left x and textRightPadding keeps room for the last. point is the marker x, used to enlarge
     * nearby labels.
     */
    private void initBottomText(Canvas canvas, Float point) {
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        float textWidth = textPaint.measureText("00:00");
        float textTopPadding = getResources().getDimension(R.dimen.padding_17);
        float textRightPadding = textWidth + getResources().getDimension(R.dimen.padding_19);

        float startX = textTopPadding;
        float startY = height - bottomDrawPadding
                + textPaint.getTextSize() + getResources().getDimension(R.dimen.padding_33);

        float lastStartY = height - bottomDrawPadding + textPaint.getTextSize() + getResources().getDimension(R.dimen.padding_21);

        if (isPoint) {
            float widthPer = (width - textTopPadding - textRightPadding) / practicalLineWidthSize;
            for (int i = 0; i < practicalLineWidthSize + 1; i++) {

                // Label i shows the start of item n·i/4 plus n·i mod 4 minutes; at i = 4 the
                // quotient is n, so the last item is used with 4 extra minutes. With 10 items,
                // label 1 reads item 2's start plus 2 minutes.
                int index = dataList.size() * i / practicalLineWidthSize;
                StripData data;

                // Largest centre distance the overlap test below lets through: half the scope
                // width plus half the label width.
                float rlX = (actionScopeWidth + textWidth) / 2;
                if (index == dataList.size()) {
                    data = dataList.get(index - 1);
                    index = practicalLineWidthSize;
                } else {
                    data = dataList.get(index);
                    index = dataList.size() * i % practicalLineWidthSize;
                }
                if (startX < point + actionScopeWidth / 2 && startX + textWidth > point - actionScopeWidth / 2.0f) {//判断可滚动区域
                    //修改大小
                    float x_loc = startX + textWidth / 2.0f - point;
                    // The factor runs from 1 with the label centred on the marker to 0 at distance
                    // rlX; with rlX 45 and distance 15 it is 2/3.
                    if (x_loc < 0) {//求绝对值
                        x_loc = -x_loc;
                    }
                    //缩放比例
                    x_loc = (rlX - x_loc) / rlX;
                    // The factor lifts the baseline from startY towards lastStartY and grows the
                    // font from size 12 towards size 14.
                    float y_loc = startY - (startY - lastStartY) * x_loc;

                    float text_font_change = getResources().getDimension(R.dimen.text_font_14)
                            - getResources().getDimension(R.dimen.text_font_12);

                    float text_font_r = getResources().getDimension(R.dimen.text_font_12) + x_loc * text_font_change;
                    textPaint.setTextSize(text_font_r);

                    //x轴偏移量
                    float x_shift = textPaint.measureText("00:00") - textWidth;
                    // Shifting left by half the extra width keeps the enlarged label centred on
                    // its slot.
                    canvas.drawText(getTime(data, index), startX - x_shift / 2, y_loc, textPaint);
                } else {

                    textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));

                    canvas.drawText(getTime(data, index), startX, startY, textPaint);
                }
                startX += widthPer;

            }
        } else {
            float widthPer = (width - textTopPadding - textRightPadding) / practicalLineWidthSize;
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
            for (int i = 0; i < practicalLineWidthSize + 1; i++) {
                // Without the marker, labels at size 10 use item n·i/5 plus n·i mod 5 minutes, so
                // the index stays below n and needs no clamp.
                int index = dataList.size() * i / (practicalLineWidthSize + 1);
                canvas.drawText(getTime(dataList.get(index), dataList.size() * i % (practicalLineWidthSize + 1)), startX, startY, textPaint);
                startX += widthPer;
            }
        }
    }

    /**
     * Formats times[0] plus extraMinutes as HH:MM; hours aren't wrapped, so 1443 minutes gives
     * 24:03.
     */
    private String getTime(StripData stripData, int extraMinutes) {
        int minutes = stripData.getTimes()[0] + extraMinutes;
        int hour = minutes / 60;
        int minte = minutes % 60;
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minteStr = minte < 10 ? "0" + minte : minte + "";
        return hourStr + ":" + minteStr;
    }

    /**
     * Start and end in minutes since midnight. The listener's getTime wins when it returns
     * non-null; otherwise the title "HH:MM-HH:MM" is parsed, so "08:05-08:10" gives {485, 490]. A
     * title with no '-' makes substring throw, and non-numeric parts make Integer.valueOf throw.
     */
    public int[] getTimes(StripData stripData) {

        int[] timeInterval = null;
        if (onListener != null) {
            timeInterval = onListener.getTime(stripData);
        }
        if (timeInterval == null) {
            timeInterval = new int[2];
            String timeStr = stripData.title;
            String[] times = new String[2];
            times[0] = timeStr.substring(0, timeStr.indexOf("-"));
            times[1] = timeStr.substring(timeStr.indexOf("-") + 1);
            String[] times1 = times[0].split(":");
            String[] times2 = times[1].split(":");
            timeInterval[0] = Integer.valueOf(times1[0]) * 60 + Integer.valueOf(times1[1]);
            timeInterval[1] = Integer.valueOf(times2[0]) * 60 + Integer.valueOf(times2[1]);
        }
        return timeInterval;
    }

    /**
     * With the marker hidden, touches get View's default handling; otherwise every event is
     * consumed, so the view keeps the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPoint) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                if (getValid(event)) {
                    if (onListener != null) {
                        onListener.onTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dataList.size() == 0) {
                    return true;
                } else if (getValid(event)) {
                    // Moves the marker by the finger's delta since the last event, not to the
                    // finger's x, so a grab off-centre doesn't snap it; initPointer clamps it on
                    // the next draw.
                    signLocation = signLocation + event.getX() - startX;
                    startX = event.getX();
                    invalidate();
                    if (onListener != null) {
                        onListener.onTouchEvent(event);
                    }
                } else {
                    // Outside the handle area only the anchor follows the finger, so coming back
                    // over the marker does not add the skipped distance.
                    startX = event.getX();
                }
                break;
            // Up and cancel are forwarded wherever the finger is.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onListener != null) {
                    onListener.onTouchEvent(event);
                }
                break;
        }
        return true;
    }

    /**
     * True when the touch lies in the bottom padding_60 strip of the view and within half of
     * padding_150 either side of the marker.
     */
    private boolean getValid(MotionEvent event) {
        return event.getY() < height && event.getY() > height - getResources().getDimension(R.dimen.padding_60)
                && event.getX() < signLocation + getResources().getDimension(R.dimen.padding_150) / 2
                && event.getX() > signLocation - getResources().getDimension(R.dimen.padding_150) / 2;
    }

    /**
     * Decodes the resource on each call and draws it scaled by scale, centred on x with its bottom
     * edge on y; the horizontal offset uses the unscaled width, which matches while scale is 1.
     */
    private void setBitmap(Canvas canvas, float x, float y, int line) {

        Bitmap src = BitmapFactory.decodeResource(getResources(), line);
        bitmapWidth = src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        matrix.postTranslate(x - bitmapWidth / 2, y - src.getHeight() * scale);
        canvas.drawBitmap(src, matrix, pointPaint);
    }

    /**
     * Read when initBackground builds the next gradient; no redraw is requested here.
     */
    public void setSectionColorsRipple(int[] sectionColorsRipple) {
        this.sectionColorsRipple = sectionColorsRipple;
    }

    /**
     * 设置标记点
     *
     * @param dataList
     */
    public void setDataList(List<StripData> dataList) {
        // Keeps the caller's list and writes the parsed times into its items. A null or empty list
        // leaves intervalNumber as it was.
        this.dataList = dataList;
        if (this.dataList != null && this.dataList.size() != 0) {
            intervalNumber.clear();
            int previousEnd = 0;
            for (int i = 0; i < this.dataList.size(); i++) {
                int[] times = getTimes(this.dataList.get(i));
                this.dataList.get(i).setTimes(times);
                int start = times[0];
                // A previousEnd of 0 reads as no previous item, so the first item never starts a
                // gap. Ending at 600 and starting at 640 is a 40-minute break, over 30, so that
                // index is added.
                if (!(previousEnd == 0) && start - previousEnd > 30) {
                    intervalNumber.add(i);
                }
                previousEnd = times[1];
            }
        }
        // Two gap indices one apart mean the item between them stands alone; the pair stores that
        // item and the ordinal of the later gap. intervalNumber never holds 0, so time == 0 only
        // on the first pass.
        faultNumber.clear();
        int time = 0;
        for (int j = 0; j < intervalNumber.size(); j++) {
            if ((!(time == 0) && intervalNumber.get(j) - time == 1)) {
                int[] timeStri = {intervalNumber.get(j) - 1, j};
                faultNumber.add(timeStri);
            }

            time = intervalNumber.get(j);
        }

        invalidate();
    }

    /**
     * 设置背景
     */
    public void setBgColor(int bgColor) {
        // Takes effect on the next draw, such as the one setDataList requests.
        this.bgColor = bgColor;
    }

    /**
     * 设置刻度值
     */
    public void setyAxisList(List<YAxis> yAxisList) {
        // Takes effect on the next draw; onDraw draws nothing while this list is empty.
        this.yAxisList = yAxisList;
    }

    /**
     * One sample: elect is its height in YAxis weight units, title its time text and times its
     * {start, end} minutes, filled in by setDataList.
     */
    public static class StripData {
        private int elect = 0;

        public StripData(String title, int elect) {
            this.title = title;
            this.elect = elect;
        }

        String title;

        public int getElect() {
            return elect;
        }

        public void setElect(int elect) {
            this.elect = elect;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int[] getTimes() {
            return times;
        }

        public void setTimes(int[] times) {
            this.times = times;
        }

        int[] times;
    }

    /**
     * One horizontal band; weight sets its share of the plot height and title is drawn at its
     * right.
     */
    public static class YAxis {
        String title = "";
        //权重
        int weight = 1;

        public YAxis(String title, int weight) {
            this.title = title;
            this.weight = weight;
        }
    }

    /**
     * 时间装0输出，如 09:08
     */
    private String getTime(int num) {
        // Splits minutes since midnight into hours and minutes, each passed through
        // DateUtil.zeroize; used for the gap label.
        String hour = DateUtil.zeroize(num / 60, 10);
        String min = DateUtil.zeroize(num % 60, 10);
        return hour + ":" + min;
    }

    /**
     * onAction gets an item index with its item, -1 with null on first placement, or -1 with a
     * made-up gap item; onTouchEvent gets events over the marker handle; getTime may return null
     * to fall back to title parsing.
     */
    public interface OnListener {
        void onAction(int point, StripData stripData);

        void onTouchEvent(MotionEvent event);

        int[] getTime(StripData stripData);
    }

    /**
     * 设置是否显示标志位并响应拖动
     *
     * @param point
     */
    public void setPoint(boolean point) {
        // Also switches the bottom labels between the enlarging and the plain layout; no redraw is
        // requested.
        isPoint = point;
    }

    public OnListener getOnListener() {
        return onListener;
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    private void usage() {

        /*
        适合单一、细致间隔值的曲线使用。
        第一：内部数据必须持有解析出来的时间。
        第二：点击接口回调，一种为拖动，一种为点击。
        第三：异常或者无数据区域包覆在数据中，数据需要分割。
        */

    }
}

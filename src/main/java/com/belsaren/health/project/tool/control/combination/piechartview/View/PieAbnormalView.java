/*
 * Draws a ring or pie chart of integer shares on an Android canvas, with a dot, a leader line and
 * a possibly wrapped label outside each slice, and sets its own height to fit those labels.
 * setData stores the entries, and initData turns each share into a start angle, a sweep angle and
 * a color before a redraw is requested. onDraw then sizes the circle in initRectF; on the first
 * draw after setData it also runs drawCalculate to set the layout height, and it paints slices,
 * hole, lines and text around a translated center. drawCalculate and drawLineAndText stack labels
 * by quadrant in the same two passes, and the fields top and bottom carry the measured margins
 * into later draws. An optional Update callback receives the chart center on every draw.
 */
package com.belsaren.health.project.tool.control.combination.piechartview.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;

public class PieAbnormalView extends View{
    // 日志标签
    private String TAG = "CakeView";
    /** 所需数据 */
    private ArrayList<? extends PieEntry> mPieLists;
    /** 扇形颜色，默认 */
    private final int[] colors = { 0xFFCCFF00, 0xFF6495ED, 0xFFE32636, 0xFF800000, 0xFF808000, 0xFFFF8C69, 0xFF808080, 0xFFE6B800, 0xFF7CFC00 };
    /**
     * Per-slice colors from setColors, matched by index; when non-empty it must hold at least as
     * many entries as the data list, since initData and initColors call get(i) for every slice.
     */
    private ArrayList<Integer> mColorLists;
    /** view 的 宽高 */
    private float mTotalWidth;
    /**
     * Content size with padding removed, set in onSizeChanged; initRectF derives the radius from
     * the width, and onDraw centers the chart horizontally on half the width.
     */
    private float mTotalHeight;
    /** rectF */
    private RectF mRectF;
    /** 半径 */
    private float mRadius;
    /** 是否显示 扇形中心空洞 */
    private boolean mShowHole = true;
    /** 中心空洞颜色 */
    private int holeColor = 0xFFFFFFFF;
    /** 中心空洞所占百分比 */
    private float holeRadiusProportion = 59f;
    /** 扇形起始角度 */
    private float startAngle = -90f;
    /** 小圆圈到扇形的距离 */
    private float distance = 14f;
    /** 小圆圈半径 默认值为0 */
    private float smallCircleRadius = 0f;
    /** 小圆圈外圈半径 默认值为0 */
    private float bigCircleRadius = 0f;
    /** X 方向偏移 */
    private float xOffset = 7f;
    /** Y 方向偏移 */
    private float yOffset = 14f;

    /** 引线从外圈到拐点的长度 */
    private float offset = getResources().getDimension(R.dimen.padding_10);
    /** 扇形外侧为引线和文字预留的宽度 */
    private float extend = getResources().getDimension(R.dimen.padding_30);

    /** 文字与引线的间距 */
    private float textMargin = getResources().getDimension(R.dimen.padding_5);
    /** 画笔 */
    private Paint mPaint;
    /**
     * mPaint does fills, strokes, dots and lines and is reset to FILL with width 1 after stroke
     * use; mTextPaint only measures and draws labels, and its text size sets the vertical gap
     * between stacked labels.
     */
    private Paint mTextPaint;
    /** 缩放 */
    private float mScale;
    /**
     * 是否需要重新计算占高
     */
    private boolean calculate = false;
    /** 绘制文字颜色 */
    private int drawTextColor = -100;

    /** 绘制文字 */
    private boolean isDrawText = true;

    /**
     * Sum of all percentages from the last initData, used as the divisor for every sweep angle.
     */
    public int totalNumber = 0;
    /**
     * Stroke width of the hole-colored outline that drawPie draws round each slice to separate
     * neighbors.
     */
    private float pieInterval = getResources().getDimension(R.dimen.padding_2);
    /**
     * Optional listener told the chart center on every draw; when null, no callback is made.
     */
    private Update update;

    /**
     * Kept for the string resource placed between each percentage and its label.
     */
    private Context context;

    /**
     * Every constructor builds both paints before any draw can happen, and stores the context for
     * label text lookup.
     */
    public PieAbnormalView(Context context) {
        super(context);
        initPaint();
        this.context=context;
    }

    public PieAbnormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        this.context=context;
    }

    public PieAbnormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        this.context=context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mScale stays 0 until initRectF has run in a first onDraw, so this branch only applies on
        // later measures; with an AT_MOST height it sets the height to the content width divided
        // by 1.5, e.g. a width of 600 gives 400.
        if(mScale != 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST){
            setMeasuredDimension(widthMeasureSpec, (int) (mTotalWidth/mScale));
        }
        Log.d(TAG, "onMeasure: ");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取显示区域大小
        mTotalWidth = w - getPaddingStart() - getPaddingEnd();
        mTotalHeight = h - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 计算Radius 和 圆形数据
     */
    private void initRectF() {
        // 为引线和文字留出的空间
        float exclude = distance + this.bigCircleRadius + offset + extend;
        // The scale is fixed at 1.5 and stored so onMeasure can reuse it; the chart is laid out in
        // a square of width/1.5, whose half minus the space reserved for dot, lead-in and label
        // becomes the radius. Example: width 600 and exclude 60 give 600/1.5/2 - 60 = 140.
        float mScale = 1.5f;
        this.mScale = mScale;
        Log.d(TAG, "initRectF: mScale:"+mScale);
        mRadius = (mTotalWidth / mScale) / 2 - exclude;
        if (isDrawText) {
            mRectF = new RectF(-mRadius, -mRadius, mRadius, mRadius); // 获取扇形数据
        } else {
            // Without labels nothing needs reserving, so the radius is half the smaller content
            // dimension, e.g. 600 by 400 gives 200.
            if (mTotalWidth > mTotalHeight) {
                mRadius = mTotalHeight / 2;
            } else {
                mRadius = mTotalWidth / 2;
            }
            mRectF = new RectF(-mRadius, -mRadius, mRadius, mRadius); // 获取扇形数据
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onSizeChanged: ");
        // The radius has to be recomputed before drawCalculate, which places labels from it.
        initRectF();
        // calculate is set by setData and cleared by drawCalculate, so the height is adjusted once
        // per data set; the requestLayout it issues leads to another pass that draws with the new
        // top and bottom.
        if(isDrawText && calculate){
            drawCalculate();
        }
        // Centers the circle in the height left after the top and bottom label margins, shifted
        // down by the top margin: height 400, top 50 and bottom 30 give 320/2 + 50 = 210. Before
        // drawCalculate has run both margins are 0 and this is the plain middle.
        double centre_Height = (mTotalHeight - top - bottom) / 2 + top;
        if(update != null)
            update.centre(mTotalWidth / 2, (float) centre_Height);
        // All later drawing uses coordinates relative to the circle center, with angles measured
        // clockwise from the positive x axis.
        canvas.translate((mTotalWidth / 2), (float) centre_Height);
        // Missing or empty data shows a black prompt instead of a chart.
        if (isPieListsNull()) {
            mPaint.setColor(Color.BLACK);
            canvas.drawText("请通过setData添加数据",-120,0,mPaint);
        } else {
            // Order matters: the hole is painted over the slices, and lines and labels are drawn
            // last on top of both.
            drawPie(canvas);
            drawHole(canvas);
            if(isDrawText) {
                drawLineAndText(canvas);
            }
        }
    }
    /**
     * 绘制扇形
     *
     * @param canvas
     */
    private void drawPie(Canvas canvas) {
        // Each slice is filled in its own color. When there is more than one slice, it is then
        // outlined in the hole color with useCenter true, so both radii and the arc become gaps of
        // width pieInterval between neighbors. A single slice gets no outline, so the full circle
        // shows no seam.
        for (PieEntry mEntry : mPieLists) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mEntry.getColor());
            canvas.drawArc(mRectF, mEntry.getCurrentStartAngle(), mEntry.getSweepAngle(), true, mPaint);
            mPaint.setColor(holeColor);
            mPaint.setStrokeWidth(pieInterval);
            mPaint.setStyle(Paint.Style.STROKE);
            if (mPieLists.size() > 1) {
                canvas.drawArc(mRectF, mEntry.getCurrentStartAngle(), mEntry.getSweepAngle(), true, mPaint);
            }
        }
        // mPaint is shared, so style and width are restored for drawHole and the leader lines.
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制中间的中心空洞
     *
     * @param canvas
     */
    private void drawHole(Canvas canvas) {
        if (mShowHole) {
            mPaint.setColor(holeColor);
            // holeRadiusProportion is a percentage of the radius: with the default 59 and a radius
            // of 140 the hole radius is 82.6.
            canvas.drawCircle(0, 0, mRadius * holeRadiusProportion / 100, mPaint);
        }
    }

    /**
     * 计算 最大边距
     */
    double top = 0f;
    /**
     * top and bottom are the extra space above and below the circle-plus-distance that labels
     * need; drawCalculate writes them and onDraw reads them to place the center. Both stay 0 until
     * the first calculation.
     */
    double bottom = 0f;

    /**
     * 计算Text结尾 与 整个View顶边，底边的距离
     */
    private void drawCalculate(){
        // Applies the same stacking rules as drawLineAndText but only tracks label y values, to
        // find how far labels reach above and below the circle. rightBottom starts one text line
        // above the axis so the first lower-right label is compared against y = 0: with text size
        // 30 and margin 5 it starts at -35, and -35 + 35 = 0.
        double rightBottom = 0f - mTextPaint.getTextSize() - textMargin; // 右下
        // A value of 0 in these trackers stands for no label placed yet on that side.
        double rightTop = 0f; // 右上
        double leftBottom = 0f; // 左下
        double leftTop = 0f; // 左上

        // First pass, last entry first, handles quadrants 0 and 2. In each of these it reaches the
        // slice nearest the horizontal axis first, so labels stack outward from the axis: upward
        // on the right, downward on the left.
        for (int i = 0; i < mPieLists.size(); i++) {
            PieEntry mEntry = mPieLists.get(mPieLists.size() - 1 - i);
            float mCenterAngle = mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2; //锚点角度
            float sinAnchor = (float) Math.sin(Math.toRadians(mCenterAngle));

            // y of the point lying distance beyond the rim on the slice's middle ray; adding the
            // outer dot radius below gives where the leader line begins.
            float offsetHeight = (mRadius + distance) * sinAnchor; // 锚点
            // 获取角度象限
            int quadrant = (int) (mCenterAngle + 90) / 90;
            float sinRightOff = (float) Math.sin((mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2) * Math.PI / 180); // offset
            float offsetRightY = bigCircleRadius * sinRightOff;
            float anchorOff = offsetHeight + offsetRightY;
            switch (quadrant) {
                case 0: // 右上
                    // A further upper-right label must sit at least one text line plus margin
                    // above the previous one; if its natural position, pushed out by offset along
                    // the ray, is not that high, it is lifted to that line.
                    if (rightTop != 0f) {
                        if (rightTop - mTextPaint.getTextSize() - textMargin <= anchorOff + offset * sinRightOff)
                            anchorOff = (float) (rightTop - mTextPaint.getTextSize() - textMargin);
                        else
                            anchorOff += offset * sinRightOff;
                    } else {
                        // The first upper-right label keeps its natural position, and leftTop is
                        // seeded with its negated y.
                        anchorOff += offset * sinRightOff;
                        leftTop = (mRadius + distance - (mRadius + anchorOff + distance));
                    }
                    rightTop = anchorOff;
                    break;
                case 2: // 左下
                    // Mirror of the upper-right rule: each further lower-left label sits at least
                    // one text line plus margin below the previous one.
                    if (leftBottom != 0f) {
                        if (leftBottom + mTextPaint.getTextSize() + textMargin >= anchorOff + offset * sinRightOff)
                            anchorOff = (float) (leftBottom + mTextPaint.getTextSize() + textMargin);
                        else
                            anchorOff += offset * sinRightOff;
                    } else {
                        anchorOff += offset * sinRightOff;
                        leftTop = (mRadius + distance - (mRadius + anchorOff + distance));
                    }
                    leftBottom = anchorOff;
                    break;
            }
        }
        // Second pass, in list order, handles quadrants 1 and 3, again starting nearest the
        // horizontal axis: lower-right labels stack downward from rightBottom and upper-left
        // labels stack upward from leftTop.
        for (int i = 0; i < mPieLists.size(); i++) {
            PieEntry mEntry = mPieLists.get(i);
            float mCenterAngle = mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2; //锚点角度
            float sinAnchor = (float) Math.sin(Math.toRadians(mCenterAngle));

            float offsetHeight = (mRadius + distance) * sinAnchor; // 锚点
            // 获取角度象限
            int quadrant = (int) (mCenterAngle + 90) / 90;
            float sinRightOff = (float) Math.sin((mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2) * Math.PI / 180); // offset
            float offsetRightY = bigCircleRadius * sinRightOff;
            float anchorOff = offsetHeight + offsetRightY;
            switch (quadrant) {
                case 1: // 右下
                    if (rightBottom + mTextPaint.getTextSize() + textMargin >= anchorOff + offset * sinRightOff)
                        anchorOff = (float) (rightBottom + mTextPaint.getTextSize() + textMargin);
                    else
                        anchorOff += offset * sinRightOff;
                    rightBottom = anchorOff;
                    break;
                case 3: // 左上
                    if (leftTop - mTextPaint.getTextSize() - textMargin <= anchorOff + offset * sinRightOff)
                        anchorOff = (float) (leftTop - mTextPaint.getTextSize() - textMargin);
                    else
                        anchorOff += offset * sinRightOff;
                    leftTop = anchorOff;
                    break;
            }
        }
        Log.d(TAG, "drawCalculate: lefttop:"+leftTop+" leftbottom:"+leftBottom+"rightop:"+rightTop+" righbottom:"+rightBottom);
        Log.d(TAG, "drawCalculate: mRadius + distance:"+(mRadius + distance));

        // The highest label is the smaller (more negative) of the two top trackers, and the lowest
        // is the larger of the two bottom trackers.
        double dst = leftTop < rightTop ? leftTop : rightTop;
        double dsb = leftBottom > rightBottom ? leftBottom : rightBottom;

        // Converts those extremes into space needed beyond radius plus distance: a highest label
        // at y = -200 with radius plus distance 154 needs top = 46.
        top = 0f - (dst + mRadius + distance);
        bottom = dsb - mRadius - distance;

        Log.d(TAG, "drawCalculate: top:"+top+" bottom:"+bottom);
        // Each margin is at least 10, and top also gains one text line plus margin because label
        // text is drawn above its line.
        if (top < 10)
            top = 10;
        top = top + mTextPaint.getTextSize() + textMargin;
        if (bottom < 10)
            bottom = 10;
        // Cleared here so onDraw runs this calculation only once per setData.
        calculate = false;

        // Total height is the circle diameter including the lead-in distance, plus both margins;
        // e.g. 2*154 + 46 + 10 = 364, which is stored as 365. This writes straight into
        // getLayoutParams, so the view needs layout params by the time data is drawn.
        double Area = ((mRadius + distance) * 2 + top + bottom);
        int maxHight = (int) Area;
        // 控制整个View的占高
        getLayoutParams().height = maxHight + 1;
        requestLayout();
    }
    /**
     * 绘制引线和文字
     *
     * @param canvas
     */
    private void drawLineAndText(Canvas canvas) {
        // Draws each slice's dot, outer ring, leader line, label and underline, using the same two
        // passes, quadrant order and stacking trackers as drawCalculate.
        double rightBottom = 0f - mTextPaint.getTextSize() - textMargin; // 右下
        double rightTop = 0f; // 右上
        double leftBottom = 0f; // 左下
        double leftTop = 0f; // 左上

        // First pass, last entry first, for upper-right and lower-left slices.
        for (int i = 0; i < mPieLists.size(); i++) {
            PieEntry mEntry = mPieLists.get(mPieLists.size() - 1 - i);
            float mCenterAngle = mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2;

            float cosX = (float) Math.cos(Math.toRadians(mCenterAngle));
            float sinY = (float) Math.sin(Math.toRadians(mCenterAngle));
            // Anchor point distance beyond the rim on the slice's middle ray, where the dot and
            // outer ring are drawn.
            float startX = (mRadius + distance) * cosX;
            float startY = (mRadius + distance) * sinY;
            // -100 marks no explicit color, so each dot and line takes its slice's color.
            if (drawTextColor == -100) {
                mPaint.setColor(mEntry.getColor());
            } else {
                mPaint.setColor(drawTextColor);
            }
            // 绘制小圈
            canvas.drawCircle(startX, startY, smallCircleRadius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // 绘制大圈
            canvas.drawCircle(startX, startY, bigCircleRadius, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // 获取角度象限
            int quadrant = (int) (mCenterAngle + 90) / 90;

            // Label text is the integer percentage, then a string resource, then the entry label.
            String currentPercentage = mEntry.getPercentage()+context.getString(R.string.next)+mEntry.getLabel();
            float sinRightOff;
            float cosRightOff;
            float xToedOff;
            float yToedOff;
            float xRightOff;
            float yRightOff;
            float textEndX;

            // The middle angle is converted to radians; xRightOff and yRightOff become the point
            // on the outer ring straight out from the anchor, where the leader line starts.
            double sinAr = Math.PI * (mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2);
            sinAr = sinAr / 180;
            cosRightOff = (float) Math.cos(sinAr);
            sinRightOff = (float) Math.sin(sinAr);
            xRightOff = cosRightOff * bigCircleRadius;
            yRightOff = sinRightOff * bigCircleRadius;
            switch (quadrant) { // 控制文字位于左右
                case 0: // 右上
                    xRightOff += startX;
                    yRightOff += startY;
                    // Crowded case: the turning point's y is forced one text line plus margin
                    // above the previous upper-right label.
                    if (rightTop != 0f) {
                        if (rightTop - mTextPaint.getTextSize() - textMargin <= yRightOff + sinRightOff * offset) {
                            yToedOff = (float) (rightTop - mTextPaint.getTextSize() - textMargin);
                            // A position inside the quadrant above 45 means the ray is nearer
                            // horizontal, so x only gets the normal offset; otherwise x moves
                            // along the ray until it meets the forced y, where sin is large. E.g.
                            // at -60 degrees, with sin about -0.87 and cos 0.5, lifting y by 20
                            // moves x out by about 11.5.
                            if (mCenterAngle + 90 - quadrant * 90 > 45)
                                xToedOff = xRightOff + cosRightOff * offset;
                            else
                                xToedOff = xRightOff + cosRightOff * (yToedOff - yRightOff) / sinRightOff;
                        } else {
                            xToedOff = xRightOff + cosRightOff * offset;
                            yToedOff = yRightOff + sinRightOff * offset;
                        }
                    } else {
                        // The first upper-right label uses the natural offset and sets rightBottom
                        // to its y, so lower-right labels in the second pass stack below it.
                        yToedOff = yRightOff + sinRightOff * offset;
                        xToedOff = xRightOff + cosRightOff * offset;
                        rightBottom = yToedOff;
                    }
                    // Right-side text is right-aligned at textEndX + textMargin, so it starts
                    // textMargin to the right of the turning point.
                    textEndX = xToedOff + mTextPaint.measureText(currentPercentage);
                    rightTop = yToedOff;

                    mTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawLine(xRightOff, yRightOff, xToedOff, yToedOff, mPaint);
                    // The room to the right runs from the turning point to half the view width,
                    // less the margin; -1 means the whole text fits.
                    int nextIndex_end = getLineFeedIndex(currentPercentage, mTextPaint, ((getWidth() / 2) - xToedOff) - textMargin);
                    if (nextIndex_end == -1) {
                        // The baseline sits textMargin above the line, and the underline runs from
                        // the turning point to the end of the text.
                        canvas.drawText(currentPercentage, textEndX + textMargin, yToedOff - textMargin, mTextPaint);
                        canvas.drawLine(xToedOff, yToedOff, textEndX + textMargin, yToedOff, mPaint);
                    } else {
                        // Wrapped case: the first part is drawn one text line higher, starting at
                        // the turning point plus margin, and the rest is centered in the room.
                        // With room 100 and a remainder 40 wide, the remainder spans xToedOff + 30
                        // to xToedOff + 70.
                        float firstLineX = mTextPaint.measureText(currentPercentage.substring(0, nextIndex_end)) + xToedOff + textMargin;
                        canvas.drawText(currentPercentage.substring(0, nextIndex_end), firstLineX, yToedOff - textMargin - mTextPaint.getTextSize(), mTextPaint);
                        float sumStartX = mTextPaint.measureText(currentPercentage.substring(nextIndex_end));
                        sumStartX = ((getWidth() / 2) - xToedOff - textMargin + sumStartX) / 2 + xToedOff;
                        canvas.drawText(currentPercentage.substring(nextIndex_end), sumStartX, yToedOff - textMargin, mTextPaint);
                        // The underline spans only the first part.
                        canvas.drawLine(xToedOff, yToedOff, firstLineX, yToedOff, mPaint);
                    }
                    break;
                case 2: // 左下
                    xRightOff += startX;
                    yRightOff += startY;
                    // Lower-left mirror of the crowded case: y is forced one text line plus margin
                    // below the previous lower-left label.
                    if (leftBottom != 0f) {
                        if (leftBottom + mTextPaint.getTextSize() + textMargin >= yRightOff + sinRightOff * offset) {
                            yToedOff = (float) (leftBottom + mTextPaint.getTextSize() + textMargin);
                            if (mCenterAngle + 90 - quadrant * 90 > 45)
                                xToedOff = xRightOff + cosRightOff * offset;
                            else
                                xToedOff = xRightOff + cosRightOff * (yToedOff - yRightOff) / sinRightOff;
                        } else {
                            xToedOff = xRightOff + cosRightOff * offset;
                            yToedOff = yRightOff + sinRightOff * offset;
                        }
                    } else {
                        // The first lower-left label keeps its natural position and sets leftTop,
                        // so upper-left labels in the second pass stack above it.
                        yToedOff = yRightOff + sinRightOff * offset;
                        xToedOff = xRightOff + cosRightOff * offset;
                        leftTop = yToedOff;
                    }
                    // Left-side text is left-aligned at textEndX - textMargin, so it ends
                    // textMargin to the left of the turning point.
                    textEndX = xToedOff - mTextPaint.measureText(currentPercentage);
                    leftBottom = yToedOff;

                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawLine(xRightOff, yRightOff, xToedOff, yToedOff, mPaint);
                    // The room to the left is half the view width plus the negative x of the
                    // turning point, less the margin.
                    int nextIndex = getLineFeedIndex(currentPercentage, mTextPaint, (getWidth()/2 + xToedOff) - textMargin);
                    Log.d(TAG, "drawCalculate: xLineTurningPoint:" + xToedOff + " getWidth():" + getWidth() + "mTextPaint.measureText(text):" + mTextPaint.measureText(currentPercentage));
                    if (nextIndex == -1) {
                        canvas.drawText(currentPercentage, textEndX - textMargin, yToedOff - textMargin, mTextPaint);
                        canvas.drawLine(xToedOff, yToedOff, textEndX - textMargin, yToedOff, mPaint);
                    } else {
                        // Wrapped left label: the first part ends textMargin left of the turning
                        // point, one line higher, and the rest is centered between the turning
                        // point and the left edge of the room.
                        float firstLineX = xToedOff - mTextPaint.measureText(currentPercentage.substring(0, nextIndex)) - textMargin;
                        canvas.drawText(currentPercentage.substring(0, nextIndex), firstLineX, yToedOff - textMargin - mTextPaint.getTextSize(), mTextPaint);
                        float sumStartX = mTextPaint.measureText(currentPercentage.substring(nextIndex));
                        sumStartX = xToedOff - ((getWidth() / 2) + xToedOff - textMargin + sumStartX) / 2;
                        canvas.drawText(currentPercentage.substring(nextIndex), sumStartX, yToedOff - textMargin, mTextPaint);
                        canvas.drawLine(xToedOff, yToedOff, firstLineX, yToedOff, mPaint);
                    }
                    break;
            }
        }

        // Second pass, in list order, for lower-right and upper-left slices.
        for (int i = 0; i < mPieLists.size(); i++) {
            PieEntry mEntry = mPieLists.get(i);
            float mCenterAngle = mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2;

            float cosX = (float) Math.cos(Math.toRadians(mCenterAngle));
            float sinY = (float) Math.sin(Math.toRadians(mCenterAngle));
            float startX = (mRadius + distance) * cosX;
            float startY = (mRadius + distance) * sinY;
            if (drawTextColor == -100) {
                mPaint.setColor(mEntry.getColor());
            } else {
                mPaint.setColor(drawTextColor);
            }
            // 绘制小圈
            canvas.drawCircle(startX, startY, smallCircleRadius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // 绘制大圈
            canvas.drawCircle(startX, startY, bigCircleRadius, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // 获取角度象限
            int quadrant = (int) (mCenterAngle + 90) / 90;

            String currentPercentage = mEntry.getPercentage()+context.getString(R.string.next)+mEntry.getLabel();
            float sinRightOff;
            float cosRightOff;
            float xToedOff;
            float yToedOff;
            float xRightOff;
            float yRightOff;
            float textEndX;
            double sinAr = Math.PI * (mEntry.getCurrentStartAngle() + mEntry.getSweepAngle() / 2);
            sinAr = sinAr / 180;
            cosRightOff = (float) Math.cos(sinAr);
            sinRightOff = (float) Math.sin(sinAr);
            xRightOff = cosRightOff * bigCircleRadius;
            yRightOff = sinRightOff * bigCircleRadius;

            switch (quadrant) {
                case 1: // 右下
                    xRightOff += startX;
                    yRightOff += startY;
                    // Lower-right labels are pushed one text line plus margin below the previous
                    // one; the first is compared against the value that the first pass left in
                    // rightBottom.
                    if (rightBottom + mTextPaint.getTextSize() + textMargin >= yRightOff + sinRightOff * offset) { // 拿到拐点Y
                        yToedOff = (float) (rightBottom + mTextPaint.getTextSize() + textMargin);
                        // Here a position below 45 inside the quadrant is the near-horizontal
                        // side, so this is the first pass's rule with the test reversed.
                        if (mCenterAngle + 90 - quadrant * 90 < 45)
                            xToedOff = xRightOff + cosRightOff * offset;
                        else
                            xToedOff = xRightOff + cosRightOff * (yToedOff - yRightOff) / sinRightOff; // 拿到拐点X
                    } else {
                        yToedOff = yRightOff + sinRightOff * offset;
                        xToedOff = xRightOff + cosRightOff * offset;
                    }

                    textEndX = xToedOff + mTextPaint.measureText(currentPercentage);
                    rightBottom = yToedOff;
                    mTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawLine(xRightOff, yRightOff, xToedOff, yToedOff, mPaint);
                    int index = getLineFeedIndex(currentPercentage, mTextPaint, ((getWidth() / 2) - xToedOff) - textMargin);
                    if (index == -1) { // 不需要换行
                        canvas.drawText(currentPercentage, textEndX + textMargin, yToedOff - textMargin, mTextPaint);
                        canvas.drawLine(xToedOff, yToedOff, textEndX + textMargin, yToedOff, mPaint);
                    } else { // 需要换行
                        float firstLineX = mTextPaint.measureText(currentPercentage.substring(0, index)) + xToedOff + textMargin;
                        canvas.drawText(currentPercentage.substring(0, index), firstLineX, yToedOff - textMargin - mTextPaint.getTextSize(), mTextPaint);
                        float sumStartX = mTextPaint.measureText(currentPercentage.substring(index));
                        sumStartX = ((getWidth() / 2) - xToedOff - textMargin + sumStartX) / 2 + xToedOff;
                        canvas.drawText(currentPercentage.substring(index), sumStartX, yToedOff - textMargin, mTextPaint);
                        canvas.drawLine(xToedOff, yToedOff, firstLineX, yToedOff, mPaint);
                    }
                    break;
                case 3: // 左上
                    xRightOff += startX;
                    yRightOff += startY;
                    // Upper-left labels stack upward from leftTop in the same way.
                    if (leftTop - mTextPaint.getTextSize() - textMargin <= yRightOff + sinRightOff * offset) { // 拿到拐点Y
                        yToedOff = (float) (leftTop - mTextPaint.getTextSize() - textMargin);
                        if (mCenterAngle + 90 - quadrant * 90 < 45)
                            xToedOff = xRightOff + cosRightOff * offset;
                        else
                            xToedOff = xRightOff + cosRightOff * (yToedOff - yRightOff) / sinRightOff; // 拿到拐点X
                    } else {
                        yToedOff = yRightOff + sinRightOff * offset;
                        xToedOff = xRightOff + cosRightOff * offset;
                    }
                    textEndX = xToedOff - mTextPaint.measureText(currentPercentage);
                    leftTop = yToedOff;

                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawLine(xRightOff, yRightOff, xToedOff, yToedOff, mPaint);
                    int nextIndex = getLineFeedIndex(currentPercentage, mTextPaint, (getWidth()/2 + xToedOff) - textMargin);
                    if (nextIndex == -1) {
                        canvas.drawText(currentPercentage, textEndX - textMargin, yToedOff - textMargin, mTextPaint);
                        canvas.drawLine(xToedOff, yToedOff, textEndX - textMargin, yToedOff, mPaint);
                    } else {
                        float firstLineX = xToedOff - mTextPaint.measureText(currentPercentage.substring(0, nextIndex)) - textMargin;
                        canvas.drawText(currentPercentage.substring(0, nextIndex), firstLineX, yToedOff - textMargin - mTextPaint.getTextSize(), mTextPaint);
                        float sumStartX = mTextPaint.measureText(currentPercentage.substring(nextIndex));
                        sumStartX = xToedOff - ((getWidth() / 2) + xToedOff - textMargin + sumStartX) / 2;
                        canvas.drawText(currentPercentage.substring(nextIndex), sumStartX, yToedOff - textMargin, mTextPaint);
                        canvas.drawLine(xToedOff, yToedOff, firstLineX, yToedOff, mPaint);
                    }
                    break;
            }
        }
    }

    /**
     * Returns -1 when the whole text fits in width; otherwise it returns the length of the longest
     * prefix narrower than width, trying one character short first and going down to one. Example:
     * text 120 wide with room 80 and every character 10 wide returns 7. If not even one character
     * fits it also returns -1, and the caller then draws the text unwrapped.
     */
    private int getLineFeedIndex(String content, Paint paint, float width) {
        if (paint.measureText(content) <= width) {
            return -1;
        }
        for (int i = content.length() - 1; i > 0; i--) {
            if (paint.measureText(content.substring(0, i)) < width)
                return i;
        }
        return -1;
    }

    /**
     * mPaint serves slices, hole, dots and lines; mTextPaint serves labels, and its alignment is
     * set per side while drawing.
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1f);
        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
    }

    /**
     * 初始化扇形数据
     */
    private void initData() {
        // Missing or empty data leaves entries and totalNumber untouched.
        if (isPieListsNull()) {
            return;
        }
        // Shares are normalized against their own sum, so they need not add to 100: 30 and 70 give
        // sweeps of 108 and 252 degrees, starting at -90 and 18. A sum of 0 makes each sweep 0/0,
        // which is NaN in float math.
        totalNumber = 0;
        for (int i = 0; i < mPieLists.size(); i++) {
            totalNumber += mPieLists.get(i).getPercentage();
        }
        // Slices run clockwise from startAngle (-90, the top), and each start is the previous
        // start plus its sweep, so the last slice ends at 270.
        float currentStart = startAngle;
        for (int i = 0; i < mPieLists.size(); i++) {
            PieEntry mEntry = mPieLists.get(i);
            mEntry.setCurrentStartAngle(currentStart);
            float currentSweep = (float) mEntry.getPercentage() / totalNumber * 360f;
            mEntry.setSweepAngle(currentSweep);
            currentStart += currentSweep;
            // Explicit colors take priority by index; otherwise the default palette repeats every
            // nine slices.
            if (mColorLists != null && mColorLists.size() != 0) {
                mEntry.setColor(mColorLists.get(i));
            } else {
                mEntry.setColor(colors[i % colors.length]);
            }
        }
    }

    /**
     * Applies mColorLists to the current entries by index, so it needs that list to be non-null
     * and at least as long as the data.
     */
    private void initColors() {
        if (isPieListsNull()) {
            return;
        }
        for (int i = 0; i < mPieLists.size(); i++) {
            mPieLists.get(i).setColor(mColorLists.get(i));
        }
    }

    public int getHoleColor() {
        return holeColor;
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public int getDrawTextColor() {
        return drawTextColor;
    }

    /**
     * Pass -100 to fall back to slice colors for dots and lines.
     */
    public void setDrawTextColor(int drawTextColor) {
        this.drawTextColor = drawTextColor;
    }

    private boolean isPieListsNull() {
        if (mPieLists == null || mPieLists.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * One slice: the caller supplies percentage and label, and initData fills in start angle,
     * sweep and color.
     */
    public static class PieEntry {

        /**
         * 扇形的颜色
         */
        private int color;
        /**
         * 数据占的百分比
         */
        private int percentage;
        /**
         * label
         */
        private String label;
        /**
         * 扇形开始的角度
         */
        private float currentStartAngle;
        /**
         * 占的角度
         */
        private float sweepAngle;

        /**
         * @param percentage
         *            百分比
         */
        public PieEntry(int percentage, String label) {
            this.percentage = percentage;
            this.label = label;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }


        public int getPercentage() {
            return percentage;
        }

        /**
         * A new percentage changes no angles until setData runs initData again.
         */
        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public float getSweepAngle() {
            return sweepAngle;
        }

        public void setSweepAngle(float sweepAngle) {
            this.sweepAngle = sweepAngle;
        }

        public float getCurrentStartAngle() {
            return currentStartAngle;
        }

        public void setCurrentStartAngle(float currentStartAngle) {
            this.currentStartAngle = currentStartAngle;
        }

    }

    /**
     * 设置数据
     *
     * @param mlists
     */
    public void setData(ArrayList<? extends PieEntry> mlists) {
        // The list itself is held and its entries are changed in place by initData; setting
        // calculate makes the next draw resize the view.
        this.mPieLists = mlists;
        calculate = true;
        initData();
        invalidate();
    }

    /**
     * 设置每个扇形的颜色
     *
     * @param data
     */
    public void setColors(ArrayList<Integer> data) {
        // Colors go onto the current entries at once, and a later setData reapplies them by index
        // in initData.
        this.mColorLists = data;
        initColors();
        invalidate();
    }

    /**
     * 设置中心是否为空
     *
     * @param isShowHole
     */
    public void setShowHole(boolean isShowHole) {
        this.mShowHole = isShowHole;
        invalidate();
    }

    public boolean isDrawText() {
        return isDrawText;
    }

    /**
     * Turning labels off makes initRectF fill the view with the circle; no redraw is requested
     * here.
     */
    public void setDrawText(boolean drawText) {
        isDrawText = drawText;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    /**
     * Callback receiving the same x and y offsets that onDraw translates the canvas by, i.e. the
     * chart center.
     */
    public interface Update{
        void centre(float width, float height);
    }
}

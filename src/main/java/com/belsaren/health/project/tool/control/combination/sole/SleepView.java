/*
 * Draws a sleep-stage chart. setSleepTypesBeans turns the incoming records into a private list of
 * negated types and trims zero types from both ends. onDraw then paints one filled bar per record,
 * with a height of its type times one third of the plot height. It also draws a dashed grid with
 * three band labels and five time labels along the bottom. In point mode, a draggable vertical
 * pointer is drawn at signLocation: touches near its bottom handle move it and invalidate the
 * view, and each redraw finds the run of equal-type bars under the pointer and reports its first
 * and last input indices through OnListener. Width, height and per_width are refreshed at the
 * start of each onDraw and read by the touch and drawing helpers, so hit testing uses the size
 * from the previous draw.
 */
package com.belsaren.health.project.tool.control.combination.sole;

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
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo;

import java.util.ArrayList;
import java.util.List;

public class SleepView extends View {

    private Paint dynamicPaint;
    private Paint lineGraphics;
    private Paint textPaint;
    private Paint bgPaint;
    private boolean isPoint = true;
    private int bgColor;
    private float per_width;
    private float per_height;
    private float width;
    private float height;

    /**
     * Number of grid columns; the vertical dashed lines and the time labels both use
     * practicalLineWidthSize + 1 = 5 positions.
     */
    private int practicalLineWidthSize = 4;
    private float leftDrawPadding;
    private float rightPadding;
    private float rightGriddingPadding;
    private float rightDrawPadding;
    private float topDrawPadding;
    private float bottomDrawPadding;
    private float bottomWhitePadding;
    private float actionScopeWidth;
    private float actionScopeHeight;
    PathEffect effects;
    /**
     * Holds copies built by setSleepTypesBeans, not the caller's objects: type is the negated
     * input type and sub is the record's index in the input list before trimming.
     */
    List<BeanGetSleepInfo.SleepTypesBean> sleepTypesBeans = new ArrayList<>();
    private String textTag = "";
    private Paint lineTextPaint = new Paint();
    OnListener onListener;
    LinearGradient shaderRipple;
    private int[] sectionColorsRipple = new int[]{0x00FFFFFF, 0x80FFFFFF};
    float verticalPer_height;

    private Paint pointPaint;
    /**
     * Number of type bands; the plot height is split into weight parts, so a bar of type 3 reaches
     * the top edge of the plot.
     */
    int weight = 3;
    /**
     * Becomes true once a touch lands on the pointer handle and is not cleared anywhere in this
     * class; onAction reports wait for it.
     */
    private boolean isStart = false;
    /**
     * X of the previous touch event, so the pointer moves by the finger's delta rather than
     * jumping to its absolute position.
     */
    private float startX = 0;
    /**
     * Pointer X in view pixels; -1 means not yet placed, and onDraw then centres it in the plot
     * area.
     */
    private float signLocation = -1;
    private boolean isShowTag;
    /**
     * Scale applied to the pointer bitmaps; at 1 they are drawn at their decoded size.
     */
    private float scale = 1;
    private int bitmapWidth = 0;

    public SleepView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Loads dimensions, colours and paints once; onDraw rebinds bgPaint's colour and stroke on
     * every pass, so the bgPaint values set here are only a starting state.
     */
    private void init() {
        this.leftDrawPadding = getResources().getDimension(R.dimen.padding_35);
        this.rightPadding = getResources().getDimension(R.dimen.padding_32);
        this.rightGriddingPadding = getResources().getDimension(R.dimen.padding_16);
        this.rightDrawPadding = getResources().getDimension(R.dimen.padding_35);
        this.topDrawPadding = getResources().getDimension(R.dimen.padding_0);
        this.bottomDrawPadding = getResources().getDimension(R.dimen.padding_77);
        this.bottomWhitePadding = getResources().getDimension(R.dimen.padding_21);
        this.actionScopeWidth = getResources().getDimension(R.dimen.padding_60);
        this.actionScopeHeight = getResources().getDimension(R.dimen.padding_35);
        this.bgColor = getResources().getColor(R.color.theme_color);
        setBackgroundColor(bgColor);
        dynamicPaint = new Paint();
        dynamicPaint.setAntiAlias(true);
        dynamicPaint.setColor(getResources().getColor(R.color.white));
        dynamicPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        dynamicPaint.setStyle(Paint.Style.STROKE);
        lineGraphics = new Paint();
        lineGraphics.setAntiAlias(true);
        lineGraphics.setStyle(Paint.Style.STROKE);
        per_height = 1;

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        textPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.color_4cffffff));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_5));
        // Dash pattern of 6 px on, 6 px off, shared by the vertical grid lines and the pointer
        // line.
        effects = new DashPathEffect(new float[]{6, 6}, 0);


        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        pointPaint.setColor(getResources().getColor(R.color.color_353535));
        pointPaint.setAntiAlias(true);
        textTag = getContext().getString(R.string.heart_rate);

    }

    public SleepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without data; this also keeps per_width from dividing by zero and keeps
        // the list lookups below in range.
        if (sleepTypesBeans.size() == 0) {
            return;
        }
        // Sizes are read here rather than in onSizeChanged, so touch handling between draws uses
        // the last drawn size.
        width = getWidth();
        height = getHeight();
        // Each record gets an equal slice of the plot width; for example, a 300 px plot with 60
        // records gives a per_width of 5.
        per_width = (width - leftDrawPadding - rightDrawPadding) * 1.0f / (sleepTypesBeans.size());
        per_height = (height - topDrawPadding - bottomDrawPadding) * 1f;
        // Height of one type band; with a 300 px plot and weight 3, each type step adds 100 px to
        // a bar.
        verticalPer_height = (height - topDrawPadding - bottomDrawPadding) / weight;

        // Fills a strip of height bottomWhitePadding along the bottom edge, behind the pointer's
        // circle bitmap.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_f5f5f5));
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(0, height - bottomWhitePadding);
        path.lineTo(width, height - bottomWhitePadding);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);

        // Bars are drawn first so the pointer, grid and labels paint over them.
        initStrip(canvas);

        // Centres an unset pointer in the plot, then clamps any position, including one dragged
        // past an edge, to the plot's left and right bounds.
        if (signLocation == -1) {
            signLocation = (width - leftDrawPadding - rightDrawPadding) / 2f + leftDrawPadding;
        }
        if (signLocation < leftDrawPadding) {
            signLocation = leftDrawPadding;
        }
        if (signLocation > width - rightDrawPadding) {
            signLocation = width - rightDrawPadding;
        }

        // The pointer is drawn with bgPaint as a solid white 1 px stroke; colour and width are put
        // back afterwards because the grid reuses the same paint.
        if (isPoint) {
            bgPaint.setColor(getResources().getColor(R.color.color_ffffff));
            bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
            initPointer(canvas, signLocation);
        }
        bgPaint.setColor(getResources().getColor(R.color.color_4cffffff));

        bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_5));
        initBackgroundGridding(canvas);
        initBottomText(canvas, signLocation);
    }

    /**
     * 背景网格
     *
     * @param canvas
     */
    private void initBackgroundGridding(Canvas canvas) {
        float startX = leftDrawPadding;
        float startY = topDrawPadding;
        // Column width for five vertical dashed lines spanning the plot; for a 300 px plot the
        // lines sit every 75 px.
        float Gridding = (width - leftDrawPadding - rightDrawPadding) / practicalLineWidthSize;
        float HeightGridding = (height - topDrawPadding - bottomDrawPadding) / weight;
        bgPaint.setPathEffect(effects);
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        for (int i = 0; i < practicalLineWidthSize + 1; i++) {
            canvas.drawLine(startX, topDrawPadding, startX,
                    height - bottomDrawPadding, bgPaint);
            startX = startX + Gridding;
        }
        // Clears the dash so that the horizontal lines below are solid.
        bgPaint.setPathEffect(null);

        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
        for (int i = 0; i < weight + 1; i++) {

            // Draws weight + 1 = 4 horizontal lines bounding three bands, starting at padding_16
            // rather than at the plot's left edge.
            canvas.drawLine(getResources().getDimension(R.dimen.padding_16), startY,
                    width - rightGriddingPadding,
                    startY, bgPaint);
            // Only the three bands get a label, placed at the right margin and roughly centred in
            // the band: i = 0, 1, 2 ask getType for -3, -2, -1, so the top band, reached only by
            // type-3 bars, gets the -3 label.
            if (i < weight) {
                canvas.drawText(getType(-(weight - i)), width - rightPadding, startY + (HeightGridding + textPaint.getTextSize()) / 2f, textPaint);
                startY += HeightGridding;
            }
        }

    }

    /**
     * Fills the plot rectangle with a vertical gradient from the baseline up to the top, spreading
     * sectionColorsRipple evenly because no positions are passed.
     */
    private void initBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        shaderRipple = new LinearGradient(0, height - bottomDrawPadding, 0, topDrawPadding,
                sectionColorsRipple, null, Shader.TileMode.MIRROR);
        paint.setShader(shaderRipple);
        canvas.drawRect(leftDrawPadding, topDrawPadding, width - rightDrawPadding, height - bottomDrawPadding, paint);
    }

    /**
     * 绘制类型条
     *
     * @param canvas
     */
    private void initStrip(Canvas canvas) {
        // The index fixes each bar's horizontal slot, with its left edge at leftDrawPadding + i *
        // per_width.
        for (int i = 0; i < sleepTypesBeans.size(); i++) {
            BeanGetSleepInfo.SleepTypesBean bean = sleepTypesBeans.get(i);
            drawPerStrip(canvas, bean, i);
        }
    }

    /**
     * 绘制单个类型条
     *
     * @param canvas
     * @param object
     */
    private void drawPerStrip(Canvas canvas, BeanGetSleepInfo.SleepTypesBean object, int index) {
        // A null entry leaves its slot empty.
        if (object != null) {
            Path path = new Path();
            // A type-0 entry gives a rectangle of zero height and shows as a gap. The right edge
            // is extended by 1 px so neighbouring bars overlap and no seam shows between them.
            path.moveTo(leftDrawPadding + per_width * index, height - bottomDrawPadding);
            path.lineTo(leftDrawPadding + per_width * index, height - bottomDrawPadding - object.getType() * verticalPer_height);
            path.lineTo(leftDrawPadding + per_width * index + per_width + 1, height - bottomDrawPadding - object.getType() * verticalPer_height);
            path.lineTo(leftDrawPadding + per_width * index + per_width + 1, height - bottomDrawPadding);
            path.close();

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // Types other than 1 to 3 keep the new Paint's default colour.
            switch (object.getType()) {
                case 3:
                    paint.setColor(getResources().getColor(R.color.color_533fe8));
                    break;
                case 2:
                    paint.setColor(getResources().getColor(R.color.color_8170ff));
                    break;
                case 1:
                    paint.setColor(getResources().getColor(R.color.color_f2b64b));
                    break;
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 绘制指针
     *
     * @param canvas
     * @param signLocation
     */
    private void initPointer(Canvas canvas, Float signLocation) {
        // The dashed line spans the plot height. The triangle sits with its bottom on the top of
        // the light strip, and the circle with its bottom on the view's bottom edge.
        bgPaint.setPathEffect(effects);
        canvas.drawLine(signLocation, topDrawPadding, signLocation,
                height - bottomDrawPadding, bgPaint);
        setBitmap(canvas, signLocation, height - bottomWhitePadding, R.mipmap.icon_simple_fatigued_triangle);
        setBitmap(canvas, signLocation, height, R.mipmap.icon_simple_fatigued_circle);
        // Recomputes the highlighted run on every draw, not only on touch, so each redraw after
        // the handle has been grabbed reports again.
        initDrawText(canvas);
    }

    /**
     * 计算指针所在同类型区段的首尾位置并回调
     *
     * @param canvas
     */
    private void initDrawText(Canvas canvas) {
        if (signLocation != -1) {
            // Maps the pointer X to a bar index by truncation. At the right clamp, signLocation -
            // leftDrawPadding equals size * per_width, so x equals size and is pulled back to the
            // last bar.
            int x = (int) ((signLocation - leftDrawPadding) / (per_width));
            int first = 0;
            int last = sleepTypesBeans.size() - 1;
            if (x == sleepTypesBeans.size()) {
                x = sleepTypesBeans.size() - 1;
            }
            BeanGetSleepInfo.SleepTypesBean object = sleepTypesBeans.get(x);

            // Walks left until the type changes; first stays 0 when every bar before x has the
            // same type.
            if (x != 0) {
                for (int i = x - 1; i >= 0; i--) {
                    BeanGetSleepInfo.SleepTypesBean indexObject = sleepTypesBeans.get(i);
                    if (object.getType() != indexObject.getType()) {
                        first = i + 1;
                        break;
                    }
                }
            }
            // Walks right from x itself, which always matches, until the type changes; last stays
            // at the final index when none does. For types [1,1,2,2,2,3] and x = 3, first is 2 and
            // last is 4.
            if (x != sleepTypesBeans.size() - 1) {
                for (int i = x; i < sleepTypesBeans.size(); i++) {
                    BeanGetSleepInfo.SleepTypesBean indexObject = sleepTypesBeans.get(i);
                    if (object.getType() != indexObject.getType()) {
                        last = i - 1;
                        break;
                    }
                }
            }

            // Reports input indices through sub rather than list positions, so trimmed leading
            // zeros do not shift them.
            if (null != onListener && isStart) {
                onListener.onAction(sleepTypesBeans.get(first)
                        .getSub(), sleepTypesBeans.get(last).getSub());
            }
        }
    }

    /**
     * 绘制底部时间
     *
     * @param canvas
     * @param signLocation
     */
    private void initBottomText(Canvas canvas, Float signLocation) {
        // mTextSize is the pixel width of "00:00" at the 12 size; it serves as every label's width
        // when spacing and overlap are computed.
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        float mTextSize = textPaint.measureText("00:00");
        float padding = getResources().getDimension(R.dimen.padding_17);
        float topPadding = getResources().getDimension(R.dimen.padding_19) + mTextSize;
        //h = 时间文字的默认基线高度，lastH = 靠近指针时的最高基线高度
        float h = height - bottomDrawPadding + getResources().getDimension(R.dimen.padding_33) + textPaint.getTextSize();
        float lastH = height - bottomDrawPadding + getResources().getDimension(R.dimen.padding_21) + textPaint.getTextSize();
        if (isPoint) {
            // Label left edges run from padding to width - topPadding in four steps, so the last
            // label ends padding_19 from the right edge.
            float GridWidth = (width - padding - topPadding) / practicalLineWidthSize;
            float currPaddding = padding;
            int index = 0;
            for (int i = 0; i < practicalLineWidthSize + 1; i++) {
                BeanGetSleepInfo.SleepTypesBean sportsBean;
                // Spreads the five labels over the list; with 10 records, i = 0..4 give 0, 2, 5, 7
                // and 10, and the last is pulled back to 9.
                index = sleepTypesBeans.size() * i / (practicalLineWidthSize);
                //处理 index == size 的情况
                if (index == sleepTypesBeans.size()) {
                    index = index - 1;
                    sportsBean = sleepTypesBeans.get(index);
                } else {
                    sportsBean = sleepTypesBeans.get(index);
                }

                //文字与指针周围 actionScopeWidth 范围重叠时，放大并上移显示
                float differ = (actionScopeWidth + mTextSize) / 2;
                boolean currScope = currPaddding < signLocation + actionScopeWidth / 2;
                boolean lastScope = currPaddding + mTextSize > signLocation - actionScopeWidth / 2;
                if (currScope && lastScope) {
                    //在范围内的话
                    float currSize = currPaddding + mTextSize / 2 - signLocation;
                    if (currSize < 0) {
                        currSize = -currSize;
                    }
                    // Example: an actionScopeWidth of 60 and a label width of 30 give a differ of
                    // 45. A label centre 15 px from the pointer yields a precent of 0.667, which
                    // moves its baseline two thirds of the way from h up to lastH and its size two
                    // thirds of the way from text_font_12 to text_font_14.
                    float precent = (differ - currSize) / differ;

                    //处理从高到低的过程
                    float currH = h - (h - lastH) * precent;

                    //字体
                    float lastSize = getResources().getDimension(R.dimen.text_font_12);
                    float firstSize = getResources().getDimension(R.dimen.text_font_14);
                    float currTextSize = (firstSize - lastSize) * precent;
                    textPaint.setTextSize(lastSize + currTextSize);

                    //设置字体大小后，重新测量文字宽度
                    float newTextSize = textPaint.measureText("00:00");
                    // Shifts the label left by half its extra width so the enlarged label stays
                    // centred on its slot.
                    float Xp = currPaddding - (newTextSize - mTextSize) / 2;

                    canvas.drawText(getTime(sportsBean), Xp, currH, textPaint);

                } else {
                    // Resets the size because an enlarged label leaves it changed for the next
                    // iteration.
                    textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
                    canvas.drawText(getTime(sportsBean), currPaddding, h, textPaint);
                }
                currPaddding = currPaddding + GridWidth;
            }
        } else {
            float currPaddding = padding;
            float GridWidth = (width - padding - topPadding) / practicalLineWidthSize;
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
            for (int i = 0; i < practicalLineWidthSize + 1; i++) {
                // Without a pointer the divisor is practicalLineWidthSize + 1, so indices stay
                // below size without a clamp; with 10 records they are 0, 2, 4, 6 and 8.
                BeanGetSleepInfo.SleepTypesBean sportsBean = sleepTypesBeans.get(sleepTypesBeans
                        .size() * i / (practicalLineWidthSize + 1));
                canvas.drawText(getTime(sportsBean), currPaddding, h, textPaint);
                currPaddding = currPaddding + GridWidth;
            }
        }
    }

    /**
     * The listener may supply the text. If it returns null, or there is no listener, the text
     * falls back to the last four characters of sleepTime split into two pairs: a value ending in
     * 0715 gives 07:15. A null sleepTime, or one shorter than four characters, makes substring
     * throw.
     */
    public String getTime(BeanGetSleepInfo.SleepTypesBean object) {
        String result = null;
        if (onListener != null) {
            result = onListener.getTime(object);
        }

        if (result == null) {
            String startTime = object.getSleepTime();
            String minStr = startTime.substring(startTime.length() - 4, startTime.length() - 2);
            String secStr = startTime.substring(startTime.length() - 2, startTime.length());
            result = minStr + ":" + secStr;
        }
        return result;
    }

    private void usage() {
    }


    /**
     * 当前是否点击到图标的处理
     *
     * @param event
     * @return
     */
    private boolean getValid(MotionEvent event) {
        // The hit zone is padding_150 wide, centred on the pointer, and padding_60 tall above the
        // bottom edge around the bitmaps. It uses height from the last draw, so before the first
        // draw (height 0) nothing hits.
        if (event.getY() < height && event.getY() > height - getResources().getDimension(R.dimen.padding_60)
                && event.getX() < signLocation + getResources().getDimension(R.dimen.padding_150) / 2
                && event.getX() > signLocation - getResources().getDimension(R.dimen.padding_150) / 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a pointer, the view falls back to default touch handling. Otherwise it returns
        // true for every event so it keeps receiving the gesture.
        if (!isPoint) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Records the start X even on a miss, so a later move inside the handle zone
                // measures its delta from here.
                startX = event.getX();
                if (getValid(event)) {
                    isStart = true;
                    if (null != onListener) {
                        onListener.onTouchEvent(event);
                    }
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (sleepTypesBeans.size() != 0) {

                    if (getValid(event)) {
                        isStart = true;
                        // Moves the pointer by the change in X since the last event; the next
                        // onDraw clamps the result to the plot.
                        float x = signLocation + event.getX() - startX;
                        signLocation = x;
                        startX = event.getX();
                        invalidate();

                        if (null != onListener) {
                            onListener.onTouchEvent(event);
                        }
                    } else {
                        // Outside the zone the reference X still follows the finger, so
                        // re-entering the zone does not jump the pointer by the distance travelled
                        // outside.
                        startX = event.getX();
                    }

                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Up and cancel events are forwarded whether or not the gesture started on the
                // handle.
                if (null != onListener) {
                    onListener.onTouchEvent(event);
                }
            }
            break;
        }
        return true;
    }

    private void setBitmap(Canvas canvas, float x, float y, int res) {
        /*加载图片*/
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), res);
        // Decodes the resource on each call, then scales the bitmap and anchors it by its bottom
        // centre at (x, y).
        bitmapWidth = bitmap.getWidth();

        Matrix matrix = new Matrix();
        //通过Matrix的方法，可以改变bitmap的属性和显示方式，比如缩放，位移等
        matrix.postScale(scale, scale);
        //通过Matrix的postTranslate方法可以在画布上平移图片的显示位置
        matrix.postTranslate(x - bitmapWidth * scale / 2, y - bitmap.getHeight() * scale);
        //绘制bitmap
        canvas.drawBitmap(bitmap, matrix, pointPaint);
    }

    public void setSectionColorsRipple(int[] sectionColorsRipple) {
        // Read by initBackground each time it builds its gradient.
        this.sectionColorsRipple = sectionColorsRipple;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        setBackgroundColor(bgColor);
    }


    /**
     * 通过时间
     *
     * @param time
     * @return
     */
    private String getTime(int time) {
        // time counts ten-minute steps: 45 gives 7 hours and 3 tens, so 07:30. Hours are not
        // wrapped, so 150 gives 25:00.
        int hours = time / 6;
        String timeStr;
        if (hours < 10) {
            timeStr = "0" + hours;
        } else {
            timeStr = "" + hours;
        }
        int tensOfMinutes = time % 6;
        String minsStr = tensOfMinutes + "0";
        return timeStr + ":" + minsStr;
    }

    /**
     * 是否显示 “点”
     */
    public void setPoint(boolean point) {
        // Only stores the flag; the change shows after the next invalidate.
        isPoint = point;
    }

    /**
     * 事件监听
     */
    public interface OnListener {
        /**
         * Receives the sub values of the first and last bars in the run under the pointer.
         */
        void onAction(int first, int last);

        /**
         * Returning null selects the built-in format taken from sleepTime.
         */
        String getTime(BeanGetSleepInfo.SleepTypesBean object);

        void onTouchEvent(MotionEvent event);
    }

    public OnListener getOnListener() {
        return onListener;
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Returns the internal list itself, which holds the negated, trimmed copies, so changes to it
     * alter what is drawn.
     */
    public List<BeanGetSleepInfo.SleepTypesBean> getSleepTypesBeans() {
        return sleepTypesBeans;
    }

    /**
     * 睡眠  因为数值与 其他不同，所以要关联特殊处理
     */
    public void setSleepTypesBeans(List<BeanGetSleepInfo.SleepTypesBean> sleepTypesBeans) {
        // Clearing first makes each call replace the data. The view is not invalidated here, so
        // callers follow up with notifyDataSetChanged.
        this.sleepTypesBeans.clear();
        for (int i = 0; i < sleepTypesBeans.size(); i++) {
            BeanGetSleepInfo.SleepTypesBean bean = sleepTypesBeans.get(i);
            int level = -bean.getType();
            BeanGetSleepInfo.SleepTypesBean object = new BeanGetSleepInfo.SleepTypesBean();
            object.setType(level);
            object.setSub(i);
            object.setSleepTime(bean.getSleepTime());
            this.sleepTypesBeans.add(object);
        }
        //删除前后为  0 的数值
        while (this.sleepTypesBeans.size() > 0 && this.sleepTypesBeans.get(0).getType() == 0) {
            this.sleepTypesBeans.remove(0);
        }
        while (this.sleepTypesBeans.size() > 0 && this.sleepTypesBeans.get(this.sleepTypesBeans.size() - 1).getType() == 0) {
            this.sleepTypesBeans.remove(this.sleepTypesBeans.size() - 1);
        }
    }


    /**
     * Maps -3, -2 and -1 to band names and 0 to a no-data string; any other value gives an empty
     * string.
     */
    public String getType(int type) {
        String endString = "";
        switch (type) {

            case 0:
                endString = getContext().getString(R.string.sleep_view_no_data);
                break;
            case -3:
                endString = getContext().getString(R.string.deep_sleep_view);
                break;
            case -2:
                endString = getContext().getString(R.string.light_sleep_view);
                break;
            case -1:
                endString = "REM";
                break;
        }

        return endString;
    }

    public void notifyDataSetChanged() {
        // Only requests a redraw; per_width and the other layout values are recomputed in onDraw.
        invalidate();
    }
}

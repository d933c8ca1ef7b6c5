/*
 * Draws the background layer of a day chart: grid lines, time labels along the bottom, value
 * labels on the right, and shaded bands with icons for tagged behavior periods. setData and the
 * flag setters only store state. onDraw derives the layout on each pass from the view size, the
 * flags and the data, then paints bands, grid and icons in that order, so the grid lies over the
 * bands and the icons over both. The horizontal axis has two modes: in continuous heart-rate mode
 * each data sample gets an equal step, otherwise each of the 1440 minutes of a day does. The
 * vertical scale is rounded up to a multiple of 50 above the largest value.
 */
package com.belsaren.health.project.tool.control.combination.hrv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.hrvDraw.BeanHrvDraw;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;
import com.belsaren.health.project.module.controller.beanUtil.BehaviorLabelUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreGraphBackgroundView extends View {

    /**
     * Label styles indexed directly by a tag's tagType value; reloaded on every init call.
     */
    List<BehaviorLabel> behaviorLabelList;

    private Paint linePaint = new Paint();
    private Paint lineWithinPaint = new Paint();
    private boolean brokenLineContinuous = false;
    boolean heartRateGraph = true;
    private boolean startExternalBubble = false;// 泡泡
    /**
     * Height reserved above the plot; every vertical coordinate is offset by it. onDraw recomputes
     * it, so a value from setExternalBubble lasts only until the next draw.
     */
    private float externalBubble = 0;//泡泡的间距

    private boolean satrtBehavior = true;

    private Paint lineTextPaint = new Paint();
    private Paint BehaviorPaint = new Paint();

    private Paint pointPaint = new Paint();
    private static final String TAG = "MoreGraphView";

    /**
     * Largest value the vertical axis must cover; setData raises it from the data but never leaves
     * it below 140.
     */
    private float dataMAX = 140;
    /**
     * Step between horizontal grid lines, in data units.
     */
    private float highMinScale = 50;//缩放
    /**
     * Pixels per data unit, recomputed in onDraw from drawHeight.
     */
    float highZoom = 180;
    private float width;
    private float height;


    /**
     * Space under the plot for the time labels.
     */
    private float paddingBottom = getResources().getDimension(R.dimen.padding_20);

    /**
     * Space right of the plot for the value labels; the plot ends at width - paddingRight.
     */
    float paddingRight = getResources().getDimension(R.dimen.padding_30);

    private int lineWidthSize = 24;//代表图表24个纵坐标
    /**
     * Pixels per x step: per data sample in continuous mode, per minute otherwise; set in onDraw
     * before any drawing uses it.
     */
    float per_width = 1;

    /**
     * Number of vertical grid columns across the plot.
     */
    private int practicalLineWidthSize = 24;
    /**
     * Plot height after removing the bottom padding and the space above the plot.
     */
    float drawHeight;
    private float drawWidth;
    List<BeanHrvDraw.HrvDrawRespsBean> dataList = new ArrayList<>();
    BeanHrvDraw beanHrvDraw;

    List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean>behaviorTagRespsBeans;

    public MoreGraphBackgroundView(Context context) {
        super(context);
        init();
    }

    public MoreGraphBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreGraphBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));

        BehaviorPaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        BehaviorPaint.setAntiAlias(true);
        BehaviorPaint.setStyle(Paint.Style.FILL);
        BehaviorPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));
        BehaviorPaint.setTextSize(getResources().getDimension(R.dimen.text_font_11));

        lineWithinPaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        lineWithinPaint.setAntiAlias(true);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        lineWithinPaint.setPathEffect(dashPathEffect);
        lineWithinPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));

        lineTextPaint = new Paint();
        lineTextPaint.setColor(getResources().getColor(R.color.color_8c919b));
        lineTextPaint.setStyle(Paint.Style.FILL);
        lineTextPaint.setAntiAlias(true);
        lineTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        lineTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));

        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));
        pointPaint.setColor(getResources().getColor(R.color.color_353535));
        pointPaint.setAntiAlias(true);

        behaviorLabelList = new BehaviorLabelUtils().getMap();

    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Continuous mode spreads n samples over the plot so sample i sits at i * per_width, with
        // the first on the left edge and the last on the right; with no samples the whole width
        // becomes one step.
        if (heartRateGraph && brokenLineContinuous) {
            if (dataList.size() == 0) {
                per_width = width - paddingRight;
            } else {
                per_width = (width - paddingRight) / (dataList.size() - 1);
            }

        } else {
            // Minute mode: a 720 px plot gives 0.5 px per minute, so 12:00 (minute 720) lands at x
            // = 360.
            per_width = (width - paddingRight) / 1440f;
        }
        if (startExternalBubble) {
            externalBubble = getResources().getDimension(R.dimen.padding_74);
        } else {
            externalBubble = getResources().getDimension(R.dimen.padding_0);
        }

        drawHeight = height - paddingBottom - externalBubble;

        // Rounds the scale top up to the next multiple of highMinScale above dataMAX: for 140,
        // (int)(140/50)+1 = 3 gives a top of 150, and a 300 px plot then gives 2 px per unit. A
        // value exactly on a multiple still gains a step, so 150 gives a top of 200.
        highZoom = drawHeight / (((int) (dataMAX / highMinScale) + 1) * highMinScale);

        // Bands go first so the grid drawn next stays visible on top of them.
        if (satrtBehavior&&behaviorTagRespsBeans!=null&&behaviorTagRespsBeans.size()!=0) {

            initBehavior(canvas);
        }

        initBackground(canvas);

        // Icons are drawn last so the grid does not cross them.
        if (satrtBehavior&&behaviorTagRespsBeans!=null&&behaviorTagRespsBeans.size()!=0) {
            initBehaviorBitmap(canvas);
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the size is stored here; all derived widths are recomputed in onDraw.
        height = h;
        width = w;
        Log.d(TAG, "drawPerStrip: per_width: " + per_width);


    }


    private void initBackground(Canvas canvas) {

        float initX = 0;
        float initY = 0;

        // The sample-based axis needs at least one sample, because it reads the first and last
        // entries.
        if (heartRateGraph && brokenLineContinuous && dataList.size() != 0) {
            int listSize = dataList.size();


            // segment is how many samples one column spans, rounded up so there are at most
            // practicalLineWidthSize columns: 100 samples give 100/24 = 4 with remainder 4, so 5.
            // With 24 or fewer samples it is 1.
            int segment = listSize / practicalLineWidthSize;
            if (listSize % practicalLineWidthSize != 0) {
                segment++;
            }
            float continuousPerWidth = segment * per_width;
            // length is the column count, rounded up: 100 samples with segment 5 give 20 columns,
            // so the loop draws inner lines at samples 5, 10 ... 95, always within the list.
            int length = listSize / segment;
            if (listSize % segment != 0) {
                length++;
            }
            Log.d(TAG, "initBackground: length" + length);
            //最左边
            canvas.drawLine(initX, externalBubble, initX, drawHeight + externalBubble, linePaint);//外围线条
            // The edge labels show the first and last samples' times; the right one is shifted
            // left by its own width so it ends at the plot edge.
            String time = getTime(dataList.get(0).getSubscript());
            canvas.drawText(time, 0, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
            //最右边
            canvas.drawLine(width - paddingRight, externalBubble, width - paddingRight, drawHeight + externalBubble, linePaint);//外围线条
            String timePaddingRight = getTime(dataList.get(listSize - 1).getSubscript());
            float timePaddingRightWidth = lineTextPaint.measureText(timePaddingRight);
            canvas.drawText(timePaddingRight, width - paddingRight - timePaddingRightWidth, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
            float x = 0;
            for (int i = 1; i < length; i++) {

                x = x + continuousPerWidth;
                String text = getTime(dataList.get(i * segment).getSubscript());
                float textWidth = lineTextPaint.measureText(text);
                canvas.drawLine(x, externalBubble, x, drawHeight + externalBubble, lineWithinPaint);
                // Inner labels appear on every second line and are left out near the right end so
                // they do not run into the right edge label.
                if ((i % 2 == 0) && (length - i) > 2) {
                    canvas.drawText(text, x - textWidth / 2, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                }
            }


        } else {
            // 画竖轴
            float widthStrip = (width - paddingRight) / practicalLineWidthSize;
            // Minute mode always draws fixed hour columns: with 24 columns each spans a 24th of
            // the plot width, lines at i = 1..23 are dashed, and even hours get a centred label.
            initX = 0;
            //初始化第一条x轴
            canvas.drawLine(initX, externalBubble, initX, drawHeight + externalBubble, linePaint);//外围线条
            canvas.drawText(getAbscissa(0), 0, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
            canvas.drawLine(width - paddingRight, externalBubble, width - paddingRight, drawHeight + externalBubble, linePaint);//外围线条
            // This label starts at the plot edge and extends into the right padding.
            canvas.drawText(getAbscissa(practicalLineWidthSize), width - paddingRight, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
            float x = 0;

            for (int i = 0; i < practicalLineWidthSize; i++) {
                if (i == 0) {
                    x = x + widthStrip;
                    continue;
                }
                String text = getAbscissa(i);
                float textWidth = lineTextPaint.measureText(text);
                canvas.drawLine(x, externalBubble, x, drawHeight + externalBubble, lineWithinPaint);
                if (i % 2 == 0) {
                    canvas.drawText(text, x - textWidth / 2, height - getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                }
                x = x + widthStrip;
            }

        }


        // 画横轴
        int length = (int) (dataMAX / highMinScale) + 1;

        initY = 0;


        for (int i = 0; i < length + 1; i++) {
            String text = getOrdinate(length - i);
            float fontHeight = lineTextPaint.getTextSize();
            // Label baselines are shifted to keep the text inside the plot: the top label sits one
            // text height below its line, the bottom one on its line, and the rest half a height
            // below.
            if (i == 0) {
                canvas.drawLine(initX, initY + externalBubble, this.width - paddingRight, initY + externalBubble, linePaint);//外围线条
                canvas.drawText(text, this.width - paddingRight + getResources().getDimension(R.dimen.padding_5), initY + externalBubble + fontHeight, lineTextPaint);
            } else if (i == length) {
                canvas.drawLine(initX, initY + externalBubble, this.width - paddingRight, initY + externalBubble, linePaint);//外围线条
                canvas.drawText(text, this.width - paddingRight + getResources().getDimension(R.dimen.padding_5), initY + externalBubble, lineTextPaint);
            } else {
                canvas.drawLine(initX, initY + externalBubble, this.width - paddingRight, initY + externalBubble, lineWithinPaint);
                canvas.drawText(text, this.width - paddingRight + getResources().getDimension(R.dimen.padding_5), initY + externalBubble + fontHeight / 2, lineTextPaint);
            }
            initY = initY + (highMinScale * highZoom);
        }


    }

    /**
     * Turns minutes since midnight into a zero-padded hh:mm string, for example 605 gives 10:05.
     */
    private String getTime(int subscript) {

        String hoursStr;
        String minuteStr;
        int hours = subscript / 60;
        int minute = subscript % 60;
        if (hours < 10) {
            hoursStr = "0" + hours;
        } else {
            hoursStr = "" + hours;
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }

        return hoursStr + ":" + minuteStr;
    }

    public void notifyDataSetChanged() {


        invalidate();

    }

    private String getAbscissa(int position) {

        // Both sizes are ints, so the factor is integer division; with both at 24 it is 1, and
        // position 6 gives 6:00.
        return lineWidthSize / practicalLineWidthSize * position + ":00";
    }

    private String getOrdinate(int position) {


        // Value at the position-th grid line counted up from the bottom, for example 3 gives 150.
        return String.valueOf((int) (highMinScale * position));


    }

    public boolean isBrokenLineContinuous() {
        return brokenLineContinuous;
    }

    public void setBrokenLineContinuous(boolean brokenLineContinuous) {
        this.brokenLineContinuous = brokenLineContinuous;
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

    public float getExternalBubble() {
        return externalBubble;
    }

    public void setExternalBubble(float externalBubble) {
        this.externalBubble = externalBubble;
    }

    public void setData(BeanHrvDraw beanHrvDraw) {
        this.beanHrvDraw = beanHrvDraw;
        // Copies the samples into the view's own list, so later adds or removals on the bean's
        // list do not change the drawing until setData runs again.
        dataList.clear();
        dataList.addAll(beanHrvDraw.getHrvDrawResps());
        // dataMAX becomes the largest of the three maxima, for example 120, 160 and 90 give 160
        // and a scale top of 200; anything under 150 falls back to 140, giving a top of 150.
        dataMAX = beanHrvDraw.getMaxMin().getMaxRateAvg();
        if (dataMAX < beanHrvDraw.getMaxMin().getMaxStressScore()) {
            dataMAX = beanHrvDraw.getMaxMin().getMaxStressScore();
        }
        if (dataMAX < beanHrvDraw.getMaxMin().getMaxBodyFatigueScore()) {
            dataMAX = beanHrvDraw.getMaxMin().getMaxBodyFatigueScore();
        }
        if (dataMAX < 150) {
            dataMAX = 140;
        }
        // Re-running init resets the paints and reloads the label list before the redraw.
        init();
        invalidate();
    }

    private float scale = 0.5f;

    /**
     * Decodes the icon on each call and draws it at half size, centred horizontally on dx but
     * never starting left of x = 0, and centred vertically on the given y; the height parameter
     * hides the field of the same name.
     */
    private void setBitmap(Canvas canvas, float dx, float height, int icon) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), icon);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        float dxResult = 0;
        if (dx - bmp.getWidth() * scale / 2 < 0) {
            dxResult =  0 ;
        }else {
            dxResult = dx - bmp.getWidth() * scale / 2;
        }
        Log.d(TAG, "initBehavior: " + dxResult + "bitmap" + bmp.getWidth() + "width" + width + "dy" + height);
        matrix.postTranslate(dxResult, height - bmp.getHeight() * scale / 2);
        canvas.drawBitmap(bmp, matrix, BehaviorPaint);
    }


    public List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> getBehaviorTagRespsBeans() {
        return behaviorTagRespsBeans;
    }

    public void setBehaviorTagRespsBeans(List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> behaviorTagRespsBeans) {
        this.behaviorTagRespsBeans = behaviorTagRespsBeans;
    }

    private void initBehavior( Canvas canvas){

        // In sample mode a tag's start and stop times become fractional sample indexes, with the
        // stop search starting from the start index, and bands of zero width are skipped.
        if (heartRateGraph && brokenLineContinuous && dataList.size() != 0) {

            for (int i = 0; i < behaviorTagRespsBeans.size(); i++) {
                BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean behaviorTagRespsBean = behaviorTagRespsBeans.get(i);
                // tagType must be a valid index into behaviorLabelList.
                BehaviorLabel behaviorLabel = behaviorLabelList.get(behaviorTagRespsBean.getTagType());
                float satrtSubscript = getDateBrokenLineSubscript( 0, behaviorTagRespsBean.getTagStartTime());
                float stopSubscript = getDateBrokenLineSubscript(satrtSubscript, behaviorTagRespsBean.getTagStopTime());
                Log.d(TAG, "satrtSubscript: "+satrtSubscript+"stopSubscript"+stopSubscript);

                if (satrtSubscript!=stopSubscript) {
                    RectF rectF = new RectF(per_width * satrtSubscript, externalBubble, stopSubscript * per_width, drawHeight + externalBubble);
                    BehaviorPaint.setColor(getResources().getColor(behaviorLabel.getThinColor()));
                    canvas.drawRoundRect(rectF, 0, 0, BehaviorPaint);
                }

            }

        } else {

            // In minute mode the band runs from the start minute to the stop minute times
            // per_width, and from the top of the plot to its bottom.
            for (int i = 0; i < behaviorTagRespsBeans.size(); i++) {
                BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean behaviorTagRespsBean = behaviorTagRespsBeans.get(i);
                BehaviorLabel behaviorLabel = behaviorLabelList.get(behaviorTagRespsBean.getTagType());
                float satrt = per_width * getDateSubscript(behaviorTagRespsBean.getTagStartTime());
                float stop = per_width * getDateSubscript(behaviorTagRespsBean.getTagStopTime());

                RectF rectF = new RectF(satrt, externalBubble, stop, drawHeight + externalBubble);
                BehaviorPaint.setColor(getResources().getColor(behaviorLabel.getThinColor()));
                canvas.drawRoundRect(rectF, 0, 0, BehaviorPaint);
            }


        }
    }

    private void initBehaviorBitmap(Canvas canvas){
        if (heartRateGraph && brokenLineContinuous && dataList.size() != 0) {

            for (int i = 0; i < behaviorTagRespsBeans.size(); i++) {
                BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean behaviorTagRespsBean = behaviorTagRespsBeans.get(i);
                BehaviorLabel behaviorLabel = behaviorLabelList.get(behaviorTagRespsBean.getTagType());
                float satrtSubscript = getDateBrokenLineSubscript( 0, behaviorTagRespsBean.getTagStartTime());
                float stopSubscript = getDateBrokenLineSubscript(satrtSubscript, behaviorTagRespsBean.getTagStopTime());

                if (satrtSubscript!=stopSubscript) {
                    // The icon sits on the top edge of the plot at the band's horizontal middle.
                    setBitmap(canvas, (stopSubscript*per_width+ satrtSubscript * per_width) / 2, externalBubble, behaviorLabel.getImg());
                }
            }

        } else {

            for (int i = 0; i < behaviorTagRespsBeans.size(); i++) {
                BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean behaviorTagRespsBean = behaviorTagRespsBeans.get(i);
                BehaviorLabel behaviorLabel = behaviorLabelList.get(behaviorTagRespsBean.getTagType());
                float satrt = per_width * getDateSubscript(behaviorTagRespsBean.getTagStartTime());
                float stop = per_width * getDateSubscript(behaviorTagRespsBean.getTagStopTime());

                setBitmap(canvas, (stop+satrt) / 2, externalBubble, behaviorLabel.getImg());
            }
        }
    }

    // minutes since midnight for the given date-time string
    private int getDateSubscript(String date) {
        // Only the hour and minute entries are used, so seconds are dropped.
        int[] ints = DateUtil.getHourMinuteSecondFromDate(DateUtil.getDateByDateTimeFormat(date));

        return ints[0] * 60 + ints[1];

    }
    /**
     * Maps a time to a position in dataList, comparing it with each sample's subscript in minutes;
     * the scan assumes rising subscripts. An exact match returns its index, a time between two
     * samples returns i - 0.5, and a time past the last sample returns the last index. For
     * subscripts 600, 610 and 620, time 615 gives 1.5, and 590 gives -0.5, clamped to 0. The start
     * index is cast to int, so 1.5 resumes the scan at 1.
     */
    private float getDateBrokenLineSubscript( float initPosition, String date){
        int date_subscript = getDateSubscript(date);
        float subscript = dataList.size()-1;
        for (int i = (int) initPosition; i < dataList.size(); i++) {
           if (date_subscript<dataList.get(i).getSubscript()){
               subscript =  i-0.5f;
               break;
           }else if (date_subscript==dataList.get(i).getSubscript()){
               subscript = i;
               break;
           }
        }
        if (subscript<0){
            subscript = 0;
        }
        return subscript;
    }

    private String setText(String str,float width){
        return  str;
    }

    public boolean isSatrtBehavior() {
        return satrtBehavior;
    }

    public void setSatrtBehavior(boolean satrtBehavior) {
        this.satrtBehavior = satrtBehavior;
    }


}

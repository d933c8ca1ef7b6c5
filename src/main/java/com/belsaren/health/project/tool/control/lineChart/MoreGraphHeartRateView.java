/*
 * Draws a heart-rate chart as a custom Android View: a grid of equal time slots with labels along
 * the bottom, a bpm scale on the right, one column of dots per data entry, and an optional touch
 * pointer with a value bubble. setData copies the entries, picks the top of the vertical scale and
 * asks for a redraw. Each onDraw then works out the slot width, the top band and the plot height
 * from the current size. It draws the grid, which also fixes the pixels-per-bpm factor, and then
 * the dots. Touches store an x position and switch the pointer on or off, and the next draw snaps
 * it to the slot under the finger and shows the range of that slot's readings. Label text can come
 * from an OnAbscissa callback, and pointer open and close are reported through OnTouchEvent.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;

import java.util.ArrayList;
import java.util.List;

public class MoreGraphHeartRateView extends View {
    //画实线的画笔
    private Paint linePaint = new Paint();
    //画虚线的画笔
    private Paint lineWithinPaint =  new Paint();
    private boolean maxMin = true;      //最大最小值
    /**
     * When true, onDraw reserves a tall band above the plot and the bubble is drawn in that band
     * with a short connector line; when false, the band is only half a label high and the bubble
     * is drawn over the plot.
     */
    private boolean startExternalBubble=false;  //是否启动外部气泡
    /**
     * Height of the band above the plot. Every y coordinate in the plot is offset by it. onDraw
     * recomputes it on every frame from startExternalBubble.
     */
    private float externalBubble=0;
    /**
     * Set by touch handling; while true, onDraw draws the vertical pointer and bubble at startX.
     */
    private boolean openPointer = false;          //触摸指针
    private boolean centered = false;   //绘制格式  居中（true）\靠左（false）

    /**
     * Offset added to each entry's numeric time to get its slot index, so slot = time +
     * subExcursion. The bubble subtracts it again before asking OnAbscissa for the time text.
     */
    private int subExcursion = 0;
    private Paint lineTextPaint =  new Paint();
    private Paint lineTextNamePaint =  new Paint();
    private Paint lineTextValuePaint =  new Paint();
    private Paint lineTextTimePaint =  new Paint();
    private Paint lineTextRectFPaint =  new Paint();
    private Paint pointPaint =  new Paint();
    private Paint pointMaxMinPaint =  new Paint();
    private Paint heartRatePaint = new Paint();

    private boolean heartRateShow = true;
    /**
     * Field initializers run after the View super constructor, so getResources is already usable
     * here. The value is the dot radius, and twice this radius becomes the stroke width of the
     * bars that join close readings.
     */
    private float radius = getResources().getDimension(R.dimen.padding_3);
    private static final String TAG = "MoreGraphView";
    /**
     * Highest value the vertical scale must cover. setData uses 170 when there is no data or the
     * maximum is below 180, so the default scale tops out at 180.
     */
    private float dataMAX = 170;
    //纵轴每格的刻度值
    private float highMinScale = 60;
    private float drawHeight;
    private float drawWidth;
    /**
     * Pixels per bpm. initBackground overwrites this default on every draw, before initStrip and
     * the pointer use it.
     */
    private float highZoom = 180;
    /**
     * Bottom band that holds the x-axis labels. Plot y = 0 bpm sits at height minus this value.
     */
    private float paddingBottom = getResources().getDimension(R.dimen.padding_20);
    /**
     * Right band that holds the bpm labels. All x limits use width minus this value as the plot's
     * right edge.
     */
    private float paddingRight = getResources().getDimension(R.dimen.padding_30);

    //每大条线的宽度
    private float per_width =1;
    //x轴分段数
    private int practicalLineWidthSize = 24;
    //x轴刻度文字的间隔
    private int patternSize = 1;

    /**
     * Last size given by onSizeChanged; both stay 0 until the first layout.
     */
    private float width,height;

    /**
     * Half a slot width. Adding it to a slot's left edge puts dots, the pointer and markers in the
     * middle of the slot.
     */
    private float excursionX;
    BeanHrateDrawMulti beanHrvDraw;
    public MoreGraphHeartRateView(Context context) {
        super(context);
        init();
    }

    public MoreGraphHeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreGraphHeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Raw x of the last valid touch, in view pixels. initPointer turns it into a slot index.
     */
    private float startX=0;

    /**
     * Entries currently drawn. setData replaces the contents of this list instead of replacing the
     * list object, so the reference never changes.
     */
    private List<BeanHrateDrawMulti.VoHrateMlutisBean> dataList = new ArrayList<>();

    /**
     * Sets colour, stroke, style and text size on every paint from resources. It runs from each
     * constructor and again from setData, which also puts heartRatePaint's stroke width back after
     * drawPerStrip has widened it.
     */
    private void init(){
        //实线的画笔

        //预设颜色为浅灰色
        linePaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        //抗锯齿
        linePaint.setAntiAlias(true);
        //画笔的宽度
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));

        lineWithinPaint.setColor(getResources().getColor(R.color.color_e2e2e2));
        lineWithinPaint.setAntiAlias(true);
        //虚线
        DashPathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);//5、5分别为线段长度和间隔
        lineWithinPaint.setPathEffect(effect);
        lineWithinPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));
        // 字体画笔

        lineTextPaint = new Paint();
        lineTextPaint.setColor(getResources().getColor(R.color.color_C0C0C0));
        lineTextPaint.setStyle(Paint.Style.FILL);
        lineTextPaint.setAntiAlias(true);
        lineTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        lineTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));

        // Paint for the unit text in the bubble. Its measured width is added to the value width to
        // size the bubble.
        lineTextNamePaint = new Paint();
        lineTextNamePaint.setStyle(Paint.Style.FILL);
        lineTextNamePaint.setAntiAlias(true);
        lineTextNamePaint.setColor(getResources().getColor(R.color.color_222222));
        lineTextNamePaint.setStrokeWidth(2);
        lineTextNamePaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));


        // Paint for the large value or range text in the bubble. Its text size also sets part of
        // the bubble height.
        lineTextValuePaint = new Paint();
        lineTextValuePaint.setStyle(Paint.Style.FILL);
        lineTextValuePaint.setAntiAlias(true);
        lineTextValuePaint.setColor(getResources().getColor(R.color.color_222222));
        lineTextValuePaint.setTextSize(getResources().getDimension(R.dimen.text_font_24));

        lineTextTimePaint = new Paint();
        lineTextTimePaint.setStyle(Paint.Style.FILL);
        lineTextTimePaint.setAntiAlias(true);
        lineTextTimePaint.setColor(getResources().getColor(R.color.color_8c919b));
        lineTextTimePaint.setTextSize(getResources().getDimension(R.dimen.text_font_13));
        lineTextRectFPaint = new Paint();
        lineTextRectFPaint.setStrokeWidth(2);
        lineTextRectFPaint.setStyle(Paint.Style.FILL);
        lineTextRectFPaint.setColor(getResources().getColor(R.color.color_f2f2f2));
        // Stroke paint shared by the vertical pointer line and the bubble connector line.
        pointPaint =  new Paint();
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));
        pointPaint.setColor(getResources().getColor(R.color.color_cccccc));
        pointPaint.setAntiAlias(true);

        pointMaxMinPaint =  new Paint();
        pointMaxMinPaint.setStyle(Paint.Style.FILL);
        pointMaxMinPaint.setAntiAlias(true);
        pointMaxMinPaint.setColor(getResources().getColor(R.color.color_171717));
        pointMaxMinPaint.setTextSize(getResources().getDimension(R.dimen.text_font_13));

        // Fill paint for the heart-rate dots and bars, also used for the max/min marker lines.
        // drawPerStrip changes its stroke width, so the marker lines are drawn with that width
        // afterwards.
        heartRatePaint = new Paint();
        heartRatePaint.setAntiAlias(true);
        heartRatePaint.setStyle(Paint.Style.FILL);
        heartRatePaint.setColor(getResources().getColor(R.color.color_FEAF01));
        heartRatePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a width of 1080 and paddingRight of 90 give 990 / 24 = 41.25 px per slot,
        // and excursionX is 20.625.
        per_width = (width-paddingRight)/practicalLineWidthSize;
        excursionX = (width-paddingRight)/practicalLineWidthSize/2;
        // The top band is recomputed here on every draw, so any value passed to setExternalBubble
        // is replaced before the next frame is drawn.
        if (startExternalBubble){
            externalBubble =getResources().getDimension(R.dimen.padding_90);
        }else {
            externalBubble =lineTextPaint.getTextSize()/2;
        }
        // Plot height between the top band and the bottom label band. initBackground spreads the
        // vertical scale over exactly this height.
        drawHeight=height-paddingBottom-externalBubble;

        // initBackground has to run first, because it sets highZoom. The dot and bar y positions
        // in initStrip are computed from that value.
        initBackground(canvas);
        initStrip(canvas);
        if (maxMin){
            initMaxMin(canvas);
        }
        if (openPointer){
            initPointer(canvas,startX);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the size is stored here; the slot width and plot height are derived from it on the
        // next draw.
        height = h;
        width = w;
        Log.d(TAG, "drawPerStrip: per_width: " + per_width);
    }
    private void initMaxMin(Canvas canvas){
        if (dataList.size() == 0){
            return;
        }
    }
    //绘制最大最小值标记
    private void drawMaxMin(Canvas canvas,int value,int position,int fromType){
        //最大最小值补充空间
        float startWidth = getResources().getDimension(R.dimen.padding_20);
        float todoWidth = pointMaxMinPaint.measureText(String.valueOf(value));
        //x轴补充x轴数据量的起点
        float todoX = rectifyX(position)+excursionX;
        float todoY = drawHeight+externalBubble-value*highZoom;
        //靠右放不下时画在左侧，避免值显示不下来被覆盖
        if (todoX+startWidth+todoWidth>=width-paddingRight){
            //画点线
            canvas.drawLine(todoX-getResources().getDimension(R.dimen.padding_4), todoY, todoX-getResources().getDimension(R.dimen.padding_14), todoY, heartRatePaint);
            canvas.drawCircle(todoX-getResources().getDimension(R.dimen.padding_16),todoY,getResources().getDimension(R.dimen.padding_2),pointMaxMinPaint);
            //画字
            canvas.drawText(
                    String.valueOf(value),
                    todoX-getResources().getDimension(R.dimen.padding_20)-todoWidth,
                    todoY+pointMaxMinPaint.getTextSize()/2, pointMaxMinPaint);
        }else {
            //画点线
            canvas.drawLine(todoX+getResources().getDimension(R.dimen.padding_4), todoY, todoX+getResources().getDimension(R.dimen.padding_14), todoY, heartRatePaint);
            canvas.drawCircle(todoX+getResources().getDimension(R.dimen.padding_16),todoY,getResources().getDimension(R.dimen.padding_2),pointMaxMinPaint);
            //画字
            canvas.drawText(
                    String.valueOf(value),
                    todoX+getResources().getDimension(R.dimen.padding_20),
                    todoY+pointMaxMinPaint.getTextSize()/2, pointMaxMinPaint);
        }
    }
    //绘制触摸指针
    private void initPointer(Canvas canvas,Float x){
        if (x<0){
            return ;
        }
        if (x>= width-paddingRight){
            return;
        }
        if (dataList.size()==0){
            return;
        }
        //获取点击位置下标
        int p = (int) (x/per_width);
        //获取点击线位置
        Float pointerX = (float) p*per_width+excursionX;
        //画线
        canvas.drawLine(pointerX, externalBubble, pointerX, drawHeight + externalBubble, pointPaint);
        //画数据
        scatterDiagramBubble(canvas,pointerX,p);
    }

    //绘制气泡
    private void scatterDiagramBubble(Canvas canvas,Float pointerX,int pointerIndex){
        //预留空间长度
        float spaceWidth = getResources().getDimension(R.dimen.padding_30);
        //找到指针位置对应的数据
        List<Integer> hrateArray= new ArrayList<>();

        // Uses the first entry whose time plus subExcursion equals the slot index. If no entry
        // matches, or the match has no readings, nothing is drawn.
        for (int i = 0;i<dataList.size();i++){
            if (pointerIndex == Integer.parseInt(dataList.get(i).getTime())+subExcursion){
                hrateArray = dataList.get(i).getHrateArray();
                break;
            }
        }
        if (hrateArray.size()==0){
            return;
        }
        //检查出最大最小值
        int min = 0;
        int max = 0;

        // Zero readings are kept out of min but can still reach max. For example, [0, 70, 65]: the
        // first value sets min to 0 and is then skipped, 70 sets max and, because min is still 0,
        // also min, and 65 lowers min. The result is 65-70. If every reading is 0, the text is
        // "0".
        for (int i = 0;i<hrateArray.size();i++){
            int num = hrateArray.get(i);
            if (max<num){
                max = num;
            }
            if (min == 0){
                min = num;
            }
            if (num == 0){
                continue;
            }
            if (min>num){
                min = num;
            }

        }
        //气泡的文字
        String unitText = " "+getContext().getString(R.string.unit_times_per_minute);
        String heartRateMaxMin;
        if (min==max){
            heartRateMaxMin=String.valueOf(max);
        }else {
            heartRateMaxMin=min+"-"+max;
        }
        String timeStr = "";
        if (onAbscissa!=null){
            timeStr =onAbscissa.ongetTime(pointerIndex-subExcursion);
        }

        //要展示的text
        float unitWidth = lineTextNamePaint.measureText(unitText);
        float valueWidth = lineTextValuePaint.measureText(heartRateMaxMin);
        float timeWidth = lineTextTimePaint.measureText(timeStr);
        // Bubble width is the wider of the time line and the value-plus-unit line, plus padding_30
        // of spare room.
        float widerWidth = timeWidth;
        float valueUnitWidth = unitWidth+valueWidth;

        if (valueUnitWidth>widerWidth){
            widerWidth=valueUnitWidth;
        }
        float bubbleWidth = widerWidth+spaceWidth;
        // The box is centred on the pointer, then pushed right if it starts left of 0 and pushed
        // left if it ends past the plot edge. The second clamp wins, so a box wider than the plot
        // can start left of 0.
        float bubbleLeft= pointerX-bubbleWidth/2;
        if (bubbleLeft<0){
            bubbleLeft = 0;
        }
        if (bubbleLeft+bubbleWidth>width-paddingRight){
             bubbleLeft = (width-paddingRight)-(bubbleWidth);
        }
        // Height fits the value line and the time line plus padding_25. The text inside starts
        // padding_20 from the box's left edge.
        float bubbleHeight = lineTextValuePaint.getTextSize()+lineTextTimePaint.getTextSize()+getResources().getDimension(R.dimen.padding_25);
        // With the external band the box sits at padding_23 from the top, and a pointer-coloured
        // line joins it to the top of the plot. Without the band the box sits at padding_10 and
        // covers the top of the plot.
        if (startExternalBubble){
            float bubbleTop = getResources().getDimension(R.dimen.padding_23);
            canvas.drawLine(pointerX, externalBubble-bubbleTop, pointerX, externalBubble, pointPaint);
            //画填充框
            canvas.drawRoundRect(new RectF(bubbleLeft, bubbleTop,bubbleLeft+bubbleWidth, bubbleTop+bubbleHeight),getResources().getDimension(R.dimen.padding_6),getResources().getDimension(R.dimen.padding_6), lineTextRectFPaint);
            //画值
            canvas.drawText(heartRateMaxMin, bubbleLeft+getResources().getDimension(R.dimen.padding_20), bubbleTop+getResources().getDimension(R.dimen.padding_10)+lineTextValuePaint.getTextSize(), lineTextValuePaint);
            //画单位
            canvas.drawText(unitText, bubbleLeft+getResources().getDimension(R.dimen.padding_20)+valueWidth, bubbleTop+getResources().getDimension(R.dimen.padding_10)+lineTextValuePaint.getTextSize(), lineTextNamePaint);
            //画时间
            canvas.drawText(timeStr, bubbleLeft+getResources().getDimension(R.dimen.padding_20), bubbleTop+getResources().getDimension(R.dimen.padding_13)+lineTextValuePaint.getTextSize()+lineTextTimePaint.getTextSize(), lineTextTimePaint);
        }else {
            float bubbleTop = getResources().getDimension(R.dimen.padding_10);
            //画填充框
            canvas.drawRoundRect(new RectF(bubbleLeft, bubbleTop,bubbleLeft+bubbleWidth, bubbleTop+bubbleHeight),getResources().getDimension(R.dimen.padding_6),getResources().getDimension(R.dimen.padding_6), lineTextRectFPaint);
            //画值
            canvas.drawText(heartRateMaxMin, bubbleLeft+getResources().getDimension(R.dimen.padding_20), bubbleTop+getResources().getDimension(R.dimen.padding_10)+lineTextValuePaint.getTextSize(), lineTextValuePaint);
            //画单位
            canvas.drawText(unitText, bubbleLeft+getResources().getDimension(R.dimen.padding_20)+valueWidth, bubbleTop+getResources().getDimension(R.dimen.padding_10)+lineTextValuePaint.getTextSize(), lineTextNamePaint);
            //画时间
            canvas.drawText(timeStr, bubbleLeft+getResources().getDimension(R.dimen.padding_20), bubbleTop+getResources().getDimension(R.dimen.padding_13)+lineTextValuePaint.getTextSize()+lineTextTimePaint.getTextSize(), lineTextTimePaint);
        }

    }

    /**
     * Draws one column per entry. Each entry's time string must parse as an integer, or
     * drawPerStrip throws NumberFormatException.
     */
    private void initStrip(Canvas canvas){
        if (dataList.size()==0){
            return;
        }
        for(int i = 0;i<dataList.size();i++){
            drawPerStrip(canvas,i);
        }
    }
    /**
     * Draws one entry's readings as dots in the centre of its slot, in array order. A reading that
     * differs from the previous non-zero reading by less than 5 bpm is joined to it with a
     * vertical bar. For example, 72, 75, 90 gives a bar from 72 to 75 and a separate dot at 90.
     */
    private void drawPerStrip(Canvas canvas,int i){
        canvas.save();

        BeanHrateDrawMulti.VoHrateMlutisBean voHrateMlutis = dataList.get(i);
        if (heartRateShow){
            List<Integer> hrateArray= voHrateMlutis.getHrateArray();
            int lastHeartRate = 0;
            for (int j = 0;j<hrateArray.size();j++){
                int hrate =hrateArray.get(j);
                //绘制线条
                float todoX = (Integer.parseInt(voHrateMlutis.getTime())+subExcursion)*per_width+excursionX;
                // height - paddingBottom equals drawHeight + externalBubble, so this uses the same
                // baseline as the previous-point y in the bar below.
                float todoY = height-paddingBottom-hrate*highZoom;
                //这里会出现不在区间内的数字
                canvas.drawCircle( todoX,todoY, radius,heartRatePaint);
                // lastHeartRate is also set from a zero reading, so a reading that follows a 0
                // never gets a bar.
                if (lastHeartRate!=0){
                    int step=hrate-lastHeartRate;
                    if (step<5&&step>-5){
                        // This widens the shared paint's stroke so the bar is as wide as a dot.
                        // The change stays on the paint until init runs again.
                        heartRatePaint.setStrokeWidth(radius*2);
                        canvas.drawLine(todoX, todoY , todoX , drawHeight + externalBubble-lastHeartRate*highZoom, heartRatePaint);
                    }

                }
                lastHeartRate = hrate;
            }
        }



    }
    //获取当前数组的下一条数据   下一条数据的值   这一条数据的值
    private BeanHrateDrawMulti.VoHrateMlutisBean getNext(int nowPosition,int nowNum,boolean isAdd){
        BeanHrateDrawMulti.VoHrateMlutisBean nextBean;
        if (isAdd){
            nextBean = dataList.get(nowPosition+1);
        }else {
            nextBean = dataList.get(nowPosition-1);
        }
        return  nextBean;
    }

    //绘制背景
    private void initBackground(Canvas canvas){

       int todoSizenum = practicalLineWidthSize;
        float vStop = 0;
        float hStop = 0;
        float perHStop = lineTextPaint.getTextSize()/2;

        // Runs practicalLineWidthSize + 1 times, so there is one line at each slot boundary, with
        // both outer edges solid. Inner lines are dashed and appear, with their labels, only when
        // i is a multiple of patternSize.
        for (int i = 0; i < todoSizenum+1;i++){
            if (i==0){
                //画纵向初始线
                canvas.drawLine(vStop,externalBubble-perHStop,vStop,height,linePaint);
                String abscissaStr = getAbscissa(i);
                //查出长度
                float abscissaStrWidth = lineTextPaint.measureText(abscissaStr);
                // When centered, the first label sits in the middle of the first slot, clamped to
                // the left edge if it is wider than the slot. Otherwise it is left-aligned next to
                // the line.
                if (centered){
                    float leftSize = per_width/2-abscissaStrWidth/2;
                    if (leftSize<0){
                        leftSize=0;
                    }
                    canvas.drawText(abscissaStr,vStop+leftSize,height- getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                }else {
                    canvas.drawText(abscissaStr,vStop+getResources().getDimension(R.dimen.padding_2),height- getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                }
            }else if(i==(todoSizenum)){
                //画纵向结尾线
                canvas.drawLine(vStop,externalBubble-perHStop,vStop,height,linePaint);
                int v = i % patternSize;
                // The last label is right-aligned so it ends on the final line. It is left out in
                // centered mode.
                if (v==0&&!centered){
                    String abscissaStr = getAbscissa(i);
                    canvas.drawText(abscissaStr,vStop-lineTextPaint.measureText(abscissaStr),height- getResources().getDimension(R.dimen.padding_2), lineTextPaint);

                }
            }else {
                    int v = i % patternSize;
                    if (v==0){
                        //画纵向虚线
                        canvas.drawLine(vStop,externalBubble-perHStop,vStop,height,lineWithinPaint);
                        String abscissaStr = getAbscissa(i);
                        float abscissaStrWidth = lineTextPaint.measureText(abscissaStr);
                        canvas.drawText(abscissaStr,vStop+getResources().getDimension(R.dimen.padding_2),height- getResources().getDimension(R.dimen.padding_2), lineTextPaint);
                    }
            }
            vStop = vStop + per_width;
        }

        canvas.drawLine(0,externalBubble-perHStop, width-getResources().getDimension(R.dimen.padding_10),externalBubble-perHStop,linePaint);

        // 画纵轴刻度
        int h_num_max = (int) (dataMAX/highMinScale)+1;
        // The top step maps to the top of the plot. For example, drawHeight 300 over 3 * 60 bpm
        // gives 1.667 px per bpm and 100 px per grid step.
        float scale = drawHeight/(h_num_max*highMinScale);
        highZoom = scale;
        float todoHeight = highMinScale*scale;
        // Goes from top to bottom, so labels count down from h_num_max * highMinScale to 0, and
        // the 0 line lands at height - paddingBottom. The outer lines are solid and the inner ones
        // dashed.
        for (int i = 0;i<h_num_max+1;i++){
            String ordinateStr = getOrdinate(h_num_max-i);
            float lineTextPaintSize = lineTextPaint .getTextSize();
            if (i==0){
                //画横向初始线
                canvas.drawLine(0,hStop+ externalBubble,width-paddingRight,hStop+externalBubble,linePaint);
                canvas.drawText(ordinateStr,width-paddingRight+ getResources().getDimension(R.dimen.padding_5),externalBubble+hStop+lineTextPaintSize/2, lineTextPaint);
            }else if(i==h_num_max){
                //画横向结尾线
                canvas.drawLine(0,hStop+externalBubble,width-paddingRight,hStop+externalBubble,linePaint);
                canvas.drawText(ordinateStr,width-paddingRight+getResources().getDimension(R.dimen.padding_5),externalBubble+hStop+lineTextPaintSize/2, lineTextPaint);
            }else {
                //横向间线
                canvas.drawLine(0,hStop+externalBubble,width-paddingRight,hStop+externalBubble,lineWithinPaint);
                canvas.drawText(ordinateStr,width-paddingRight+getResources().getDimension(R.dimen.padding_5),externalBubble+hStop+lineTextPaintSize/2, lineTextPaint);
            }
            hStop = hStop+todoHeight;
        }
    }
    private float rectifyX(int position){
        int segments = practicalLineWidthSize;
        // Integer math: segments*position/segments equals position, so the result is position*per_width. For
        // example, position 3 with 990 px and 24 segments gives 123.75.
        float beiX = segments*position/segments;
        beiX = ((width-paddingRight)*beiX)/segments;
        return beiX;
    }
    /**
     * Returns OnAbscissa's time text when a callback is set. Otherwise it formats i as a minute
     * count in HH:MM with no wrap at 24, so 75 gives "01:15" and 1500 gives "25:00".
     */
    private String getTime(int i) {
        if (onAbscissa!=null){
            return onAbscissa.ongetTime(i);
        }
        int h = i / 60;
        int m = i % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (h < 10) {
            stringBuilder.append("0");
        } else {
            stringBuilder.append("");
        }
        stringBuilder.append(h);
        String minuteText;
        if (m < 10) {
            minuteText = "0" + m;
        } else {
            minuteText = "" + m;
        }
        return stringBuilder.toString() + ":" + minuteText;
    }
    /**
     * Setters on this view only store values, so call this afterwards to redraw with them.
     */
    public void notifyDataSetChanged(){
        invalidate();
    }
    //获取x轴刻度文字
    private String getAbscissa(int index){
        if (onAbscissa!=null){
            return onAbscissa.onAbscissa(index);
        }
        return (index)+":00";
    }
    //获取y轴刻度文字 (i*highMinScale)
    private String getOrdinate(int step){
        int h = (int)(highMinScale*(step));
        return String.valueOf(h);
    }
    /**
     * onAbscissa gives the label for a grid line index. ongetTime gives the bubble's time text and
     * receives the slot index minus subExcursion, which is the entry's own time value.
     */
    public interface OnAbscissa{
        //设置刻度
        String onAbscissa(int index);
        //设置显示信息
        String ongetTime(int time);
    }
    public boolean isHeartRateShow() {
        return heartRateShow;
    }
    public void setHeartRateShow(boolean heartRateShow) {
        this.heartRateShow = heartRateShow;
    }

    public boolean isMaxMin() {
        return maxMin;
    }

    public void setMaxMin(boolean maxMin) {
        this.maxMin = maxMin;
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

    public OnTouchEvent getOnTouchEvent() {
        return onTouchEvent;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    private OnTouchEvent onTouchEvent;
    private OnAbscissa onAbscissa;
    //外部监控
    public interface OnTouchEvent{
        void onTouchEvent(int state);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isPoint){
            return super.onTouchEvent(event);
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (dataList.size()==0){
                    break;
                }
                boolean valid = getValid(event);
                //在内容框内
                if (valid){
                    openPointer = true;
                    if (onTouchEvent!=null){
                        onTouchEvent.onTouchEvent(0);
                    }
                    startX = (int) event.getX();
                    if (dataList.size()!=0){
                        startX = event.getX();
                        invalidate();
                    }
                }
                break;
            // The open callback fires only when the pointer was closed, so a drag that starts
            // outside the plot still reports the open state once it enters the plot.
            case MotionEvent.ACTION_MOVE:
                if (dataList.size()==0){
                    break;
                }
                 valid = getValid(event);
                //在内容框内
                if (valid){
                    if (!openPointer){
                        if (onTouchEvent!=null){
                            onTouchEvent.onTouchEvent(0);
                        }
                    }
                    openPointer = true;
                    startX = event.getX();
                    invalidate();
                }
                break;
            // Closes the pointer and reports 1 even when the press never opened it, provided there
            // is data.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dataList.size()==0){
                    break;
                }
                openPointer = false;
                if (onTouchEvent!=null){
                    onTouchEvent.onTouchEvent(1);
                }

                invalidate();
                break;
        }
        return true;
    }
    /**
     * A touch counts as inside only if x is not right of the plot edge and y lies between the top
     * band and the bottom label band, edges included. Negative x is not checked here, but
     * initPointer rejects it.
     */
    private  boolean getValid(MotionEvent event){
        float x = event.getX();
        float y  = event.getY();

        boolean inside = true;
        if (x>width-paddingRight){
            inside = false;
        }
        if (y>height-paddingBottom){
            inside = false;
        }
        if (y<externalBubble){
            inside = false;
        }
        return inside;
    }

    public int getPracticalLineWidthSize() {
        return practicalLineWidthSize;
    }

    public void setPracticalLineWidthSize(int practicalLineWidthSize) {
        this.practicalLineWidthSize = practicalLineWidthSize;
    }

    public boolean isCentered() {
        return centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public int getPatternSize() {
        return patternSize;
    }

    public void setPatternSize(int patternSize) {
        this.patternSize = patternSize;
    }

    public int getSubExcursion() {
        return subExcursion;
    }

    public void setSubExcursion(int subExcursion) {
        this.subExcursion = subExcursion;
    }

    /**
     * A null bean clears the data and resets the scale. Otherwise the entries are copied into
     * dataList and the scale top comes from the bean's maximum, with anything below 180 treated as
     * 170. The paints are then rebuilt and a redraw is requested.
     */
    public void setData(BeanHrateDrawMulti beanHrvDraw){
        this.beanHrvDraw = beanHrvDraw;
        if (beanHrvDraw == null){
            dataList.clear();
            dataMAX = 170;
        }else {
            dataList.clear();
            dataList.addAll(beanHrvDraw.getVoHrateMlutis());
            dataMAX = beanHrvDraw.getMaxMinAvg().getMax();
            if (dataMAX<180){
                dataMAX = 170;
            }
        }
        init();
        invalidate();

    }

    public OnAbscissa getOnAbscissa() {
        return onAbscissa;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    /**
     * Enables touch handling in onTouchEvent; true by default.
     */
    private boolean isPoint = true;
    public void setOnAbscissa(OnAbscissa onAbscissa) {
        this.onAbscissa = onAbscissa;
    }



}

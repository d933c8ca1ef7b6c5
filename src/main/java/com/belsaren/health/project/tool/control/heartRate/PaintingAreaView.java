/*
 * Draws one page of a heart-rate scatter chart. Each record's time picks a column, and each heart
 * rate in that record becomes a dot placed vertically by its value. The data comes from a
 * DateSubscript set through setDateSubscript. onSizeChanged stores the view size, and onDraw
 * recomputes both axis scales from these values on every pass. Callers change the data or the
 * column offset and then call notifyDataSetChanged to get a redraw.
 */
package com.belsaren.health.project.tool.control.heartRate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;

import java.util.ArrayList;
import java.util.List;

class PaintingAreaView extends View {
    private float height;
    private float width;
    private Paint heartRatePaint = new Paint();

    /**
     * Column offset added to each record's parsed time before it is turned into pixels. It is only
     * read while drawing, so changing it has no effect until the next redraw.
     */
    private int subExcursion = 0;

    /**
     * 每个数据的宽度
     */
    private float per_width = 1;

    /**
     * 数据的最大值
     */
    private float dataMAX = 170;

    /**
     * 数值格间距
     */
    private float highMinScale = 60;

    /**
     * 高度占比
     */
    private float highZoom = 180;

    /**
     * 点的半径
     */
    private float radius = this.getResources().getDimension(R.dimen.padding_3);

    private boolean heartRateShow = true;

    DateSubscript dateSubscript;

    List<BeanHrateDrawMulti.VoHrateMlutisBean> voHrateMlutisBeans = new ArrayList<>();

    public PaintingAreaView(Context context) {
        super(context);
        init();
    }

    public PaintingAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaintingAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        heartRatePaint = new Paint();
        heartRatePaint.setAntiAlias(true);
        heartRatePaint.setStyle(Paint.Style.FILL);
        heartRatePaint.setColor(this.getResources().getColor(R.color.color_FEAF01));
        heartRatePaint.setStrokeWidth(this.getResources().getDimension(R.dimen.padding_1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no DateSubscript, no data object or an empty record list, the pass ends and the
        // view stays blank. Width and height are 0 until the first onSizeChanged.
        if (null != dateSubscript) {
            if (null == dateSubscript.getBeanHrateDrawMulti()) {
                return;
            }
            //取数据最大值
            dataMAX = dateSubscript.getBeanHrateDrawMulti().getMaxMinAvg().getMax();
            // Any maximum below 180 is replaced by 170, so the scale never has fewer than three
            // 60-unit steps. A maximum of 150 gives scaleTotal = (int)(170 / 60) + 1 = 3 and
            // highZoom = height / 180. A maximum of 200 gives 4 steps and height / 240.
            if (dataMAX < 180) {
                dataMAX = 170;
            }
            //计算数值格个数
            int scaleTotal = ((int) (dataMAX / highMinScale) + 1);
            highZoom = height / (scaleTotal * highMinScale);
            // The width is split into getSize() equal columns. The record list is copied afresh on
            // every draw, so it always mirrors the current DateSubscript.
            per_width = width / dateSubscript.getSize();
            voHrateMlutisBeans.clear();
            voHrateMlutisBeans.addAll(dateSubscript.getBeanHrateDrawMulti().getVoHrateMlutis());
            if (voHrateMlutisBeans.size() == 0) {
                return;
            }
            initStrip(canvas);
        }
    }

    private void initStrip(Canvas canvas) {
        for (int i = 0; i < voHrateMlutisBeans.size(); i++) {
            drawPerStrip(canvas, i);
        }
    }

    /**
     * All heart rates of one record share a single x position, so a record's dots stack in one
     * vertical column.
     */
    private void drawPerStrip(Canvas canvas, int subscript) {
        canvas.save();
        BeanHrateDrawMulti.VoHrateMlutisBean voHrateMlutisBean = voHrateMlutisBeans.get(subscript);
        //画心率
        if (heartRateShow) {
            List<Integer> hrateArray = voHrateMlutisBean.getHrateArray();
            // Zero marks "no previous value", so the first rate is never linked. A rate of 0 also
            // suppresses the link to the rate after it.
            int beforeHrate = 0;
            for (int i = 0; i < hrateArray.size(); i++) {
                int hRate = hrateArray.get(i);
                /**
                 *  y = canvasHeight - 数据值 * 心率浮动偏移量(由于屏幕左下角坐标为（0,0）
                 *  画线的方法的坐标是以左上角为（0,0）即 偏移量 1 -> 0 ; 0 -> 180(偏移量))
                 */
                float hRateY = height - (hRate * highZoom);
                // The time string must parse as a decimal integer, or Integer.parseInt throws.
                // With time "10", subExcursion 2 and per_width 5, x = (10 + 2) * 5 + 2.5 = 62.5,
                // the centre of column 12.
                float hRateX = Integer.parseInt(voHrateMlutisBean.getTime());
                hRateX += subExcursion;
                hRateX = hRateX * per_width;
                hRateX += per_width / 2;
                //画点
                canvas.drawCircle(hRateX, hRateY, radius, heartRatePaint);
                //画前线
                if (beforeHrate != 0) {
                    // Only neighbours that differ by 4 or less are joined, so 72 then 75 is linked
                    // but 72 then 77 is not. The stroke is widened to the dot diameter so the
                    // segment reads as a stretched dot.
                    if (hRate - beforeHrate < 5 && hRate - beforeHrate > -5) {
                        heartRatePaint.setStrokeWidth(radius * 2);
                        canvas.drawLine(hRateX, hRateY, hRateX, height - (beforeHrate * highZoom), heartRatePaint);
                    }
                }
                beforeHrate = hRate;
            }
        }
    }

    public int getSubExcursion() {
        return subExcursion;
    }

    public void setSubExcursion(int subExcursion) {
        this.subExcursion = subExcursion;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
    }

    public DateSubscript getDateSubscript() {
        return dateSubscript;
    }

    public void setDateSubscript(DateSubscript dateSubscript) {
        this.dateSubscript = dateSubscript;
    }

    /**
     * 刷新
     */
    public void notifyDataSetChanged() {
        invalidate();
    }
}

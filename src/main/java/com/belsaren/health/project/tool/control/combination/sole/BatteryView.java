/*
 * Draws a vertical battery icon whose lower part is filled in proportion to bitMapLocation out of
 * max. Each onDraw reapplies the stored colours to both paints. It then draws the head, a
 * square-cornered strip at the base of the head and the rounded body with the outline paint. Next
 * it renders the same three shapes with the fill paint into an offscreen bitmap cut to the fill
 * height and places that bitmap at the bottom of the view. The setters only store values, and
 * notifyDataSetChanged triggers the redraw.
 */
package com.belsaren.health.project.tool.control.combination.sole;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

/**
 * 电池视图
 *
 */
public class BatteryView extends View {
    /**
     * 轮廓画笔
     */
    private Paint outlinePaint = new Paint();
    /**
     * 轮廓颜色
     */
    private int outlineColor = getResources().getColor(R.color.theme_6b57fe);
    /**
     * 填充画笔
     */
    private Paint fillPaint = new Paint();
    /**
     * 填充颜色
     */
    private int fillColor = getResources().getColor(R.color.color_1bb48a);
    /**
     * 控件最大值
     */
    private int max = 100;

    /**
     * 电池到底部流动表现
     */
    int bitMapLocation = 0;
    /**
     * 电池宽高
     */
    private int width = 0,height = 0;
    public BatteryView(Context context) {
        this(context,null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs at the start of every draw, so colours passed to setOutlineColor or setFillColor take
     * effect on the next invalidate. Both paints keep the default fill style, so the outline
     * shapes are drawn solid and the fill is drawn over them.
     */
    private void init(){
        outlinePaint.setColor(outlineColor);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //调用初始化
        init();
        //获取宽高
        width = getWidth();
        // Layout for a 100 x 180 view with integer division: the head spans x 25..75 and y 0..20
        // with corner radius 10; the strip at y 10..20 squares off the lower corners of the head;
        // the body spans y 20..180.
        height = getHeight();
        //绘制外边框
        //顶部描边 - 端顶；
        canvas.drawRoundRect(new RectF(width/4,height/9-width/10,width*3/4,height/9),0,0,outlinePaint);
        //头部描边 - 头部
        canvas.drawRoundRect(new RectF(width/4,0,width*3/4,height/9),width/10,width/10,outlinePaint);
        //身形描边
        canvas.drawRoundRect(new RectF(0,height/9,width,height),width/10,width/10,outlinePaint);
        //开始填充图形
        //填充高度
        float unit = (float) bitMapLocation/max*height;
        // unit is the fill height in pixels, computed as a float: 50 of 100 in a 180-high view
        // gives 90. A zero level or zero width skips the fill, since Bitmap.createBitmap rejects a
        // zero size.
        if(width>0&&unit>0){
            //创建bitmap对象
            Bitmap bitmap = Bitmap.createBitmap(width,(int)unit, Bitmap.Config.ARGB_8888);
            //创建Canvas缓存
            Canvas canvasBitmap = new Canvas(bitmap);
            //图形整体上移，只保留底部的填充部分
            float y = (height-unit);
            /*
             *在Bitmap上绘制图形
             */
            //顶部描边 - 端顶；
            canvasBitmap.drawRoundRect(new RectF(width/4,height/9-(width/10)-y,width*3/4,height/9-y),0,0,fillPaint);
            //头部描边 - 头部
            canvasBitmap.drawRoundRect(new RectF(width/4,0-y,width*3/4,height/9-y),width/10,width/10,fillPaint);
            //身形描边
            canvasBitmap.drawRoundRect(new RectF(0,height/9-y,width,height-y),width/10,width/10,fillPaint);
            // The shapes above are shifted up by y = height - unit, so only their bottom unit
            // pixels land inside the bitmap. For unit 90 the body's y 20..180 becomes -70..90 and
            // is clipped to 0..90.
            canvasBitmap.drawARGB(0,0,0,0);
            /*
             * 开始绘制
             */
            ///设置矩阵
            Matrix matrix = new Matrix();
            // Translating by the view height minus the bitmap height puts the clipped slice back
            // at the bottom of the view, at offset 90 in the example; the scale of 1 leaves its
            // size unchanged.
            float offsetY = height-bitmap.getHeight();
            matrix.postTranslate(0,offsetY);
            float scale = 1;
            matrix.postScale(scale,scale);
            canvas.drawBitmap(bitmap,matrix,fillPaint);
        }

    }
    /**
     * 通知更新
     */
    public void notifyDataSetChanged(){
        // The setters do not redraw, so call this after changing the level, max or colours.
        invalidate();
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setBitMapLocation(int bitMapLocation) {
        this.bitMapLocation = bitMapLocation;
    }
}

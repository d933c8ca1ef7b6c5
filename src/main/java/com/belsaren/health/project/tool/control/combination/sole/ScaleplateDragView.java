/*
 * A horizontal slider: a white round thumb with a shadow sits on a track, with a down-pointing
 * marker and a value label above the thumb and a unit label under the right end of the track. The
 * thumb position is kept as an integer level, bitMapLocation, from 0 to Maximum. On each draw a
 * touch x held in startX is converted to that level, while setBitMapLocation sets startX to -1 so
 * the stored level is drawn as it is. Dragging works only when close is true; otherwise the view
 * is drawn at half alpha. OnSlideListener supplies the label text and receives the final level on
 * release.
 */
package com.belsaren.health.project.tool.control.combination.sole;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;

/**
 * 刻度盘拖动控件
 *
 */
public class ScaleplateDragView extends View{

    /**
     * 滑块回调
     */
    public OnSlideListener getOnSlideListener() {
        return onSlideListener;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    private OnSlideListener onSlideListener;
    /**
     * getValue is called on every draw with the current level and returns the text shown above the
     * thumb; cancel receives the level when a drag ends or is cancelled.
     */
    public interface OnSlideListener{
        /**
         * 返回取消
         */
        void cancel(int mv);

        /**
         * 返回值
         */
        String getValue(int mv);
    }
    /**
     * 矫正绘制
     */
    private PaintFlagsDrawFilter pfd;
    /**
     * 刻度盘上文字画笔
     */
    private Paint textTopPaint = new Paint();
    /**
     * 刻度盘下文字画笔
     */
    private Paint textBottomPaint = new Paint();
    /**
     * 刻度盘主内容 - 画笔
     */
    private Paint scaleplatePaint = new Paint();

    /**
     * 滑块画笔
     */
    private Paint aBallPaint = new Paint();

    /**
     * 刻度盘上、下文字大小
     */
    private float textTopTextSize = getResources().getDimension(R.dimen.text_font_12),textBottomTextSize = getResources().getDimension(R.dimen.text_font_12);
    /**
     * 刻度盘上文字颜色
     */
    private int textTopTextColor = getResources().getColor(R.color.color_222222);
    /**
     * 刻度盘下文字颜色
     */
    private int textBottomTextColor = getResources().getColor(R.color.color_999999);
    /**
     * 滑块大小
     */
    private float signCircleDiameter = getResources().getDimension(R.dimen.text_font_26);
    /**
     * 最大值
     */
    private int Maximum = 100;
    /**
     * 绘图起点坐标
     */
    private float startX = getResources().getDimension(R.dimen.text_font_50);
    /**
     * 改变位置
     */
    int bitMapLocation = 0;
    /**
     * 显示单位
     */
    private String unit = "分钟/公里";
    /**
     * 是否断层
     */
    private boolean faultage = true;

    /**
     * 是否开启绘制
     */
    private boolean close = false;
    /**
     * 内间距
     */
    private int paddingLeft = 0,paddingRight = 0;
    /**
     * 宽/高
     */
    private int width = 0,height = 0;
    /**
     * 是否正在绘制的标志
     */
    private boolean isSign = false;
    public ScaleplateDragView(Context context) {
        this(context,null);
    }

    public ScaleplateDragView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScaleplateDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every paint setting is reapplied on each draw. The thumb paint gets a shadow of radius
     * padding_13 offset by padding_6 and _padding_2, and the draw filter turns on antialiasing and
     * bitmap filtering for everything drawn on the canvas.
     */
    private void init(){
        textTopPaint.setColor(textTopTextColor);
        textTopPaint.setAntiAlias(true);
        textTopPaint.setTextSize(textTopTextSize);
        textTopPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));

        textBottomPaint.setColor(textBottomTextColor);
        textBottomPaint.setAntiAlias(true);
        textBottomPaint.setTextSize(textBottomTextSize);
        textBottomPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));
        //刻度盘主内容画笔
        scaleplatePaint.setAntiAlias(true);
        scaleplatePaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_2));
        scaleplatePaint.setColor(getResources().getColor(R.color.color_6b57fe));
        //阴影
        aBallPaint.setColor(getResources().getColor(R.color.white));
        aBallPaint.setShadowLayer(getResources().getDimension(R.dimen.padding_13),getResources().getDimension(R.dimen.padding_6),getResources().getDimension(R.dimen._padding_2),getResources().getColor(R.color.color_7faaaaaa));
        //抗锯齿
        pfd = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        canvas.setDrawFilter(pfd);
        // The padding and size stored here are also used by getValid, so touch bounds follow the
        // most recently drawn layout.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        width = getWidth();
        height = getHeight();

        // The alpha of the whole view shows whether dragging is enabled.
        if(!close){
            setAlpha(0.5f);
        }else {
            setAlpha(1.0f);
        }
        //绘制滑块
        sign(canvas);
    }
    /**
     * 标记
     * 切点绘制，横向轴为主体，纵向轴为辅助线
     * 滑块坐标系从来左往右
     * @param canvas 画布
     */
    private void sign(Canvas canvas){
        // isSign is set before drawing and cleared after it, so sign does not start another pass
        // while one is running. The track runs from paddingLeft + radius to width - paddingRight -
        // radius, which gives a usable length of wth. For example, width 400, paddings of 20 and a
        // 26 px thumb give wth 334, and a touch at x 187 gives round((187-20-13)/334*100) = 46.
        if (!isSign) {
            //正在绘制时不重复绘制
            isSign = true;
            /*
             * 起点进行比例的
             * 起点
             * 绘制有效长度 = 控件宽度 - 内间距 - signCircleDiameter
             */
            float wth = (width - paddingLeft -paddingRight)-signCircleDiameter;
            //根据触摸起点换算刻度
            if (startX!=-1){
                //（起点-控件左边距- 滑块半径）/绘制有效长度
                bitMapLocation = Math.round((this.startX - paddingLeft-(signCircleDiameter/2f))/wth*Maximum);
                //小于、大于的判断
                if(bitMapLocation<0){
                    // A touch left of the track start gives a negative level: x 10 gives
                    // round(-23/334*100) = -7, which is clamped to 0.
                    bitMapLocation = 0;
                }
                // A touch past the track end gives more than Maximum and is clamped to it.
                if(bitMapLocation>Maximum){
                    bitMapLocation = Maximum;
                }
            }
            //滑块的位置 = 有效长度* 当前刻度的比值，得出离起点的距离，然后在加上起点得出，左边到右边
            //左内间距 + 滑块半径 +（有效长度 * 刻度比值）
            float sum = ((float) bitMapLocation*wth/ (float) Maximum)+paddingLeft+(signCircleDiameter/2f);
            //绘制轨道
            //设置轨道画笔
            if(faultage){
                //设置画笔颜色
                scaleplatePaint.setColor(getResources().getColor(R.color.color_6b57fe));
                //断层，中间小球滑动过后的样式
                //绘制起点 - 滑块半径
                canvas.drawRoundRect(new RectF(paddingLeft+signCircleDiameter/2f,(height / 2) - getResources().getDimension(R.dimen.padding_3),sum,(height / 2)+getResources().getDimension(R.dimen.padding_3)),getResources().getDimension(R.dimen.padding_6),getResources().getDimension(R.dimen.padding_6),scaleplatePaint);
                // sum, the thumb centre, maps the level back to x: level 46 gives 46*334/100 + 20
                // + 13 ≈ 186.6. The purple part of the track ends there, and this grey part runs
                // to the track end. Both parts are 2*padding_3 high and centred vertically.
                scaleplatePaint.setColor(getResources().getColor(R.color.color_e0e0e0));
                //绘制轨道 - 终点 - 滑块半径
                canvas.drawRoundRect(new RectF(sum,(height / 2) - getResources().getDimension(R.dimen.padding_3), width -paddingRight-signCircleDiameter/2f, (height / 2)+getResources().getDimension(R.dimen.padding_3)),getResources().getDimension(R.dimen.padding_6),getResources().getDimension(R.dimen.padding_6),scaleplatePaint);
                //滑块
                scaleplatePaint.setColor(getResources().getColor(R.color.color_6b57fe));
            } else {
                //连续条
                scaleplatePaint.setColor(getResources().getColor(R.color.color_6b57fe));
                //绘制轨道 - 填充路径背景：圆角为 padding_6
                //绘制起点 - 滑块半径  终点 控件宽度 - 内间距 - 滑块半径
                canvas.drawRoundRect(new RectF(paddingLeft+ signCircleDiameter/2f,(height / 2) - getResources().getDimension(R.dimen.padding_3), width -paddingRight-signCircleDiameter/2f, (height / 2)+getResources().getDimension(R.dimen.padding_3)),getResources().getDimension(R.dimen.padding_6),getResources().getDimension(R.dimen.padding_6),scaleplatePaint);
            }
            //刻度盘
            //定位滑块坐标位置
            // 参数1：x轴坐标
            // 参数2：y轴坐标
            // 参数3：半径
            // 参数4：画笔
            canvas.drawCircle(sum,(height / 2),signCircleDiameter/2f,aBallPaint);
            //绘制角标
            Path path = new Path();
            // The marker triangle has a base 2*padding_4 wide placed padding_6 + padding_5 above
            // the top of the thumb, with its tip padding_5 above the thumb, so it points down at
            // it. It is drawn in purple in both track styles.
            path.moveTo(sum - getResources().getDimension(R.dimen.padding_4), (height / 2) -(signCircleDiameter/2f)-getResources().getDimension(R.dimen.padding_6)-getResources().getDimension(R.dimen.padding_5));
            path.lineTo(getResources().getDimension(R.dimen.padding_4)+sum, (height / 2) -(signCircleDiameter/2f)-getResources().getDimension(R.dimen.padding_6)-getResources().getDimension(R.dimen.padding_5));
            path.lineTo(sum,(height / 2) -(signCircleDiameter/2f)-getResources().getDimension(R.dimen.padding_5));
            path.close();
            canvas.drawPath(path, scaleplatePaint);
            //滑块刻度盘 - 上 - 文字数值
            if(onSlideListener!=null){
                // The label is drawn only when a listener is set. It is centred on the thumb by
                // subtracting half its measured width, with its baseline padding_13 above the top
                // of the thumb.
                String valueText = onSlideListener.getValue(bitMapLocation);
                //文字宽度的一半，居中于滑块
                float valueWidth = textTopPaint.measureText(valueText);
                canvas.drawText(valueText,sum-(valueWidth/2),(height / 2) -(signCircleDiameter/2f)-getResources().getDimension(R.dimen.padding_13),textTopPaint);
            }
            //滑块刻度盘 - 下 - 文字 - 单位
            float tWith = textBottomPaint.measureText(unit);
            // The unit text is right-aligned to the end of the track, with its baseline padding_14
            // above the bottom of the view.
            canvas.drawText(unit,width - paddingRight-signCircleDiameter/2f-tWith,height-getResources().getDimension(R.dimen.padding_14),textBottomPaint);
            //标志结束绘制
            isSign = false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //判断是否可以拖动
        if (close) {
            // When close is false the switch is skipped, but returning true still consumes the
            // whole gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {//按下事件
                    // Down and move events inside the thumb band store the raw x and redraw, and
                    // the level is derived from it during the draw. A move that leaves the band is
                    // ignored, so the thumb stays at the last valid position.
                    if (getValid(event)) {
                        this.startX = event.getX();
                        invalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {//移动事件
                    if (getValid(event)) {
                        this.startX = event.getX();
                        invalidate();
                    }
                    break;
                }
                // Cancel falls through to up so that the listener is told the final level in both
                // cases; this is the level computed by the most recent draw.
                case MotionEvent.ACTION_CANCEL:
                    //取消
                case MotionEvent.ACTION_UP: //抬起
                    //移动结束
                    if(onSlideListener!=null){
                        onSlideListener.cancel(this.bitMapLocation);
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }
    /**
     * 判断是否可以移动
     * @param event 点击事件
     * @return 是否可以移动
     */
    private boolean getValid(MotionEvent event) {
        //获取点击的坐标
        float x = event.getX();
        float y = event.getY();
        // A point is accepted only if it lies between the left and right padding and within a band
        // one thumb diameter high, centred vertically.
        boolean inside = true;
        if(x>(width - paddingRight)){
            inside = false;
        }else if(x<paddingLeft){
            inside = false;
        }
        if(y>((height / 2) + signCircleDiameter/2f)){
            inside = false;
        }else if(y < ((height / 2) - (signCircleDiameter/2f))){
            inside = false;
        }
        return inside;
    }

    /**
     * This setter and the ones below only store a value; the view redraws on notifyDataSetChanged
     * or on the next accepted touch.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setFaultage(boolean faultage) {
        this.faultage = faultage;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
    /**
     * 通知更新
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setMaximum(int maximum) {
        //最大数值
        this.Maximum = maximum;
    }

    /**
     * 设置位置
     * @param bitMapLocation mv
     */
    public void setBitMapLocation(int bitMapLocation) {
        // Setting startX to -1 makes the next draw use this level instead of converting a touch
        // position. The level is clamped to the Maximum set at this moment, so setMaximum should
        // be called first.
        this.startX = -1;
        if(bitMapLocation>Maximum){
            bitMapLocation = Maximum;
        }
        if(bitMapLocation<0){
            bitMapLocation = 0;
        }
        this.bitMapLocation = bitMapLocation;
    }

    public int getBitMapLocation(){
        // Returns the level as last set here or as computed from a touch by the most recent draw.
        return this.bitMapLocation;
    }
}

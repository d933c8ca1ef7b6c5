/*
 * Draws a filled speech bubble: a rounded rectangle with a triangular pointer on its top or bottom
 * edge. The colour, corner radius, pointer height and pointer placement come from the BubbleView
 * styled attributes, and setLocation can later change the placement and redraw. The horizontal
 * position of the pointer is worked out from distance and direction on every draw.
 */
package com.belsaren.health.project.tool.control.combination.sole;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

/*
 * 气泡view
 */
public class BubbleView extends View {
    //气泡画笔
    private Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    //气泡颜色
    private int bubbleColor;
    //尖角高度
    private float sharpCornerHeight;
    //气泡距离
    float distance = -1;
    //尖角方向，判断气泡距离起点/终点
    int direction = 0;
    //气泡方向
    int bubbleDirection = 3;
    //气泡圆角
    private float circular;
    public BubbleView(Context context) {
        this(context,null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read by index within R.styleable.BubbleView: 0 is the colour, 1 the
        // bubble direction (default 3), 2 the corner radius, 3 the direction, 4 the distance
        // (default -1, meaning centred) and 5 the pointer height.
        super(context, attrs, defStyle);
        //获取自定义参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleView, defStyle, 0);
        //尖角高度
        sharpCornerHeight = a.getDimensionPixelSize(5, (int) getResources().getDimension(R.dimen.padding_12));
        //气泡颜色
        bubbleColor = a.getColor(0, getResources().getColor(R.color.color_333333));
        //气泡圆角
        circular = a.getDimensionPixelSize(2, (int) getResources().getDimension(R.dimen.padding_4));
        //气泡位置
        bubbleDirection = a.getInt(1, 3);
        //父view屏幕移动距离
        distance = a.getDimensionPixelSize(4,-1);
        //方向
        direction = a.getInt(3,0);
        a.recycle();
        /**
         * 初始化画笔
         */
        init();

    }

    private void init(){
        bubblePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        //设置画笔颜色
        bubblePaint.setColor(bubbleColor);

        //============气泡============//
        //设置画笔颜色
        bubblePaint.setColor(bubbleColor);
        //获取View/气泡宽高
        int bubbleWidth = getWidth();
        // median is the base width of the pointer: a pointer height of 12 px gives 12*2/1.7 ≈ 14.1
        // px, so the base spans d ± 7.06.
        int bubbleHeight = getHeight();
        //三角形边长
        float median = sharpCornerHeight*2/1.7f;
        //距离
        float d = distance;
        //是否基于中心点绘制
        if(d==-1){
            // A distance of -1 centres the tip, so a 200 px wide view gives d = 100. Otherwise the
            // distance is measured from the left edge when direction is 0 and from the right edge
            // for any other value, so distance 30 with direction 1 gives d = 170.
            d = bubbleWidth/2;
        }else {
            //基于右侧绘制,三角形-终点
            if(direction!=0){
                d = bubbleWidth-distance;
            }
        }
        // With bubbleDirection 1, the body starts below a top strip of pointer height and the tip
        // touches y 0. With 3, the body leaves a bottom strip and the tip touches the bottom edge.
        // Any other value leaves the path empty and draws no body at all.
        Path path = new Path();
        //气泡方向
        switch (bubbleDirection) {
            //气泡朝上
            case 1: {
                //主体
                canvas.drawRoundRect(new RectF(0,sharpCornerHeight,bubbleWidth, bubbleHeight),circular,circular,bubblePaint);
                //尖角
                path.moveTo(d-median / 2,sharpCornerHeight);
                path.lineTo(d+median / 2,sharpCornerHeight);
                path.lineTo(d,0);
                path.close();
                //绘制尖角
                canvas.drawPath(path, bubblePaint);
                break;
            }
            //气泡朝下
            case 3: {
                //主体
                canvas.drawRoundRect(new RectF(0, 0, bubbleWidth, bubbleHeight-sharpCornerHeight),circular,circular,bubblePaint);
                //尖角
                path.moveTo(d-median / 2, bubbleHeight-sharpCornerHeight);
                path.lineTo(d+median / 2,bubbleHeight-sharpCornerHeight);
                path.lineTo(d, bubbleHeight);
                path.close();
                break;
            }
            default:
                break;
        }
        //绘制尖角
        canvas.drawPath(path, bubblePaint);
    }

    /**
     * 设置气泡位置
     * @param distance 距离
     * @param direction 方向
     * @param bubbleDirection 气泡位置
     */
    public void setLocation(float distance, int direction, int bubbleDirection) {
        // All three values are stored before invalidate, so the redraw uses them together.
        this.distance = distance;
        this.direction = direction;
        this.bubbleDirection = bubbleDirection;
        invalidate();
    }
}

/*
 * Draws a ring of overlapping round badges, one per behaviour tag, onto a View. A caller passes
 * the tag list to setBehaviorTagRespsBeans and then calls notifyDataSetChanged. onDraw sizes
 * everything from the width stored in onSizeChanged and picks a layout by tag count: one large
 * centred badge, two side by side, or three to five spaced evenly round the centre. Each tag's
 * type indexes the label list loaded in init, which supplies its image or colour. The last badge
 * of a ring is drawn with the part under the first badge removed, so the first badge appears on
 * top and the chain closes.
 */
package com.belsaren.health.project.tool.control.imageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;
import com.belsaren.health.project.module.controller.beanUtil.BehaviorLabelUtils;

import java.util.List;

public class MoreCircleImageView extends View {
    private static final String TAG = "MoreCircleImageView";
    //画笔
    private Paint linePaint = new Paint();
    //创建经过边距计算之后的圆形头像的半径
    private float centreCircleRadius;
    private float smallCircleRadius;

    //头像框的宽高
    private float width;
    private float height;

    /**
     * Loaded once in init and indexed by each tag's getTagType(), so every tag type must be a
     * valid position in it or get() throws.
     */
    List<BehaviorLabel> behaviorLabelList;
    List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> behaviorTagRespsBeans;
    /**
     * Number of badges actually placed, the smaller of the tag count and maxSize; MoreCircle sets
     * it and setBitmapToRound reads it.
     */
    private int practicalLineSize =5;
    private int maxSize=5;

    //画笔之间的角度
    private float angle=45;
    //圆的间隙
    private float whiteBase =getResources().getDimension(R.dimen.padding_1_5);
    public MoreCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MoreCircleImageView(Context context) {
        this(context,null);
    }

    public MoreCircleImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    //设置画笔的宽高
    private void init() {
        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(whiteBase);
        linePaint.setStyle(Paint.Style.STROKE);
        BehaviorLabelUtils labelUtils=new BehaviorLabelUtils();

        //通过行为label的工具类获取自己需要的匹配的表
        behaviorLabelList=labelUtils.getMap();
    }

    /**
     * Radii derive from the width alone; the height only sets the vertical centre.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height=h;
        width=w;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 通过判断数据个数来设置绘制方法，如果只有1或2 ，那就规定特定的显示方式
        if (behaviorTagRespsBeans==null||behaviorTagRespsBeans.size()==0){
            return;
        }
        //画出中心圆的半径，好有个参考
        centreCircleRadius =(float)(width-width/3.414*2)/2;
        switch (behaviorTagRespsBeans.size()){
            //根据规则数据长度是0
            case 0:
                break;
                //点数个数是1时候,根据规则 ，可以进去drawbitmap绘制了
            case 1:
                oneCircle(canvas);
                break;
                //点数个数是2时候,根据规则 ，进去绘制TwoCircle方法
            case 2:
                TwoCircle(canvas);
                break;
                //点数个数大于等于3,根据规则 ，进去绘制MoreCircle方法
            default:
                MoreCircle(canvas);
                break;
        }
    }
    //第一个小圆的起始角度偏移，从正上方开始排列
    float rotationAngle =90;

    //一个点的时候，绘制一个大点，显示一个大点
    private void oneCircle(Canvas canvas) {
        // Radius is three tenths of the width, so width 200 gives 60.
        BehaviorLabel behaviorLabel = behaviorLabelList.get(behaviorTagRespsBeans.get(0).getTagType());
        setBitmap(canvas, width /2, height /2,
                width / 10 * 3,
                behaviorLabel.getImg(),
                whiteBase);
    }

    //两点绘制
    private void TwoCircle(Canvas canvas) {
        // At width 341.4 the two centres are 141.4 apart against a diameter of 170.7, so they
        // overlap and the second, drawn later, covers the first.
        smallCircleRadius =width/4;
        BehaviorLabel behaviorLabel = behaviorLabelList.get(behaviorTagRespsBeans.get(0).getTagType());
        setBitmap(canvas, width /2- centreCircleRadius, height /2, smallCircleRadius, behaviorLabel.getImg(), whiteBase);
        BehaviorLabel behaviorLabel1 =behaviorLabelList.get(behaviorTagRespsBeans.get(1).getTagType());
        setBitmap(canvas, width /2+ centreCircleRadius, height /2, smallCircleRadius, behaviorLabel1.getImg(), whiteBase);
    }

    //三个及以上的点
    //最多显示5个，达到5个时小圆按比例缩小并改为纯色，否则显示图片；最后一个小圆与第一个小圆衔接
    private void MoreCircle(Canvas canvas) {
        smallCircleRadius = centreCircleRadius ;
        // Badges beyond the fifth are never drawn.
        if (behaviorTagRespsBeans.size()>=maxSize){
            practicalLineSize=5;
        }else {
            practicalLineSize =behaviorTagRespsBeans.size();
        }
        switch (practicalLineSize){
            case 0:
            case 1:
            case 2:
                break;
            case 3:
            case 4:
                smallCircleRadius= centreCircleRadius;
                break;
            case 5:
                smallCircleRadius = width/4.8f;
                break;
        }
        // 120 degrees apart for three badges, 90 for four, 72 for five.
        float angle=360/(float) practicalLineSize;
        Log.d(TAG, "MoreCircle: "+angle);
        for (int i=0;i<practicalLineSize -1;i++){
            // Badge i sits at angle*i-90 degrees; the minus before cos mirrors x, so i=0 is
            // straight above the centre and, for four badges, i=1 is left, i=2 below and i=3
            // right.
            float circleX = width /2-centreCircleRadius * (float) Math.cos((-rotationAngle +angle*i) * Math.PI / 180);
            float circleY = height /2+centreCircleRadius * (float) Math.sin((-rotationAngle +angle*i) * Math.PI / 180);
            BehaviorLabel behaviorLabel =behaviorLabelList.get(behaviorTagRespsBeans.get(i).getTagType());
            // The fill radius is reduced by half the ring width, so the white stroke drawn at the
            // full radius covers its edge.
            if (practicalLineSize >=maxSize){
                drawArc(canvas, circleX, circleY, smallCircleRadius- whiteBase /2, behaviorLabel.getDeepColor());
                if (whiteBase !=0){
                    canvas.drawArc(new RectF(circleX- smallCircleRadius, circleY- smallCircleRadius,
                            circleX+ smallCircleRadius, circleY+ smallCircleRadius)
                            , 0, 360, false, linePaint);
                }
            }else {
                setBitmap(canvas, circleX, circleY, smallCircleRadius, behaviorLabel.getImg(),
                        whiteBase);
            }
        }

        // The last badge would cover the first, so it receives the first badge's centre (the i=0
        // case above) and label and leaves that overlap to it.
        int i= practicalLineSize -1;
        float circleX = width /2-centreCircleRadius * (float) Math.cos((-rotationAngle +angle*i) * Math.PI / 180);
        float circleY = height /2+centreCircleRadius * (float) Math.sin((-rotationAngle +angle*i) * Math.PI / 180);
        BehaviorLabel behaviorLabel = behaviorLabelList.get(behaviorTagRespsBeans.get(i).getTagType());
        setBitmapToRound(canvas,circleX,circleY,smallCircleRadius,behaviorLabel,whiteBase,
                width /2-centreCircleRadius * (float) Math.cos(-rotationAngle * Math.PI / 180),
                height /2+centreCircleRadius * (float) Math.sin(-rotationAngle * Math.PI / 180),
                behaviorLabelList.get(behaviorTagRespsBeans.get(0).getTagType()));
    }

    /**
     * The float parameter linePaint is the ring width and shadows the field, hence this.linePaint
     * below. With radius 60, ring 3 and a 100-pixel image, scale = 114/100 = 1.14, and the
     * translation centres the scaled image on the badge.
     */
    private void setBitmap(Canvas canvas, float circleX, float circleY, float smallCircleRadius,  int resId, float linePaint) {
        Bitmap bitmap=BitmapFactory.decodeResource(this.getResources(),resId);
        Matrix matrix = new Matrix();
        float scale = ((smallCircleRadius- linePaint/2)*2) / bitmap.getWidth();
        matrix.postScale(scale, scale);
        matrix.postTranslate(circleX-bitmap.getWidth()*scale/2,circleY-bitmap.getHeight()*scale/2);
        if (linePaint !=0){
            //画出小圆外边缘的那一层皮
            canvas.drawArc(new RectF(circleX- smallCircleRadius, circleY- smallCircleRadius,
                    circleX+ smallCircleRadius, circleY+ smallCircleRadius)
                    , 0, 360, false, this.linePaint);
        }

        canvas.drawBitmap(bitmap,matrix,this.linePaint);
    }

    private static final int MIDDLE= 0xFF424242;
    //提供绘制圆环中拼接的能力，这个方法为通用方法，可以实现显示一类图片的环绕
    /*
    x的清零偏移
    y的纵向的偏移
    smallCircleRadius 小球的半径
    label 小球的标签
    whiteBase 小球的滤镜 边缘线
    centerX&centerY 第一个小球的坐标
    nextLabel 下一个元素的标签
     */
    private void setBitmapToRound(Canvas canvas, float circleX, float circleY, float smallCircleRadius, BehaviorLabel label, float whiteBase, float centerX, float centerY, BehaviorLabel nextLabel) {


        Bitmap bitmap1=BitmapFactory.decodeResource(this.getResources(),label.getImg());
        Bitmap output = null;

        // side is the distance between the two centres. For equal radii, angleRad is the
        // half-angle of this badge's arc that lies inside the first badge; acos needs side <=
        // 2*radius. With four badges at radius 70.7: side = 100, so angleRad = acos(50/70.7) = 45.
        float side=(float) Math.sqrt(Math.pow((centerX-circleX),2)+Math.pow(centerY-circleY,2));
        float angleRad = (float) (Math.acos(side/2/smallCircleRadius)*180/Math.PI);
        // When the first badge lies to the left, as in every ring MoreCircle builds, 90+halfRed is
        // the canvas angle (clockwise from +x) pointing at it. In the four-badge case halfRed =
        // 135, which gives 225.
        float halfRed = (float) (Math.acos((centerY-circleY)/side)*180/Math.PI);
        float centerAngle = 90-halfRed;
        // Outline everything except the 2*angleRad span facing the first badge; for four badges
        // that is a start of 270 and a sweep of 270, skipping 180 to 270.
        canvas.drawArc(new RectF(circleX- smallCircleRadius, circleY- smallCircleRadius,
                circleX+ smallCircleRadius, circleY+ smallCircleRadius)
                ,90+halfRed+angleRad,360- angleRad*2, false,
                this.linePaint);

        //第二部 显示两个
        output = Bitmap.createBitmap((int)smallCircleRadius*2,(int)smallCircleRadius*2,Bitmap.Config.ARGB_8888);
        Canvas canvas1=new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(MIDDLE);
        Path path=new Path();
        // Filling an open arc closes it with a chord, so the mask is the disc minus the segment
        // facing the first badge.
        path.addArc(0,0,smallCircleRadius*2,smallCircleRadius*2,90+halfRed+angleRad,360- angleRad*2);
        canvas1.drawARGB(0, 0, 0, 0);
        canvas1.drawPath(path,paint);
        // SRC_IN keeps only the pixels inside that mask, so the colour or image takes the notched
        // shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (practicalLineSize >=5){
            paint.setColor(getResources().getColor(label.getDeepColor()));
            paint.setStyle(Paint.Style.FILL);
            canvas1.drawCircle(smallCircleRadius,smallCircleRadius,smallCircleRadius,paint);
        }else {
            Matrix matrix = new Matrix();
            float scale = smallCircleRadius * 2 / bitmap1.getWidth();
            matrix.postScale(scale, scale);
            canvas1.drawBitmap(bitmap1,matrix,paint);
        }



        //第三步绘制最后的圈，
        //第一步获取
        Bitmap output1 = Bitmap.createBitmap((int) smallCircleRadius*2, (int) smallCircleRadius*2, Bitmap.Config.ARGB_8888);
        Canvas canvas2=new Canvas(output1);
        paint.setXfermode(null);
        canvas2.drawBitmap(output,new Matrix(),paint);

        //第二步重新定义paint
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // setColor restores opacity in the colour branch; the image branch keeps alpha 0, so its
        // SRC_IN draw clears pixels.
        paint.setAlpha(0);
        if (practicalLineSize >=5){
            paint.setColor(linePaint.getColor());
            paint.setStrokeWidth(whiteBase);
            // The offset rectangle is the first badge's bounds in local coordinates. The filled
            // chord segment is centred on the direction toward this badge and widened by 10
            // degrees each side; for four badges it starts at 350 and sweeps 110.
            canvas2.drawArc(new RectF(0+centerX-circleX,0+centerY-circleY,
                    smallCircleRadius*2+centerX-circleX,smallCircleRadius*2+centerY-circleY)
                    ,360-(centerAngle+angleRad)-10,angleRad*2+20, false,paint);
            paint.setColor(getResources().getColor(nextLabel.getDeepColor()));
            // Because this disc is inset by half the ring width, a white rim remains between the
            // badges.
            canvas2.drawCircle(smallCircleRadius+centerX-circleX,smallCircleRadius+centerY-circleY,smallCircleRadius- whiteBase /2,paint);
        }else {
            Path path1=new Path();
            // Clears this badge's pixels within the first badge's bounds, grown by half the ring
            // width, so the first badge on the main canvas shows through.
            path1.addArc(0+centerX-circleX-whiteBase /2,0+centerY-circleY-whiteBase /2,smallCircleRadius*2+centerX-circleX+whiteBase /2,smallCircleRadius*2+centerY-circleY+whiteBase /2,360-(centerAngle+angleRad)-10,angleRad*2+20);
            canvas2.drawPath(path1,paint);
        }


        paint.setAlpha(255);
        //第三步 绘制圆环
        Matrix matrix = new Matrix();
        // Shrinks the square to the same diameter setBitmap uses, 2*radius minus the ring width,
        // so the partial outline drawn earlier shows as the ring.
        float scale = ((smallCircleRadius- whiteBase /2)*2) / output1.getWidth();
        matrix.postScale(scale, scale);
        matrix.postTranslate(circleX-output1.getWidth()*scale/2,circleY-output1.getHeight()*scale/2);
        canvas.drawBitmap(output1,matrix,this.linePaint);
    }

    /**
     * Fills a solid disc in the colour resource resId.
     */
    private void drawArc(Canvas canvas, float circleX, float circleY, float smallCircleRadius, int resId) {
        Paint paint=new Paint();
        paint.setColor(getResources().getColor(resId));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(circleX,circleY,smallCircleRadius,paint);
    }
        /**
         * 将bitmap转换成圆形的bitmap
         */
    public static Bitmap toRoundBitmap(Bitmap bmp) {
        // Takes a centred square from a wide bitmap, or the top square from a tall one, and masks
        // it to a circle. For example, 200x100 gives clip 50, source (50,0,150,100) and a 100x100
        // result with corner radius 50.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        float roundPx = 0;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            // Integer division, so an odd side of 101 gives a radius of 50.
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        //截取图片
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
                (int) dst_bottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        //这个代码决定圆圈
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, src, dst, paint);
        return output;
    }

    public List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> getBehaviorTagRespsBeans() {
        return behaviorTagRespsBeans;
    }

    /**
     * Stores the reference only; nothing is redrawn until notifyDataSetChanged or another
     * invalidate.
     */
    public void setBehaviorTagRespsBeans(List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> behaviorTagRespsBeans) {
        this.behaviorTagRespsBeans = behaviorTagRespsBeans;
    }
    public void notifyDataSetChanged(){
        invalidate();
    }
}

/*
 * Draws a 10 by 10 stress-versus-fatigue grid. onSizeChanged stores the view size, and onDraw
 * splits the area inside the paddings into ten columns and ten rows. It then paints the zone
 * strips and axis labels, the outlined cell grid, and finally the marked cells from matrixListList
 * on top. Each cell falls into one of four nested zones, chosen by the same row and column
 * thresholds in drawBackground and drawcontent. These zones line up with the 2-3-3-2 column bands
 * under the grid and the 3-3-2-2 row bands at its left. One shared Paint is reused by every
 * drawing step, so each step sets the style, color and sizes it relies on before drawing.
 */
package com.belsaren.health.project.tool.control.tabulation.pressureFatigued;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 压力疲劳矩阵视图
 */
public class StressFatiguedMoreView extends View {

    /**
     * Thickness of the colored zone strips along the bottom edge and, once rotated, along the left
     * edge.
     */
    private float coordinateAxisHeight=getResources().getDimension(R.dimen.padding_18);
    /**
     * Set only in onSizeChanged and read by all drawing code to place the grid, strips and labels.
     */
    private float height;
    private float width;
    /**
     * The four paddings frame the grid; the left and right ones also hold the vertical zone strip
     * and the stacked fatigue label.
     */
    private float leftPadding=getResources().getDimension(R.dimen.padding_35);
    private float rightPadding=getResources().getDimension(R.dimen.padding_27);
    private float topPadding=getResources().getDimension(R.dimen.padding_23);
    private float bottomPadding=getResources().getDimension(R.dimen.padding_26);
    /**
     * Size of one grid cell, recomputed at the start of every onDraw, so the starting value 1 is
     * overwritten before any drawing reads it.
     */
    private float per_width=1;
    private float per_height=1;
    /**
     * Cells to highlight; drawcontent walks this list on every draw, so it must not be null.
     */
    private List<MatrixList> matrixListList=new ArrayList<>();
    /**
     * Shared by the axis, grid and cell drawing; anti-aliasing is switched on once in the
     * constructor.
     */
    private Paint paint=new Paint();

    public StressFatiguedMoreView(Context context) {
        this(context,null);
    }

    public StressFatiguedMoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StressFatiguedMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ten equal columns and rows fill the space inside the paddings; with a width of 1080 and
        // side paddings of 35 and 27 px, each column is (1080-35-27)/10 = 101.8.
        per_width=(width-leftPadding-rightPadding)/10;
        per_height=(height-topPadding-bottomPadding)/10;
        // The grid is stroked after the strips, and the marked cells are painted last so their
        // fills and icons sit over the grid circles.
        drawCoordinateAxis(canvas);
        drawBackground(canvas);
        drawcontent(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height=h;
        this.width=w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The mode is read from the height spec; when the height is not exact, it is derived from
        // the width so the area inside the paddings is square. For example, width 400 with side
        // paddings 35+27 and top/bottom 23+26 gives 400-62+49 = 387.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(widthMode!= MeasureSpec.EXACTLY){
            heightSize= (int) (widthSize-leftPadding-rightPadding+topPadding+bottomPadding);
        }
        // The measurement from the super call is replaced by this explicit size.
        setMeasuredDimension(widthSize,heightSize);
    }

    private void drawCoordinateAxis(Canvas canvas) {
        // The bottom strip runs from coordinateAxisHeight above the bottom edge down to the edge
        // itself, inside the bottom padding.
        float top=height-coordinateAxisHeight;
        float startX=leftPadding;
        paint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(getResources().getColor(R.color.color_cce4ff));
        // Four bands 2, 3, 3 and 2 columns wide, each with its label centered horizontally; with a
        // strip 18 high and text 10, the baseline sits (18-10)/2 = 4 above the bottom edge.
        canvas.drawRoundRect(new RectF(startX,top,startX+2*per_width,height),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_368ae0));
        canvas.drawText("轻松区",(2*per_width-paint.measureText("轻松区"))/2+startX,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        // Each band starts where the previous one ended, so the four widths add up to all ten
        // columns.
        startX+=2*per_width;
        paint.setColor(getResources().getColor(R.color.color_bbf1e3));
        canvas.drawRoundRect(new RectF(startX,top,startX+3*per_width,height),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_0aab83));
        canvas.drawText("正常区",(3*per_width-paint.measureText("正常区"))/2+startX,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        startX+=3*per_width;
        paint.setColor(getResources().getColor(R.color.color_ffefcd));
        canvas.drawRoundRect(new RectF(startX,top,startX+3*per_width,height),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_0db04c));
        canvas.drawText("中等区",(3*per_width-paint.measureText("中等区"))/2+startX,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        startX+=3*per_width;
        paint.setColor(getResources().getColor(R.color.color_febfbf));
        canvas.drawRoundRect(new RectF(startX,top,startX+2*per_width,height),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_e65b5b));
        canvas.drawText("高区",(2*per_width-paint.measureText("高区"))/2+startX,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        // 纵轴分区先横向画到位图上，再旋转-90度贴到左侧
        Bitmap bitmap=Bitmap.createBitmap((int)per_height*10,(int)coordinateAxisHeight, Bitmap.Config.ARGB_8888);
        // The bitmap is ten rows long and as thick as the strip; the int cast truncates per_height
        // before multiplying by ten, so its length can fall short of the grid height by up to ten
        // pixels.
        Canvas bmCanvas=new Canvas(bitmap);

        // The left strip is laid out horizontally in bands 3, 3, 2 and 2 rows long, with the first
        // band at x 0.
        float bmStartX=0;
        paint.setColor(getResources().getColor(R.color.color_cce4ff));
        bmCanvas.drawRoundRect(new RectF(bmStartX,0,bmStartX+3*per_height,coordinateAxisHeight),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_368ae0));
        // Baselines here are measured from the bitmap's top, so (strip height + text size)/2
        // centers the text in the band.
        bmCanvas.drawText("轻松区",(3*per_height-paint.measureText("轻松区"))/2+bmStartX,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        bmStartX+=3*per_height;
        paint.setColor(getResources().getColor(R.color.color_bbf1e3));
        bmCanvas.drawRoundRect(new RectF(bmStartX,0,bmStartX+3*per_height,coordinateAxisHeight),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_0aab83));
        bmCanvas.drawText("正常区",(3*per_height-paint.measureText("正常区"))/2+bmStartX,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        bmStartX+=3*per_height;
        paint.setColor(getResources().getColor(R.color.color_ffefcd));
        bmCanvas.drawRoundRect(new RectF(bmStartX,0,bmStartX+2*per_height,coordinateAxisHeight),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_0db04c));
        bmCanvas.drawText("中等区",(2*per_height-paint.measureText("中等区"))/2+bmStartX,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        bmStartX+=2*per_height;
        paint.setColor(getResources().getColor(R.color.color_febfbf));
        bmCanvas.drawRoundRect(new RectF(bmStartX,0,bmStartX+2*per_height,coordinateAxisHeight),0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_e65b5b));
        bmCanvas.drawText("高区",bmStartX+(2*per_height-paint.measureText("高区"))/2,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        Matrix matrix=new Matrix();
        // A -90 degree turn is counterclockwise, so the bitmap's left end, the relaxed band, ends
        // up at the bottom. That matches the three bottom rows drawBackground colors as the
        // relaxed zone.
        matrix.postRotate(-90);

        // The rotated copy swaps width and height, giving a strip coordinateAxisHeight wide and
        // about ten rows tall.
        Bitmap bm=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,false);

        // The same Matrix is reset to a pure translation: x centers the strip in the left padding
        // and y aligns its top with the grid's top edge.
        matrix.setTranslate((leftPadding-coordinateAxisHeight)/2,topPadding);
        canvas.drawBitmap(bm,matrix,paint);

        paint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        paint.setColor(getResources().getColor(R.color.color_b1bec5));
        // The 0 label is right-aligned a small gap left of the grid and hangs just below its
        // bottom-left corner; 100 sits past the top-right corner, and the stress title sits above
        // the grid's left edge.
        canvas.drawText("0",leftPadding- getResources().getDimension(R.dimen.padding_6)-paint.measureText("0"),height-bottomPadding+getResources().getDimension(R.dimen.padding_3)+ paint.getTextSize(),paint);
        canvas.drawText("100",width-rightPadding+getResources().getDimension(R.dimen.padding_1),topPadding-getResources().getDimension(R.dimen.padding_6),paint);
        canvas.drawText("精神压力",leftPadding-getResources().getDimension(R.dimen.padding_1),topPadding-getResources().getDimension(R.dimen.padding_9),paint);

        TextPaint textPaint=new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.color_b1bec5));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        textPaint.setAntiAlias(true);

        // Each character is on its own line, so the layout stacks the fatigue title vertically;
        // the 300 px width only needs to fit one character.
        StaticLayout staticLayout=new StaticLayout("身\n体\n疲\n劳", textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        // save and restore keep the translation below limited to the stacked label.
        canvas.save();
        // Halving the sum of the right padding and the glyph width centers the column in the right
        // padding; with padding 27 and glyph 12, its left edge is 19.5 from the right edge. Its
        // bottom lands padding_2 below the grid, and paint has the same text size as textPaint, so
        // the measurement matches.
        canvas.translate(width-(rightPadding+paint.measureText("身"))/2,height-bottomPadding+getResources().getDimension(R.dimen.padding_2)-staticLayout.getHeight());
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (int j = 0; j < 10; j++) {//y轴
            for (int i = 0; i < 10; i++) {//x轴
                // Zones nest: the top two rows or right two columns are high; otherwise rows 2-3
                // or columns 5-7 are middle; rows 7-9 in columns 0-1 are relaxed; the rest is
                // normal. E.g. i=3, j=5 passes the first two tests but fails j>6, so it is normal.
                if(j>1&&i<8){
                    if (j > 3 && i < 5) {
                        if (j > 6 && i < 2) {
                            paint.setColor(getResources().getColor(R.color.color_cce4ff));
                        } else {
                            paint.setColor(getResources().getColor(R.color.color_bbf1e3));
                        }
                    } else {
                        paint.setColor(getResources().getColor(R.color.color_fae3b2));
                    }
                }else {
                    paint.setColor(getResources().getColor(R.color.color_fad5d2));
                }
                // The stroke width is set per cell; drawcontent insets its fills by the same
                // dimension so this outline stays visible.
                paint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_5));
                canvas.drawRoundRect(new RectF(leftPadding+per_width*i,topPadding+per_height*j,leftPadding+per_width*i+per_width,topPadding+per_height*j+per_height),0,0,paint);

                // Each cell also gets an outlined circle whose radius is half the column width
                // minus a margin, so it follows the cell width even when cells are not square.
                canvas.drawCircle(leftPadding+per_width*i+per_width/2,topPadding+per_height*j+per_height/2,per_width/2-getResources().getDimension(R.dimen.padding_5),paint);
            }
        }
    }

    private void drawcontent(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);

        // A separate smaller white paint is used only for the "+" after 99.
        Paint smallPaint=new Paint();
        smallPaint.setTextSize(getResources().getDimension(R.dimen.text_font_6));
        smallPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        smallPaint.setColor(getResources().getColor(R.color.white));

        for (int i = 0; i < matrixListList.size(); i++) {
            MatrixList matrixList=matrixListList.get(i);
            // Rows are stored bottom-up but drawn top-down, so msAxis 2 becomes row 7; values
            // outside 0-9 on either axis are not clamped and land outside the grid.
            int msAxis=9-matrixList.getMsAxis();

            int img=0;
            // Cells with value 0 are skipped entirely.
            if(matrixList.getValue()!=0){
                // Uses the same origin and cell size as drawBackground, so the rectangle covers
                // exactly one grid cell.
                RectF rect=new RectF(leftPadding+per_width*matrixList.getPfAxis(),topPadding+per_height*msAxis,leftPadding+per_width*matrixList.getPfAxis()+per_width,topPadding+per_height*msAxis+per_height);
                //画背景框
                if(msAxis>1&&matrixList.getPfAxis()<8){
                    // These thresholds repeat drawBackground's, so the light fill and the icon
                    // match the zone of the grid cell beneath.
                    if(msAxis>3&&matrixList.getPfAxis()<5){
                        if(msAxis>6&&matrixList.getPfAxis()<2){
                            paint.setColor(getResources().getColor(R.color.color_eef6ff));
                            img=R.mipmap.icon_more_easy;
                        }else{
                            paint.setColor(getResources().getColor(R.color.color_effdfa));
                            img=R.mipmap.icon_more_normal;

                        }
                    }else{
                        paint.setColor(getResources().getColor(R.color.color_fff9ec));
                        img=R.mipmap.icon_more_middle;

                    }
                }else{
                    paint.setColor(getResources().getColor(R.color.color_fff6f6));
                    img=R.mipmap.icon_more_high;

                }
                // The fill is inset by the grid stroke width on each side, so the outline drawn
                // earlier still shows.
                RectF rectF1=new RectF(rect.left+getResources().getDimension(R.dimen.padding_0_5),rect.top+getResources().getDimension(R.dimen.padding_0_5),rect.right-getResources().getDimension(R.dimen.padding_0_5),rect.bottom-getResources().getDimension(R.dimen.padding_0_5));
                canvas.drawRoundRect(rectF1,0,0,paint);

                // A value of exactly 1 shows only the zone icon, centered; any other nonzero
                // value, including negatives, shows a small corner icon and a number.
                if(matrixList.getValue()==1){

                    Bitmap bitmap=BitmapFactory.decodeResource(getResources(),img);
                    Matrix matrix=new Matrix();
                    // The scale factor fixes the icon width at the target dimension, and the
                    // height scales by the same factor, keeping the aspect ratio.
                    float radio=getResources().getDimension(R.dimen.padding_25)/bitmap.getWidth();
                    matrix.postScale(radio,radio);
                    // Centering subtracts half the scaled icon size from the cell center on each
                    // axis.
                    float iconLeft=rect.left+per_width/2-bitmap.getWidth()*radio/2;
                    float iconTop=rect.top+per_height/2-bitmap.getHeight()*radio/2;

                    matrix.postTranslate(iconLeft,iconTop);
                    canvas.drawBitmap(bitmap,matrix,paint);
                }else{

                    Bitmap bitmap=BitmapFactory.decodeResource(getResources(),img);
                    Matrix matrix=new Matrix();
                    float radio=getResources().getDimension(R.dimen.padding_18)/bitmap.getWidth();
                    matrix.postScale(radio,radio);
                    // The small icon is right-aligned with a padding_2 margin inside the cell's
                    // top-right corner.
                    float iconLeft=rect.right-getResources().getDimension(R.dimen.padding_2)-bitmap.getWidth()*radio;
                    float iconTop=rect.top+getResources().getDimension(R.dimen.padding_2);

                    matrix.postTranslate(iconLeft,iconTop);
                    canvas.drawBitmap(bitmap,matrix,paint);

                    rectF1=new RectF(rect.left+getResources().getDimension(R.dimen.padding_3),rect.top+getResources().getDimension(R.dimen.padding_5),rect.right-getResources().getDimension(R.dimen.padding_5),rect.bottom-getResources().getDimension(R.dimen.padding_3));

                    // Corner radii near half the inset cell size make this a pill shape, still in
                    // the light zone color.
                    canvas.drawRoundRect(rectF1,(per_width-getResources().getDimension(R.dimen.padding_8))/2,(per_height-getResources().getDimension(R.dimen.padding_8))/2,paint);

                    // The zone tests are repeated to pick the saturated color for the inner pill
                    // that carries the number.
                    if(msAxis>1&&matrixList.getPfAxis()<8){
                        if(msAxis>3&&matrixList.getPfAxis()<5){
                            if(msAxis>6&&matrixList.getPfAxis()<2){
                                paint.setColor(getResources().getColor(R.color.color_3f8fe1));
                            }else{
                                paint.setColor(getResources().getColor(R.color.color_0aab83));
                            }
                        }else{
                            paint.setColor(getResources().getColor(R.color.color_ff9f44));
                        }
                    }else{
                        paint.setColor(getResources().getColor(R.color.color_ec5e5e));
                    }

                    // The inner pill is inset one step more on every side than the outer one,
                    // leaving a light ring around it.
                    rect=new RectF(rect.left+getResources().getDimension(R.dimen.padding_4),rect.top+getResources().getDimension(R.dimen.padding_6),rect.right-getResources().getDimension(R.dimen.padding_6),rect.bottom-getResources().getDimension(R.dimen.padding_4));
                    canvas.drawRoundRect(rect,(per_width-getResources().getDimension(R.dimen.padding_10))/2,(per_height-getResources().getDimension(R.dimen.padding_10))/2,paint);
                    paint.setColor(getResources().getColor(R.color.white));
                    paint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
                    paint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1_5));
                    // Values below 100 print as-is, centered on the pill by text width, with the
                    // baseline at (pill height + text size)/2 below its top.
                    if(matrixList.getValue()<100){
                        String text=String.valueOf(matrixList.getValue());
                        canvas.drawText(text,rect.left+(rect.width()-paint.measureText(text))/2,rect.top+(rect.height()+paint.getTextSize())/2,paint);
                    }else{
                        // Values of 100 or more are shown as "99" plus a smaller "+", centered
                        // together by their combined width; the "+" starts right after the
                        // measured "99".
                        String text="99";
                        String end="+";
                        float measureTextWidth=paint.measureText(text)+smallPaint.measureText(end);
                        canvas.drawText("99",rect.left+(rect.width()-measureTextWidth)/2,rect.top+(rect.height()+paint.getTextSize())/2,paint);
                        canvas.drawText(end,rect.left+(rect.width()-measureTextWidth)/2+paint.measureText(text),rect.top+(rect.height()+paint.getTextSize())/2,smallPaint);
                    }
                }
            }
        }
    }

    public List<MatrixList> getMatrixListList() {
        // Returns the list the view draws from, so changes made through it appear at the next
        // draw.
        return matrixListList;
    }

    public void setMatrixListList(List<MatrixList> matrixListList) {
        // Replaces the list reference, which is read only in onDraw, so the new cells appear at
        // the next draw; a null list would fail there.
        this.matrixListList = matrixListList;
    }

    /**
     * One marked cell of the grid and what to show in it.
     */
    public static class MatrixList {
        //横纵坐标
        private int pfAxis;
        /**
         * pfAxis picks the column from the left; msAxis counts rows from the bottom and is flipped
         * in drawcontent; both are expected in the range 0-9.
         */
        private int msAxis;

        //数据值（0不绘制，1只绘制图标，其他值绘制数量）
        private int value;

        public int getMsAxis() {
            return msAxis;
        }

        public void setMsAxis(int msAxis) {
            this.msAxis = msAxis;
        }

        public int getPfAxis() {
            return pfAxis;
        }

        public void setPfAxis(int pfAxis) {
            this.pfAxis = pfAxis;
        }

        /**
         * Values of 100 and above are drawn as 99+.
         */
        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

    }
}

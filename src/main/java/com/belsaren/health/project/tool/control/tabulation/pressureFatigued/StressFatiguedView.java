/*
 * Draws a 10 by 10 grid chart with a column index along the bottom and a row index up the left
 * side, and shades every cell by one of four nested zones. It also fills the cells listed in the
 * MatrixList entries with a zone colour and icon. onSizeChanged stores the view size, and onDraw
 * derives the cell size from it on every pass. onDraw then paints the axis strips and labels, the
 * grid, and the marked cells, in that order, so each layer covers the one before. All three
 * drawing methods share one Paint, and each sets the style it needs before drawing.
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

public class StressFatiguedView extends View {
    private float width;
    private float height;
    /**
     * Thickness of each zone strip, used for the bottom strip's height and the left strip's width.
     * This and the paddings below are read from resources once, at construction.
     */
    private float coordinateAxisHeight = getResources().getDimension(R.dimen.padding_18);
    private float leftPadding = getResources().getDimension(R.dimen.padding_35);
    private float rightPadding = getResources().getDimension(R.dimen.padding_27);
    private float topPadding = getResources().getDimension(R.dimen.padding_23);
    private float bottomPadding = getResources().getDimension(R.dimen.padding_26);
    /**
     * Cell width and height. They start at 1 and are recomputed at the start of each onDraw as one
     * tenth of the grid area inside the paddings.
     */
    private float per_width = 1;
    private float per_height = 1;
    private List<MatrixList> matrixListList = new ArrayList<>();
    private Paint paint;

    public StressFatiguedView(Context context) {
        this(context,null);
    }

    public StressFatiguedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StressFatiguedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the width and height that onSizeChanged stored, so the grid follows the current
        // size.
        per_width = (width-leftPadding-rightPadding)/10;
        per_height = (height-topPadding-bottomPadding)/10;
        drawCoordinateAxis(canvas);
        drawBackground(canvas);
        drawcontent(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The mode tested here comes from the height spec. Only an EXACTLY height keeps both spec
        // sizes as given.
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {// match_parent , accurate
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } else {// 制定 宽高比例
            // Makes the grid area inside the paddings as tall as it is wide, so cells come out
            // square. For example, width 400 with side paddings of 60 in total and top plus bottom
            // paddings of 50 gives 400 - 60 + 50 = 390. That leaves a grid height of 340, equal to
            // the grid width of 340.
            float desiredWidth = widthSpecSize - leftPadding - rightPadding + topPadding + bottomPadding;
            setMeasuredDimension(widthSpecSize, (int) desiredWidth);
        }
    }


    private void drawCoordinateAxis(Canvas canvas){
        // The bottom strip fills the last coordinateAxisHeight pixels of the view. Its four
        // segments are 2, 3, 3 and 2 cells wide, matching the column bands that drawBackground
        // uses.
        float top = height-coordinateAxisHeight;
        float left = leftPadding;
        paint.setTextSize(getResources().getDimension(R.dimen.text_font_10));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_f3f3f3));
        RectF r = new RectF(left,top,left+per_width*2,height);
        canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_999999));
        // Centres the label horizontally in its segment. The baseline sits half the leftover strip
        // height above the view's bottom edge.
        canvas.drawText("轻松区",left+(per_width*2-paint.measureText("轻松区"))/2,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        left = left+per_width*2;
        paint.setColor(getResources().getColor(R.color.color_ebebeb));
        r = new RectF(left,top,left+per_width*3,height);
        canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_999999));
        canvas.drawText("正常区",left+(per_width*3-paint.measureText("正常区"))/2,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        left = left+per_width*3;
        paint.setColor(getResources().getColor(R.color.color_dddddd));
        r = new RectF(left,top,left+per_width*3,height);
        canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_999999));
        canvas.drawText("中等区",left+(per_width*3-paint.measureText("中等区"))/2,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        left = left+per_width*3;
        paint.setColor(getResources().getColor(R.color.color_ec5e5e));
        r = new RectF(left,top,left+per_width*2,height);
        canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawText("高区",left+(per_width*2-paint.measureText("高区"))/2,height-(coordinateAxisHeight-paint.getTextSize())/2,paint);

        // The vertical strip is drawn flat into a bitmap as long as the grid is tall, with
        // segments of 3, 3, 2 and 2 cells. It is then rotated so that the first segment ends up at
        // the bottom.
        Bitmap bitmap = Bitmap.createBitmap((int)per_height*10 ,(int)coordinateAxisHeight, Bitmap.Config.ARGB_8888);
        Canvas _canvas = new Canvas(bitmap);
        top = 0;
        left = 0;
        paint.setColor(getResources().getColor(R.color.color_f3f3f3));
        r = new RectF(left,top,left+per_height*3,coordinateAxisHeight);
        _canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_999999));
        // In the flat bitmap the baseline (axis height + text size) / 2 centres the text
        // vertically within the strip.
        _canvas.drawText("轻松区",left+(per_height*3-paint.measureText("轻松区"))/2,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        left = left+per_height*3;
        paint.setColor(getResources().getColor(R.color.color_ebebeb));
        r = new RectF(left,top,left+per_height*3,coordinateAxisHeight);
        _canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_999999));
        _canvas.drawText("正常区",left+(per_height*3-paint.measureText("正常区"))/2,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        left = left+per_height*3;
        paint.setColor(getResources().getColor(R.color.color_dddddd));
        r = new RectF(left,top,left+per_height*2,coordinateAxisHeight);
        _canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.color_999999));
        _canvas.drawText("中等区",left+(per_height*2-paint.measureText("中等区"))/2,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        left = left+per_height*2;
        paint.setColor(getResources().getColor(R.color.color_ec5e5e));
        r = new RectF(left,top,left+per_height*2,coordinateAxisHeight);
        _canvas.drawRoundRect(r,0,0,paint);
        paint.setColor(getResources().getColor(R.color.white));
        _canvas.drawText("高区",left+(per_height*2-paint.measureText("高区"))/2,(coordinateAxisHeight+paint.getTextSize())/2,paint);

        //绘制竖直坐标轴
        Matrix matrix = new Matrix();
        // A -90 degree rotation turns the bitmap's left end into its bottom. The labels therefore
        // read bottom to top, and the lowest zone sits beside grid rows 7 to 9.
        matrix.postRotate(-90);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, false);
        matrix = new Matrix();
        // Centres the rotated strip horizontally inside the left padding and aligns its top with
        // the grid's top edge.
        matrix.setTranslate((leftPadding-coordinateAxisHeight)/2,topPadding);
        canvas.drawBitmap(bitmap2,matrix,paint);

        //绘制坐标值
        paint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        paint.setColor(getResources().getColor(R.color.color_b1bec5));
        // "0" sits just below and to the left of the grid's bottom-left corner, and "100" just
        // above and to the right of its top-right corner.
        canvas.drawText("0",leftPadding-getResources().getDimension(R.dimen.padding_6)-paint.measureText("0"),height-bottomPadding+getResources().getDimension(R.dimen.padding_3)+paint.getTextSize(),paint);
        canvas.drawText("100",width-rightPadding+getResources().getDimension(R.dimen.padding_1),topPadding-getResources().getDimension(R.dimen.padding_6),paint);
        canvas.drawText("精神压力",leftPadding-getResources().getDimension(R.dimen.padding_1),topPadding-getResources().getDimension(R.dimen.padding_9),paint);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.color_b1bec5));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_font_12));
        textPaint.setAntiAlias(true);
        // Each character sits on its own line, so the layout draws the label as a vertical stack.
        // The 300 pixel width only needs to exceed one character.
        StaticLayout staticLayout = new StaticLayout("身\n体\n疲\n劳", textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        // Centres the stack inside the right padding and places its bottom padding_2 below the
        // grid's bottom edge. save and restore keep this translation from affecting later drawing.
        canvas.translate(width-(rightPadding+paint.measureText("身"))/2,height-bottomPadding+getResources().getDimension(R.dimen.padding_2)-staticLayout.getHeight());
        staticLayout.draw(canvas);
        canvas.restore();

    }

    /**
     * Strokes every cell outline and an inner circle in its zone colour. Cells in the outermost
     * zone also get a light fill first, so the outline is drawn on top of it.
     */
    private void drawBackground(Canvas canvas){
        paint.setStyle(Paint.Style.STROKE);

        Paint _p = new Paint();
        _p.setStyle(Paint.Style.FILL);
        for ( int i =0 ;i < 10 ;i ++ ){
            for ( int j = 0 ;j < 10; j ++){
                // Row i counts from the top and column j from the left. The top two rows and right
                // two columns form the outermost zone. Each inner test trims the area further,
                // leaving rows 7 to 9 within columns 0 and 1 as the innermost zone.
                if (i > 1 && j < 8){
                    if (i > 3 && j < 5){
                        if (i > 6 && j < 2){
                            paint.setColor(getResources().getColor(R.color.color_cce4ff));
                        }else {
                            paint.setColor(getResources().getColor(R.color.color_bbf1e3));
                        }
                    }else {
                        paint.setColor(getResources().getColor(R.color.color_fae3b2));
                    }
                }else {
                    paint.setColor(getResources().getColor(R.color.color_fad5d2));
                    _p.setColor(getResources().getColor(R.color.color_fff6f6));
                    canvas.drawRoundRect(new RectF(leftPadding+j*per_width , topPadding+i*per_height , leftPadding+(j*per_width)+per_width , topPadding+(i*per_height)+per_height ),0,0,_p);
                }

                paint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_5));
                float left =j*per_width;
                float top =i*per_height;
                left = leftPadding + left;
                top = topPadding + top;
                canvas.drawRoundRect(new RectF(left , top , left + per_width , top+per_height ),0,0,paint);
                // The circle's radius is half the cell width minus padding_5, so the ring stays
                // inside the cell.
                canvas.drawCircle(leftPadding+j*per_width+per_width/2 , topPadding+i*per_height+per_height/2 , per_width/2-getResources().getDimension(R.dimen.padding_5),paint);
            }
        }
    }

    /**
     * Paints the cells listed in matrixListList on top of the grid. Each entry's cell is filled
     * with its zone's strong colour and gets that zone's icon.
     */
    private void drawcontent(Canvas canvas){
        // drawBackground left the shared paint in STROKE mode, so the fill style has to be
        // restored here.
        paint.setStyle(Paint.Style.FILL);
        Paint _p = new Paint();
        _p.setTextSize(getResources().getDimension(R.dimen.text_font_6));
        _p.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
        _p.setColor(getResources().getColor(R.color.white));
        for (int i = 0;i < matrixListList.size();i++){
            MatrixList matrixList = matrixListList.get(i);
            // msAxis counts rows from the bottom, so it is flipped into the top-based row index
            // that drawBackground uses. msAxis 0 maps to row 9. Neither index is range-checked, so
            // a value outside 0 to 9 places the cell outside the grid.
            int indexH = 9 - matrixList.getMsAxis();
            if (matrixList.getValue() == 0){
                continue;
            }

            float _left = leftPadding+matrixList.getPfAxis()*per_width;
            float top = topPadding+indexH*per_height;
            float _right = leftPadding+matrixList.getPfAxis()*per_width+per_width;
            float _bottom = topPadding+indexH*per_height+per_height;
            Bitmap bitmap = null;
            // Uses the same zone tests as drawBackground. For example, msAxis 1 and pfAxis 0 give
            // indexH 8, which passes all three tests and selects the innermost zone. msAxis 8
            // gives indexH 1, which fails the first test and selects the outermost zone.
            if (indexH > 1 && matrixList.getPfAxis() < 8){
                if (indexH>3&&matrixList.getPfAxis() < 5){
                    if (indexH>6&&matrixList.getPfAxis() < 2){
                        paint.setColor(getResources().getColor(R.color.color_3f8fe1));
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fatigued_easy);
                    }else{
                        paint.setColor(getResources().getColor(R.color.color_0aab83));
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fatigued_normal);
                    }
                }else{
                    paint.setColor(getResources().getColor(R.color.color_ff9f44));
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fatigued_middle);
                }
            }else{
                paint.setColor(getResources().getColor(R.color.color_ec5e5e));
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fatigued_high);
            }
            // Insetting by padding_0_5 on every side keeps the fill clear of the stroke drawn
            // along the cell edges, so the grid lines stay visible.
            canvas.drawRoundRect(new RectF(_left+getResources().getDimension(R.dimen.padding_0_5) , top+getResources().getDimension(R.dimen.padding_0_5) , _right-getResources().getDimension(R.dimen.padding_0_5) , _bottom-getResources().getDimension(R.dimen.padding_0_5) ),0,0,paint);

            Matrix m = new Matrix();
            // Scales the icon so its drawn width equals padding_25, keeping its aspect ratio. For
            // example, a 50 px wide icon with padding_25 at 75 px gets a scale of 1.5. The
            // translation then centres the scaled icon within the cell.
            float scale = getResources().getDimension(R.dimen.padding_25)/bitmap.getWidth();
            m.postScale(scale, scale);
            m.postTranslate(_left+per_width/2-(bitmap.getWidth()*scale)/2 , top+per_height/2-(bitmap.getHeight()*scale)/2);
            canvas.drawBitmap(bitmap,m,paint);
        }
    }

    /**
     * Returns the list object the view draws from, so changes made through it show up at the next
     * redraw.
     */
    public List<MatrixList> getMatrixListList() {
        return matrixListList;
    }

    /**
     * Replaces the list reference only. Nothing here triggers a redraw, so the new data appears at
     * the view's next draw.
     */
    public void setMatrixListList(List<MatrixList> matrixListList) {
        this.matrixListList = matrixListList;
    }

    /**
     * One marked cell: msAxis is its row counted from the bottom, and pfAxis is its column counted
     * from the left. drawcontent skips entries whose value is 0.
     */
    public static class MatrixList {
        private int msAxis,pfAxis,value;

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

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}

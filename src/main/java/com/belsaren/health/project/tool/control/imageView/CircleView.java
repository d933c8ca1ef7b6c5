/*
 * Fills the view with a shape of one colour: a circle when the view is square, a capsule
 * otherwise. The colour is read from the CircleImageView styleable at construction and can be
 * replaced later with setColor.
 */
package com.belsaren.health.project.tool.control.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

public class CircleView extends View {

    private Paint lineTextRectFPaint = new Paint();

    /**
     * 圆图的颜色 (默认主题色)
     */
    private int civColor;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes( attrs, R.styleable.CircleImageView, defStyleAttr, 0 );
        // Index 0 is the styleable's first attribute. When it is absent, theme_color is used.
        civColor = ta.getColor( 0, this.getResources().getColor( R.color.theme_color ) );
        ta.recycle();
        // civColor has to be read before init, because init copies it into the paint.
        init();
    }

    private void init() {
        lineTextRectFPaint.setStrokeWidth( 2 );
        lineTextRectFPaint.setStyle( Paint.Style.FILL );
        lineTextRectFPaint.setColor( civColor );
    }

    /**
     * Changes only the paint, not civColor, and triggers a redraw.
     */
    public void setColor(int color){
        lineTextRectFPaint.setColor( color );
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The corner radius is half the shorter side. A 100x100 view gives a circle of radius 50,
        // and a 200x100 view gives a capsule with rounded ends of radius 50.
        float raius = getWidth() > getHeight() ? getHeight() : getWidth();
        raius /= 2;
        canvas.drawRoundRect(rectF, raius, raius, lineTextRectFPaint);
    }
}

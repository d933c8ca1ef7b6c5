/*
 * Shows a bitmap decoded from a resource, scaled evenly so that its width fills the view's width.
 * setImageResource decodes the image and asks for a redraw, and onDraw works out the scale again
 * on each pass, so it follows any change of view width.
 */
package com.belsaren.health.project.tool.control.imageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class BackgroundView extends View {

    private static final int COLORDRAWABLE_DIMENSION = 2;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private Bitmap mBitmap;

    private Paint lineTextRectFPaint = new Paint();

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        lineTextRectFPaint.setStrokeWidth(2);
        lineTextRectFPaint.setStyle(Paint.Style.FILL);
        lineTextRectFPaint.setAntiAlias(true);
    }

    public void setImageResource(int resId){
        // decodeResource yields null when the resource cannot be decoded. Then setup skips the
        // redraw and onDraw draws nothing.
        mBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mBitmap) {
            return;
        }
        int height = mBitmap.getHeight();
        int width = mBitmap.getWidth();
        // The same factor scales the height, so the aspect ratio is kept and the image may end
        // above or below the view's bottom edge. A 540-pixel-wide bitmap in a 1080-pixel-wide view
        // is scaled by 2.0.
        float size = (float) getWidth() / width;
        Matrix matrix = new Matrix();
        matrix.postScale(size, size);
        Log.d("2222222222222","size: " + size);
        canvas.drawBitmap(mBitmap, matrix, lineTextRectFPaint);
    }

    private void setup() {
        if (mBitmap == null) {
            return;
        }
        invalidate();
    }
}

/*
 * Draws the barcode scanner viewfinder as a scan image that slides down the screen and fades in
 * and out, or draws the result bitmap once one is set. onDraw moves laserLinePosition down 12
 * pixels per frame and derives an opacity from how close it is to either end of its track. It
 * draws the image through setBitmap, then schedules the next frame 16 ms later by invalidating
 * only the framing rectangle.
 */
package com.belsaren.health.project.tool.control.animation.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.belsaren.health.project.R;

public class CustomViewfinderView extends ViewfinderView {


    //扫描图片向下移动的位置
    public int laserLinePosition = 0;
    public LinearGradient linearGradient;

    //渐变的位置与颜色
    public float[] position = new float[]{0f, 1f};
    public int[] colors = new int[]{
            Color.parseColor("#00000000"),
            Color.parseColor("#FFC300"),

    };
    int scale = 1;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 主函数：
     * 如果识别到二维码时，显示识别结果
     * 没有识别到二维码时，显示一张向下移动、淡入淡出的扫描图片
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // refreshSizes fills framingRect and previewSize; until both exist, nothing is drawn and
        // no next frame is scheduled.
        if (framingRect == null || previewSize == null) {
            return;
        }
        Rect frame = framingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {

            // The image travels over the top third of the canvas height and wraps back to 0 after
            // passing it.
            int middle = height / 3;

            //扫描图片向下移动12个像素
            laserLinePosition += 12;
            if (laserLinePosition > middle) {
                laserLinePosition = 0;

            }
            // h is a quarter of the track: alpha is 1 at the start, falls to 0 at h, stays 0
            // through the middle and rises back to 1 over the last quarter. With height 1200,
            // middle is 400 and h is 100, so position 50 gives alpha 0.5.
            int h = middle / 4;
            float alpha;
            if (laserLinePosition < h) {
                alpha = (float) (h - laserLinePosition) / (float) h;
            } else if (laserLinePosition > middle - h) {
                alpha = ((float) laserLinePosition - (float) (middle - h)) / (float) h;
            } else {
                alpha = 0;
            }
            if (alpha < 0) {
                alpha = 0;
            }
            // alpha is a fade-out amount, so the image is drawn with opacity 1 - alpha, starting
            // at a fifth of the height plus the travel.
            setBitmap(canvas, 0f, height / 5 + laserLinePosition, (1 - alpha), R.mipmap.bitmap_scan_zxing);

            //清除扫描线的渐变
            paint.setShader(null);
            // Request another update at the animation interval, but only
            // repaint the framing rectangle.
            postInvalidateDelayed(16L,
                    frame.left,
                    frame.top,
                    frame.right,
                    frame.bottom);
        }
    }



    /**
     * 设置一个bitmap到画布
     *
     * @param canvas      画布
     * @param offsetX     bitmap在画布上的x坐标
     * @param offsetY     bitmap在画布上的y坐标
     * @param alpha       透明度
     * @param drawableRes 要绘制的图片资源
     */
    private void setBitmap(Canvas canvas, float offsetX, float offsetY, float alpha, int drawableRes) {
        // Decodes the resource on every call, which means every frame, and scales it uniformly so
        // its width fills the view width minus offsetX on each side.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        //缩放效果
        Matrix matrix = new Matrix();
        float scaleRatio = (getWidth() - 2 * offsetX) / (float) mBitmap.getWidth();
        matrix.postScale(scaleRatio, scaleRatio);
        //平移效果
        matrix.postTranslate(offsetX, offsetY);
        //设置画笔透明度
        Paint mPaint = new Paint();
        // alpha 0 to 1 maps to paint alpha 0 to 255.
        int opacity = (int) (alpha * 255);
        mPaint.setAlpha(opacity);

        canvas.drawBitmap(mBitmap, matrix, mPaint);
    }
}

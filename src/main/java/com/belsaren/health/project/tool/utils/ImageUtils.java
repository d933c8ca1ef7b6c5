/*
 * Bitmap helpers. One renders a view onto a bitmap with a white background; the other scales a
 * bitmap down and clips it to rounded corners.
 */
package com.belsaren.health.project.tool.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class ImageUtils {

    /** Draws the view, as laid out now, into a new bitmap. */
    public static Bitmap getBitmapFromView(View view) {
        // Clamped to at least 1 because createBitmap rejects a zero size, which a view that is not
        // yet laid out reports.
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** A copy of bitmap with corners of radius pixels; the bitmap is scaled by 1/scale first. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels, int scale) {
        // Integer division: a 101 px wide bitmap at scale 2 gives 50 px; a scale of 0 or less
        // counts as 1.
        int s = Math.max(scale, 1);
        int w = Math.max(bitmap.getWidth() / s, 1);
        int h = Math.max(bitmap.getHeight() / s, 1);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect dst = new Rect(0, 0, w, h);
        canvas.drawRoundRect(new RectF(dst), pixels, pixels, paint);
        // SRC_IN keeps the bitmap, stretched into dst, only where the rounded rectangle drawn just
        // before is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, paint);
        return output;
    }
}

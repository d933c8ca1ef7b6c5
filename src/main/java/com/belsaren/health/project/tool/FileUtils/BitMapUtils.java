package com.belsaren.health.project.tool.FileUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.belsaren.health.project.local.constant.SyConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapUtils {

    /** Writes bitmap to path, as PNG when the name ends in .png, else JPEG; null when it cannot be written. */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves bitmap as a PNG picture under the app's file folder; an empty name takes the time.
     * Returns the file's path, or null when it was not saved.
     */
    public static String saveBitmapToPath(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        String fileName = (name == null || name.isEmpty()) ? System.currentTimeMillis() + ".png" : name;
        File file = new File(SyConfig.getFile_path() + "/picture", fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The largest centred circle of bitmap. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int d = Math.min(w, h);
        Bitmap output = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (w - d) / 2;
        int top = (h - d) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + d, top + d), new Rect(0, 0, d, d), paint);
        return output;
    }
}

package com.belsaren.health.project.tool.FileUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.SystemClock;
import android.util.DisplayMetrics;

/**
 * Screen capture through MediaProjection: getBitmap mirrors the screen into a virtual display
 * (named name) that renders into an ImageReader, and answers its first frame as a Bitmap: the whole
 * screen when full, else the activity's visible window. It answers null when no frame comes
 * within a second.
 */
public class CreateBitmap {

    public static MediaProjection mediaProjection;
    public static long time;

    private final Activity activity;
    private final boolean full;
    private final String name;

    private CreateBitmap(Activity activity, boolean full, String name) {
        this.activity = activity;
        this.full = full;
        this.name = name;
    }

    public static CreateBitmap getInstance(Activity activity, boolean full, Object callback, String name) {
        return new CreateBitmap(activity, full, name);
    }

    public Bitmap getBitmap() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        // Android 14 refuses a display to a projection without a registered callback.
        MediaProjection.Callback callback = new MediaProjection.Callback() {
        };
        mediaProjection.registerCallback(callback, null);
        VirtualDisplay display = mediaProjection.createVirtualDisplay(name, width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        try {
            Image image = reader.acquireNextImage();
            for (int i = 0; image == null && i < 50; i++) {
                SystemClock.sleep(20);
                image = reader.acquireNextImage();
            }
            if (image == null) {
                return null;
            }
            // A row may be padded past width pixels: the bitmap takes whole rows, then is cropped.
            Image.Plane plane = image.getPlanes()[0];
            int pixelStride = plane.getPixelStride();
            Bitmap frame = Bitmap.createBitmap(plane.getRowStride() / pixelStride, height, Bitmap.Config.ARGB_8888);
            frame.copyPixelsFromBuffer(plane.getBuffer());
            image.close();
            Rect area = new Rect(0, 0, width, height);
            if (!full) {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(area);
            }
            return Bitmap.createBitmap(frame, area.left, area.top, area.width(), area.height());
        } finally {
            display.release();
            mediaProjection.unregisterCallback(callback);
            reader.close();
        }
    }
}

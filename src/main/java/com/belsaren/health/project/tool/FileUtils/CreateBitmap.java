package com.belsaren.health.project.tool.FileUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

/**
 * Stand-in for the screen capture through MediaProjection: a screen recording cannot be made on
 * this host, so getBitmap gives null and the caller takes its "no picture" path.
 */
public class CreateBitmap {

    public static MediaProjection mediaProjection;
    public static long time;

    private CreateBitmap() {
    }

    public static CreateBitmap getInstance(Activity activity, boolean full, Object callback, String name) {
        return new CreateBitmap();
    }

    public Bitmap getBitmap() {
        return null;
    }
}

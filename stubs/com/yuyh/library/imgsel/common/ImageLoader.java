package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Stand-in for the image picker library's thumbnail loader (com.yuyh.library.imgsel.common):
 * the app hands in how an image path is drawn into an ImageView.
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}

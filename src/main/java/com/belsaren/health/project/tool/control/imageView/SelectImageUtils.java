package com.belsaren.health.project.tool.control.imageView;

import android.app.Activity;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

/**
 * Opens the image picker. The chosen paths come back to the activity's onActivityResult with
 * request code REQUEST_CODE as the ArrayList&lt;String&gt; extra "result". Cropping is left to
 * the screens (UCrop).
 */
public class SelectImageUtils {

    public static final int REQUEST_CODE = 998;

    /**
     * @param title       picker title
     * @param multiSelect more than one image may be chosen
     * @param needCamera  the picker offers taking a photo
     * @param maxNum      most images to choose
     */
    public static void selectPhoto(Activity activity, String title, boolean multiSelect, boolean needCamera, int maxNum) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(multiSelect)
                .rememberSelected(false)
                .title(title)
                .needCrop(false)
                .needCamera(needCamera)
                .maxNum(maxNum)
                .build();
        ISNav.getInstance().toListActivity(activity, config, REQUEST_CODE);
    }
}

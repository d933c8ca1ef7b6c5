/*
 * Finds the iv_splash1 image view and stores it in target.ivSplash1 on construction. unbind clears
 * that field and the target reference, and throws if called a second time.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

/**
 * Unbinder for SplashActivity. It fills the one splash image field.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set or
        // iv_splash1 is not found.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.ivSplash1 = Utils.findRequiredViewAsType(source, R.id.iv_splash1, "field 'ivSplash1'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSplash1 = null;
    }
}

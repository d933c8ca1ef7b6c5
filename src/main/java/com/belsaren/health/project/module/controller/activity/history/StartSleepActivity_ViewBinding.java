/*
 * Binds the four view fields of StartSleepActivity to views found by id under a source view, and
 * sets them to null again in unbind.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.viewGroup.EventLinearLayout;

public class StartSleepActivity_ViewBinding implements Unbinder {
  private StartSleepActivity target;

  public StartSleepActivity_ViewBinding(StartSleepActivity target) {
    // Uses the window's decor view as the source, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public StartSleepActivity_ViewBinding(StartSleepActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view has another type. The
    // quoted field name appears in that error.
    target.tvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'", TextView.class);
    target.tvStartSleepEndTime = Utils.findRequiredViewAsType(source, R.id.tv_start_sleep_end_time, "field 'tvStartSleepEndTime'", TextView.class);
    target.elStartSleepEnd = Utils.findRequiredViewAsType(source, R.id.el_start_sleep_end, "field 'elStartSleepEnd'", EventLinearLayout.class);
    target.ivStartSleepEnd = Utils.findRequiredViewAsType(source, R.id.iv_start_sleep_end, "field 'ivStartSleepEnd'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartSleepActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartSleepTime = null;
    target.tvStartSleepEndTime = null;
    target.elStartSleepEnd = null;
    target.ivStartSleepEnd = null;
  }
}

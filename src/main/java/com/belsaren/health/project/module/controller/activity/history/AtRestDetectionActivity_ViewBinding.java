/*
 * Connects the @BindView fields of AtRestDetectionActivity to views found by id under a root view,
 * then nulls them all again in unbind.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;

public class AtRestDetectionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private AtRestDetectionActivity target;

  public AtRestDetectionActivity_ViewBinding(AtRestDetectionActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AtRestDetectionActivity_ViewBinding(AtRestDetectionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or, for typed
    // lookups, if the view is of another class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ringProgressRestingDetection = Utils.findRequiredViewAsType(source, R.id.ring_progress_resting_detection, "field 'ringProgressRestingDetection'", RingProgress.class);
    target.atRestDetectionLayout = Utils.findRequiredViewAsType(source, R.id.at_rest_detection_layout, "field 'atRestDetectionLayout'", RelativeLayout.class);
    target.tvAtRestDetectionCountDown = Utils.findRequiredViewAsType(source, R.id.tv_at_rest_detection_count_down, "field 'tvAtRestDetectionCountDown'", TextView.class);
    target.tvAtRestDetectionHr = Utils.findRequiredViewAsType(source, R.id.tv_at_rest_detection_hr, "field 'tvAtRestDetectionHr'", TextView.class);
    target.rlAtRestDetectionSignal = Utils.findRequiredViewAsType(source, R.id.rl_at_rest_detection_signal, "field 'rlAtRestDetectionSignal'", RelativeLayout.class);
    target.tvAtRestDetectionSignal = Utils.findRequiredViewAsType(source, R.id.tv_at_rest_detection_signal, "field 'tvAtRestDetectionSignal'", TextView.class);
  }

  @Override
  public void unbind() {
    AtRestDetectionActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvTitle = null;
    target.ringProgressRestingDetection = null;
    target.atRestDetectionLayout = null;
    target.tvAtRestDetectionCountDown = null;
    target.tvAtRestDetectionHr = null;
    target.rlAtRestDetectionSignal = null;
    target.tvAtRestDetectionSignal = null;
  }
}

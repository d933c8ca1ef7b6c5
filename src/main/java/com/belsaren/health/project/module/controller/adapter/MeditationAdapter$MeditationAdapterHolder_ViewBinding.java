/*
 * Fills the view fields of a MeditationAdapterHolder from its row layout and later clears them.
 * The constructor looks up each id in the source view, checks its type and stores it in the
 * matching holder field. unbind nulls the same fields and drops the target reference, so it may
 * run only once for each binding.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

public class MeditationAdapter$MeditationAdapterHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MeditationAdapter.MeditationAdapterHolder target;

  public MeditationAdapter$MeditationAdapterHolder_ViewBinding(MeditationAdapter.MeditationAdapterHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view is not of the given class, so a layout mismatch fails here at bind time rather than
    // later as a null.
    target.tvMeditationTimeDate = Utils.findRequiredViewAsType(source, R.id.tv_meditation_time_date, "field 'tvMeditationTimeDate'", TextView.class);
    target.tvMeditationTime = Utils.findRequiredViewAsType(source, R.id.tv_meditation_time, "field 'tvMeditationTime'", TextView.class);
    target.tvMeditationFatigued = Utils.findRequiredViewAsType(source, R.id.tv_meditation_fatigued, "field 'tvMeditationFatigued'", TextView.class);
    target.tvMeditationFatiguedTips = Utils.findRequiredViewAsType(source, R.id.tv_meditation_fatigued_tips, "field 'tvMeditationFatiguedTips'", TextView.class);
    target.tvMeditationStress = Utils.findRequiredViewAsType(source, R.id.tv_meditation_stress, "field 'tvMeditationStress'", TextView.class);
    target.tvMeditationStressTips = Utils.findRequiredViewAsType(source, R.id.tv_meditation_stress_tips, "field 'tvMeditationStressTips'", TextView.class);
    target.tvMeditationHr = Utils.findRequiredViewAsType(source, R.id.tv_meditation_hr, "field 'tvMeditationHr'", TextView.class);
    target.itemMeditation = Utils.findRequiredViewAsType(source, R.id.item_meditation, "field 'itemMeditation'", UMExpandLayout.class);
  }

  @Override
  public void unbind() {
    MeditationAdapter.MeditationAdapterHolder target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeditationTimeDate = null;
    target.tvMeditationTime = null;
    target.tvMeditationFatigued = null;
    target.tvMeditationFatiguedTips = null;
    target.tvMeditationStress = null;
    target.tvMeditationStressTips = null;
    target.tvMeditationHr = null;
    target.itemMeditation = null;
  }
}

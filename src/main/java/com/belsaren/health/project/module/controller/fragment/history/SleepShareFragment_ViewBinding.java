/*
 * Connects the sleep share fragment's fields to the views of its inflated layout and later
 * releases them. The constructor looks up each id in the source view and assigns the matching
 * field. It fails at once, through ButterKnife's Utils, when a view is absent or of the wrong
 * class. unbind sets every field the constructor assigned back to null and works only once per
 * instance. Binding must therefore happen before the fragment touches its views, and unbinding
 * when those views go away.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.combination.sole.SleepView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.imageView.CircleView;

/**
 * Implementing ButterKnife's Unbinder lets whoever performed the binding keep this object and call
 * unbind when the view hierarchy is torn down.
 */
public class SleepShareFragment_ViewBinding implements Unbinder {
  /**
   * This field holds the fragment between binding and unbinding; a null value marks the bindings
   * as already cleared.
   */
  private SleepShareFragment target;

  /**
   * source must contain every id looked up below. Each lookup throws IllegalStateException naming
   * the quoted field when its id is missing, so a single absent view stops the whole bind.
   */
  public SleepShareFragment_ViewBinding(SleepShareFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view, so a layout view of another class fails
    // here rather than later, when the fragment uses it.
    target.ivSleepSharePhoto = Utils.findRequiredViewAsType(source, R.id.iv_sleep_share_photo, "field 'ivSleepSharePhoto'", CircleImageView.class);
    target.tvSleepShareName = Utils.findRequiredViewAsType(source, R.id.tv_sleep_share_name, "field 'tvSleepShareName'", TextView.class);
    target.tvSleepShareDate = Utils.findRequiredViewAsType(source, R.id.tv_sleep_share_date, "field 'tvSleepShareDate'", TextView.class);
    // Each lookup is independent of the others, so the order of these assignments carries no
    // meaning.
    target.sleepvSleep = Utils.findRequiredViewAsType(source, R.id.sleepv_sleep, "field 'sleepvSleep'", SleepView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
    target.slvSleep = Utils.findRequiredViewAsType(source, R.id.slv_sleep, "field 'slvSleep'", SleepProportionView.class);
    target.tvDeepSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tvDeepSleepTime'", TextView.class);
    target.cvDeepSleep = Utils.findRequiredViewAsType(source, R.id.cv_deep_sleep, "field 'cvDeepSleep'", CircleView.class);
    target.tvDeepSleep = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep, "field 'tvDeepSleep'", TextView.class);
    target.tvLightSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tvLightSleepTime'", TextView.class);
    target.cvLightSleep = Utils.findRequiredViewAsType(source, R.id.cv_light_sleep, "field 'cvLightSleep'", CircleView.class);
    target.tvLightSleep = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep, "field 'tvLightSleep'", TextView.class);
    target.tvRemSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_rem_sleep_time, "field 'tvRemSleepTime'", TextView.class);
    target.cvRemSleep = Utils.findRequiredViewAsType(source, R.id.cv_rem_sleep, "field 'cvRemSleep'", CircleView.class);
    target.tvRemSleep = Utils.findRequiredViewAsType(source, R.id.tv_rem_sleep, "field 'tvRemSleep'", TextView.class);
    target.ivRemHelp = Utils.findRequiredViewAsType(source, R.id.iv_rem_help, "field 'ivRemHelp'", ImageView.class);
    target.rvSleepTip = Utils.findRequiredViewAsType(source, R.id.rv_sleep_tip, "field 'rvSleepTip'", RecyclerView.class);
    target.tvSleepAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_sleep_avg_hr, "field 'tvSleepAvgHr'", TextView.class);
    target.llSleepAvgHr = Utils.findRequiredViewAsType(source, R.id.ll_sleep_avg_hr, "field 'llSleepAvgHr'", LinearLayout.class);
    target.tvSleepStress = Utils.findRequiredViewAsType(source, R.id.tv_sleep_stress, "field 'tvSleepStress'", TextView.class);
    target.llSleepStress = Utils.findRequiredViewAsType(source, R.id.ll_sleep_stress, "field 'llSleepStress'", LinearLayout.class);
    target.tvSleepFatigued = Utils.findRequiredViewAsType(source, R.id.tv_sleep_fatigued, "field 'tvSleepFatigued'", TextView.class);
    target.llSleepFatigued = Utils.findRequiredViewAsType(source, R.id.ll_sleep_fatigued, "field 'llSleepFatigued'", LinearLayout.class);
    target.rvSleepDetails = Utils.findRequiredViewAsType(source, R.id.rv_sleep_details, "field 'rvSleepDetails'", RecyclerView.class);
    target.umeSleepDetailsFold = Utils.findRequiredViewAsType(source, R.id.ume_sleep_details_fold, "field 'umeSleepDetailsFold'", UMExpandLayout.class);
    target.ivSleepDetailsFold = Utils.findRequiredViewAsType(source, R.id.iv_sleep_details_fold, "field 'ivSleepDetailsFold'", ImageView.class);
    target.llStartSleepDetails = Utils.findRequiredViewAsType(source, R.id.ll_start_sleep_details, "field 'llStartSleepDetails'", LinearLayout.class);
    target.rlSleepShareCode = Utils.findRequiredViewAsType(source, R.id.rl_sleep_share_code, "field 'rlSleepShareCode'", RelativeLayout.class);
    // llSleepShare is the container that getBitMap later renders, so the share image depends on
    // this binding.
    target.llSleepShare = Utils.findRequiredViewAsType(source, R.id.ll_sleep_share, "field 'llSleepShare'", LinearLayout.class);
    // statusBar is declared as a plain View, so the untyped lookup is enough; the fragment later
    // casts its layout params to LinearLayout.LayoutParams.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvSleepTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time_value, "field 'tvSleepTimeValue'", TextView.class);
    target.tvSleepTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time_tips, "field 'tvSleepTimeTips'", TextView.class);
    target.tvSleepStressTips = Utils.findRequiredViewAsType(source, R.id.tv_sleep_stress_tips, "field 'tvSleepStressTips'", TextView.class);
    target.tvSleepFatiguedTips = Utils.findRequiredViewAsType(source, R.id.tv_sleep_fatigued_tips, "field 'tvSleepFatiguedTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fragment's fields can
    // still be reset after this.target becomes null.
    SleepShareFragment target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference drops the fragment's hold on the old views. Fragment code that runs
    // afterwards, such as setDate or getBitMap, would then meet null fields.
    target.ivSleepSharePhoto = null;
    target.tvSleepShareName = null;
    target.tvSleepShareDate = null;
    target.sleepvSleep = null;
    target.tvSleepTime = null;
    target.slvSleep = null;
    target.tvDeepSleepTime = null;
    target.cvDeepSleep = null;
    target.tvDeepSleep = null;
    target.tvLightSleepTime = null;
    target.cvLightSleep = null;
    target.tvLightSleep = null;
    target.tvRemSleepTime = null;
    target.cvRemSleep = null;
    target.tvRemSleep = null;
    target.ivRemHelp = null;
    target.rvSleepTip = null;
    target.tvSleepAvgHr = null;
    target.llSleepAvgHr = null;
    target.tvSleepStress = null;
    target.llSleepStress = null;
    target.tvSleepFatigued = null;
    target.llSleepFatigued = null;
    target.rvSleepDetails = null;
    target.umeSleepDetailsFold = null;
    target.ivSleepDetailsFold = null;
    target.llStartSleepDetails = null;
    target.rlSleepShareCode = null;
    target.llSleepShare = null;
    target.statusBar = null;
    target.tvSleepTimeValue = null;
    target.tvSleepTimeTips = null;
    target.tvSleepStressTips = null;
    target.tvSleepFatiguedTips = null;
  }
}

/*
 * Connects each view field of ExerciseResultDetailsFragment to its view in the inflated layout,
 * and later releases those links. ButterKnife.bind in onCreateView creates this object with the
 * fragment and its root view, and the constructor looks up every id under that root and casts the
 * result to the field's type. Utils.findRequiredView and findRequiredViewAsType throw when an id
 * is missing from the layout, so every field listed here must have a matching view. unbind sets
 * each field back to null and can run only once.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.scrollView.MarginScrollView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

/**
 * Holds the link between one fragment instance and one inflated view tree until unbind is called.
 */
public class ExerciseResultDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private ExerciseResultDetailsFragment target;

  /**
   * source is the root view that the fragment inflated, and each id is searched below it.
   */
  public ExerciseResultDetailsFragment_ViewBinding(ExerciseResultDetailsFragment target,
      View source) {
    // The target is stored before any lookup so that unbind can reach the same fragment later.
    this.target = target;

    // The quoted text names the field in the exception message when the id is missing or the view
    // has a different type.
    target.llExerciseResultDetailsShare = Utils.findRequiredViewAsType(source, R.id.ll_exercise_result_details_share, "field 'llExerciseResultDetailsShare'", RelativeLayout.class);
    target.exerciseResultDetailsBg = Utils.findRequiredViewAsType(source, R.id.exercise_result_details_bg, "field 'exerciseResultDetailsBg'", LinearLayout.class);
    // The fill view uses findRequiredView with no cast because its field is declared as a plain
    // View.
    target.exerciseResultDetailsFill = Utils.findRequiredView(source, R.id.exercise_result_details_fill, "field 'exerciseResultDetailsFill'");
    target.tvExerciseResultDetailsTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_total_distance, "field 'tvExerciseResultDetailsTotalDistance'", TextView.class);
    target.civExerciseResultDetailsUserName = Utils.findRequiredViewAsType(source, R.id.civ_exercise_result_details_user_name, "field 'civExerciseResultDetailsUserName'", TextView.class);
    target.tvExerciseResultDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_time, "field 'tvExerciseResultDetailsTime'", TextView.class);
    target.tvExerciseResultDetailsRunDuration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_run_duration, "field 'tvExerciseResultDetailsRunDuration'", TextView.class);
    target.tvExerciseResultDetailsSpeed = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_speed, "field 'tvExerciseResultDetailsSpeed'", TextView.class);
    target.tvExerciseResultDetailsExerciseCalorie = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_exercise_calorie, "field 'tvExerciseResultDetailsExerciseCalorie'", TextView.class);
    target.tvExerciseResultDetailsAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_average_speed, "field 'tvExerciseResultDetailsAverageSpeed'", TextView.class);
    // The avatar is cast to CircleImageView, so the layout must use that widget under this id.
    target.civExerciseResultDetailsUserPhoto = Utils.findRequiredViewAsType(source, R.id.civ_exercise_result_details_user_photo, "field 'civExerciseResultDetailsUserPhoto'", CircleImageView.class);
    target.ivExerciseRecoverTimeTip = Utils.findRequiredViewAsType(source, R.id.iv_exercise_recover_time_tip, "field 'ivExerciseRecoverTimeTip'", ImageView.class);
    target.tvExerciseResultDetailsRecover = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_recover, "field 'tvExerciseResultDetailsRecover'", TextView.class);
    target.tvExerciseResultDetailsRecoverCompare = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_recover_compare, "field 'tvExerciseResultDetailsRecoverCompare'", TextView.class);
    target.ivExerciseResultDetailsRecoverCompare = Utils.findRequiredViewAsType(source, R.id.iv_exercise_result_details_recover_compare, "field 'ivExerciseResultDetailsRecoverCompare'", ImageView.class);
    target.tvExerciseResultDetailsHrMax = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_hr_max, "field 'tvExerciseResultDetailsHrMax'", TextView.class);
    target.tvExerciseResultDetailsHrAvg = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_hr_avg, "field 'tvExerciseResultDetailsHrAvg'", TextView.class);
    target.tvExerciseResultDetailsHrMin = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_hr_min, "field 'tvExerciseResultDetailsHrMin'", TextView.class);
    target.tvExerciseResultDetailsStressValue = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_stress_value, "field 'tvExerciseResultDetailsStressValue'", TextView.class);
    target.tvExerciseResultDetailsStressTip = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_stress_tip, "field 'tvExerciseResultDetailsStressTip'", TextView.class);
    target.ivExerciseResultDetailsStressTip = Utils.findRequiredViewAsType(source, R.id.iv_exercise_result_details_stress_tip, "field 'ivExerciseResultDetailsStressTip'", ImageView.class);
    target.rlExerciseResultDetailsStress = Utils.findRequiredViewAsType(source, R.id.rl_exercise_result_details_stress, "field 'rlExerciseResultDetailsStress'", RelativeLayout.class);
    target.tvExerciseResultDetailsFatigueValue = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_fatigue_value, "field 'tvExerciseResultDetailsFatigueValue'", TextView.class);
    target.tvExerciseResultDetailsFatigueTip = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_fatigue_tip, "field 'tvExerciseResultDetailsFatigueTip'", TextView.class);
    target.ivExerciseResultDetailsFatigueTip = Utils.findRequiredViewAsType(source, R.id.iv_exercise_result_details_fatigue_tip, "field 'ivExerciseResultDetailsFatigueTip'", ImageView.class);
    target.rlExerciseResultDetailsFatigue = Utils.findRequiredViewAsType(source, R.id.rl_exercise_result_details_fatigue, "field 'rlExerciseResultDetailsFatigue'", RelativeLayout.class);
    // The scroll view must be a MarginScrollView; any other type under this id makes the cast fail
    // at bind time.
    target.rsvExerciseResultDetails = Utils.findRequiredViewAsType(source, R.id.rsv_exercise_result_details, "field 'rsvExerciseResultDetails'", MarginScrollView.class);
    target.llExerciseResultDetailsBar = Utils.findRequiredViewAsType(source, R.id.ll_exercise_result_details_bar, "field 'llExerciseResultDetailsBar'", LinearLayout.class);
    // Each @BindView field of the fragment gets exactly one lookup here.
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
  }

  /**
   * Releases every view reference held by the fragment so that it no longer keeps the inflated
   * view tree.
   */
  @Override
  public void unbind() {
    // The target is copied to a local first so that the field can be cleared before the view
    // fields are reset.
    ExerciseResultDetailsFragment target = this.target;
    // A second call finds the target already null and throws, so unbind must be called at most
    // once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes any further unbind call fail at the check above.
    this.target = null;

    // Each field set in the constructor is reset in the same order, and any use of these fields
    // after unbind will see null.
    target.llExerciseResultDetailsShare = null;
    target.exerciseResultDetailsBg = null;
    target.exerciseResultDetailsFill = null;
    target.tvExerciseResultDetailsTotalDistance = null;
    target.civExerciseResultDetailsUserName = null;
    target.tvExerciseResultDetailsTime = null;
    target.tvExerciseResultDetailsRunDuration = null;
    target.tvExerciseResultDetailsSpeed = null;
    target.tvExerciseResultDetailsExerciseCalorie = null;
    target.tvExerciseResultDetailsAverageSpeed = null;
    target.civExerciseResultDetailsUserPhoto = null;
    target.ivExerciseRecoverTimeTip = null;
    target.tvExerciseResultDetailsRecover = null;
    target.tvExerciseResultDetailsRecoverCompare = null;
    target.ivExerciseResultDetailsRecoverCompare = null;
    target.tvExerciseResultDetailsHrMax = null;
    target.tvExerciseResultDetailsHrAvg = null;
    target.tvExerciseResultDetailsHrMin = null;
    target.tvExerciseResultDetailsStressValue = null;
    target.tvExerciseResultDetailsStressTip = null;
    target.ivExerciseResultDetailsStressTip = null;
    target.rlExerciseResultDetailsStress = null;
    target.tvExerciseResultDetailsFatigueValue = null;
    target.tvExerciseResultDetailsFatigueTip = null;
    target.ivExerciseResultDetailsFatigueTip = null;
    target.rlExerciseResultDetailsFatigue = null;
    target.rsvExerciseResultDetails = null;
    target.llExerciseResultDetailsBar = null;
    // This is the last field; after it the fragment holds no view from this binding.
    target.llQrCode = null;
  }
}

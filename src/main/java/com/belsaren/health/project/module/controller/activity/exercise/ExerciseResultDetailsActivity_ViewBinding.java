/*
 * Binds the exercise result details screen to its layout with ButterKnife and detaches it again.
 * The constructor looks up each view by resource id under one root, checks its type, and writes it
 * into a field of the activity. The back, share and recovery-time tip views also get click
 * listeners that all call the activity's single onViewClicked, which must tell them apart by the
 * clicked view. A later unbind call nulls every field and removes the three listeners, and may run
 * only once per binding.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.scrollView.MarginScrollView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

/**
 * Holds the activity and the three clickable views between construction and unbind, so listeners
 * can be removed from the exact views they were set on.
 */
public class ExerciseResultDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, so a null value marks the binding as
     * already released.
     */
    private ExerciseResultDetailsActivity target;

    /**
     * Kept only so unbind can clear its click listener; the activity field holds the same view
     * cast to ImageView.
     */
    private View backView;
    private View shareView;
    private View recoverTimeTipView;

    /**
     * Searches the activity's whole window through its decor view, so the content view must
     * already be set; otherwise the first required lookup fails and throws.
     */
    public ExerciseResultDetailsActivity_ViewBinding(ExerciseResultDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binding is all-or-nothing: any missing id or wrongly typed view throws at once, and fields
     * set before it stay assigned. The description string passed to each lookup names the field
     * (and method) and appears in that error message.
     */
    public ExerciseResultDetailsActivity_ViewBinding(final ExerciseResultDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The map view is bound like any other view; its lifecycle calls are left to the activity.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // The plain lookup comes first because the same view is needed both for the typed field
        // and for its listener.
        view = Utils.findRequiredView(source, R.id.iv_exercise_result_details_back, "field 'ivExerciseResultDetailsBack' and method 'onViewClicked'");
        // The cast is checked against ImageView, so a layout change that turns this id into
        // another widget type throws here instead of failing later.
        target.ivExerciseResultDetailsBack = Utils.castView(view, R.id.iv_exercise_result_details_back, "field 'ivExerciseResultDetailsBack'", ImageView.class);
        // Saved before the local variable is reused for the next clickable view; without it unbind
        // could not reach this listener.
        backView = view;
        // The debouncing listener drops repeated taps that arrive before it re-enables itself, so
        // a quick double tap usually reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The anonymous listener captures the final target parameter, not the field, so it
                // keeps calling this activity even after unbind clears the field, until its
                // listener is removed.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exercise_result_details_share, "field 'ivExerciseResultDetailsShare' and method 'onViewClicked'");
        target.ivExerciseResultDetailsShare = Utils.castView(view, R.id.iv_exercise_result_details_share, "field 'ivExerciseResultDetailsShare'", ImageView.class);
        shareView = view;
        // Same handler as the back button; the activity's method branches on which view was
        // clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llExerciseResultDetailsBar = Utils.findRequiredViewAsType(source, R.id.ll_exercise_result_details_bar, "field 'llExerciseResultDetailsBar'", RelativeLayout.class);
        target.rsvExerciseResultDetails = Utils.findRequiredViewAsType(source, R.id.rsv_exercise_result_details, "field 'rsvExerciseResultDetails'", MarginScrollView.class);
        // Bound as a plain View with no type check, so any widget with this id is accepted.
        target.exerciseResultDetailsFill = Utils.findRequiredView(source, R.id.exercise_result_details_fill, "field 'exerciseResultDetailsFill'");
        target.tvExerciseResultDetailsTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_total_distance, "field 'tvExerciseResultDetailsTotalDistance'", TextView.class);
        target.civExerciseResultDetailsUserPhoto = Utils.findRequiredViewAsType(source, R.id.civ_exercise_result_details_user_photo, "field 'civExerciseResultDetailsUserPhoto'", CircleImageView.class);
        target.civExerciseResultDetailsUserName = Utils.findRequiredViewAsType(source, R.id.civ_exercise_result_details_user_name, "field 'civExerciseResultDetailsUserName'", TextView.class);
        target.tvExerciseResultDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_time, "field 'tvExerciseResultDetailsTime'", TextView.class);
        target.tvExerciseResultDetailsRunDuration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_run_duration, "field 'tvExerciseResultDetailsRunDuration'", TextView.class);
        target.tvExerciseResultDetailsSpeed = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_speed, "field 'tvExerciseResultDetailsSpeed'", TextView.class);
        target.tvExerciseResultDetailsExerciseCalorie = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_exercise_calorie, "field 'tvExerciseResultDetailsExerciseCalorie'", TextView.class);
        target.tvExerciseResultDetailsAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_average_speed, "field 'tvExerciseResultDetailsAverageSpeed'", TextView.class);
        // The third and last clickable view follows the same find, cast, store and listen pattern
        // as the back and share buttons.
        view = Utils.findRequiredView(source, R.id.iv_exercise_recover_time_tip, "field 'ivExerciseRecoverTimeTip' and method 'onViewClicked'");
        target.ivExerciseRecoverTimeTip = Utils.castView(view, R.id.iv_exercise_recover_time_tip, "field 'ivExerciseRecoverTimeTip'", ImageView.class);
        recoverTimeTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvExerciseResultDetailsRecover = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_recover, "field 'tvExerciseResultDetailsRecover'", TextView.class);
        target.tvExerciseResultDetailsRecoverCompare = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_recover_compare, "field 'tvExerciseResultDetailsRecoverCompare'", TextView.class);
        target.ivExerciseResultDetailsRecoverCompare = Utils.findRequiredViewAsType(source, R.id.iv_exercise_result_details_recover_compare, "field 'ivExerciseResultDetailsRecoverCompare'", ImageView.class);
        target.tvExerciseResultDetailsHrMax = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_hr_max, "field 'tvExerciseResultDetailsHrMax'", TextView.class);
        target.tvExerciseResultDetailsHrAvg = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_hr_avg, "field 'tvExerciseResultDetailsHrAvg'", TextView.class);
        target.tvExerciseResultDetailsHrMin = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_hr_min, "field 'tvExerciseResultDetailsHrMin'", TextView.class);
        target.tvExerciseResultDetailsStressValue = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_stress_value, "field 'tvExerciseResultDetailsStressValue'", TextView.class);
        target.tvExerciseResultDetailsStressTip = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_stress_tip, "field 'tvExerciseResultDetailsStressTip'", TextView.class);
        target.ivExerciseResultDetailsStressTip = Utils.findRequiredViewAsType(source, R.id.iv_exercise_result_details_stress_tip, "field 'ivExerciseResultDetailsStressTip'", ImageView.class);
        target.tvExerciseResultDetailsFatigueValue = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_fatigue_value, "field 'tvExerciseResultDetailsFatigueValue'", TextView.class);
        target.tvExerciseResultDetailsFatigueTip = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result_details_fatigue_tip, "field 'tvExerciseResultDetailsFatigueTip'", TextView.class);
        target.ivExerciseResultDetailsFatigueTip = Utils.findRequiredViewAsType(source, R.id.iv_exercise_result_details_fatigue_tip, "field 'ivExerciseResultDetailsFatigueTip'", ImageView.class);
        // Like the fill view, bound without a cast, so the activity may only use View methods on
        // it unless it casts.
        target.exerciseResultDetailsAlpha = Utils.findRequiredView(source, R.id.exercise_result_details_alpha, "field 'exerciseResultDetailsAlpha'");
        target.rlExerciseResultDetailsStress = Utils.findRequiredViewAsType(source, R.id.rl_exercise_result_details_stress, "field 'rlExerciseResultDetailsStress'", RelativeLayout.class);
        target.rlExerciseResultDetailsFatigue = Utils.findRequiredViewAsType(source, R.id.rl_exercise_result_details_fatigue, "field 'rlExerciseResultDetailsFatigue'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy is used so the field can be cleared before the views are released.
        ExerciseResultDetailsActivity target = this.target;
        if (target == null) {
            // A second unbind call, or one on a binding whose constructor threw, lands here
            // instead of clearing fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields are touched, so the binding no longer holds the activity
        // even if a later step throws.
        this.target = null;

        // Nulling each field lets the views be garbage collected while the activity object lives
        // on, and makes any later access fail fast instead of touching a detached view.
        target.mapView = null;
        target.ivExerciseResultDetailsBack = null;
        target.ivExerciseResultDetailsShare = null;
        target.llExerciseResultDetailsBar = null;
        target.rsvExerciseResultDetails = null;
        target.exerciseResultDetailsFill = null;
        target.tvExerciseResultDetailsTotalDistance = null;
        target.civExerciseResultDetailsUserPhoto = null;
        target.civExerciseResultDetailsUserName = null;
        target.tvExerciseResultDetailsTime = null;
        target.tvExerciseResultDetailsRunDuration = null;
        target.tvExerciseResultDetailsSpeed = null;
        target.tvExerciseResultDetailsExerciseCalorie = null;
        target.tvExerciseResultDetailsAverageSpeed = null;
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
        target.tvExerciseResultDetailsFatigueValue = null;
        target.tvExerciseResultDetailsFatigueTip = null;
        target.ivExerciseResultDetailsFatigueTip = null;
        target.exerciseResultDetailsAlpha = null;
        target.rlExerciseResultDetailsStress = null;
        target.rlExerciseResultDetailsFatigue = null;

        // Removing the listeners drops their references to the activity, so a view kept alive
        // elsewhere does not keep the activity in memory.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        recoverTimeTipView.setOnClickListener(null);
        recoverTimeTipView = null;
    }
}

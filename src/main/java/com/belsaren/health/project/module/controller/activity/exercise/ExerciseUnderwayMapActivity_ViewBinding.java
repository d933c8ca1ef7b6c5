/*
 * Connects ExerciseUnderwayMapActivity's bound view fields and its click handler to the views of
 * its layout. The constructor looks up each view by id under the given root, failing if a view is
 * absent or of the wrong type. It gives the map layout and the location button a debouncing click
 * listener that forwards to onViewClicked. References to those two views are kept so unbind can
 * detach their listeners after nulling every bound field; calling unbind twice throws.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.RecordLinearLayout;
import com.belsaren.health.project.tool.control.bar.status.SignalBarView;

public class ExerciseUnderwayMapActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a second unbind call is detected.
   */
  private ExerciseUnderwayMapActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the map layout.
   */
  private View mapLayoutView;

  /**
   * Kept only so unbind can remove the click listener set on the location button.
   */
  private View locationButtonView;

  public ExerciseUnderwayMapActivity_ViewBinding(ExerciseUnderwayMapActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseUnderwayMapActivity_ViewBinding(final ExerciseUnderwayMapActivity target,
      View source) {
    this.target = target;

    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvRunningOutsideAccumulativeRunning = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_accumulative_running, "field 'tvRunningOutsideAccumulativeRunning'", TextView.class);
    target.tvRunningOutsideTime = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_time, "field 'tvRunningOutsideTime'", TextView.class);
    target.tvRunningOutsideSpeed = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_speed, "field 'tvRunningOutsideSpeed'", TextView.class);
    target.tvRunningOutsideHr = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_hr, "field 'tvRunningOutsideHr'", TextView.class);
    target.llRunningOutsideSpeed = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_speed, "field 'llRunningOutsideSpeed'", LinearLayout.class);
    target.tvRunningOutsideSignal = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_signal, "field 'tvRunningOutsideSignal'", TextView.class);
    target.llRunningOutsideSignal = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_signal, "field 'llRunningOutsideSignal'", LinearLayout.class);
    target.tvRunningOutsideGpsSignal = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_gps_signal, "field 'tvRunningOutsideGpsSignal'", TextView.class);
    target.sbvRunningOutsideGpsSignal = Utils.findRequiredViewAsType(source, R.id.sbv_running_outside_gps_signal, "field 'sbvRunningOutsideGpsSignal'", SignalBarView.class);
    // This view is both a bound field and a click target, so it is fetched untyped first, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_running_outside_map, "field 'rlRunningOutsideMap' and method 'onViewClicked'");
    target.rlRunningOutsideMap = Utils.castView(view, R.id.rl_running_outside_map, "field 'rlRunningOutsideMap'", RelativeLayout.class);
    mapLayoutView = view;
    // DebouncingOnClickListener drops a click that comes right after another; both click targets
    // forward to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlRunningOutsideBar = Utils.findRequiredViewAsType(source, R.id.rl_running_outside_bar, "field 'rlRunningOutsideBar'", RelativeLayout.class);
    // Same pattern as the map layout: fetched once, cast for the field, and wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_exercise_underway_map_location_button, "field 'ivExerciseUnderwayMapLocationButton' and method 'onViewClicked'");
    target.ivExerciseUnderwayMapLocationButton = Utils.castView(view, R.id.iv_exercise_underway_map_location_button, "field 'ivExerciseUnderwayMapLocationButton'", ImageView.class);
    locationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llRunningOutsideAccumulativeRunning = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_accumulative_running, "field 'llRunningOutsideAccumulativeRunning'", RecordLinearLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseUnderwayMapActivity target = this.target;
    // The check comes before clearing, so a second call fails at once rather than working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.tvRunningOutsideAccumulativeRunning = null;
    target.tvRunningOutsideTime = null;
    target.tvRunningOutsideSpeed = null;
    target.tvRunningOutsideHr = null;
    target.llRunningOutsideSpeed = null;
    target.tvRunningOutsideSignal = null;
    target.llRunningOutsideSignal = null;
    target.tvRunningOutsideGpsSignal = null;
    target.sbvRunningOutsideGpsSignal = null;
    target.rlRunningOutsideMap = null;
    target.rlRunningOutsideBar = null;
    target.ivExerciseUnderwayMapLocationButton = null;
    target.llRunningOutsideAccumulativeRunning = null;

    // Listeners are detached so these views no longer hold the anonymous listeners, which
    // reference the activity.
    mapLayoutView.setOnClickListener(null);
    mapLayoutView = null;
    locationButtonView.setOnClickListener(null);
    locationButtonView = null;
  }
}

/*
 * Binds RunningOutsideActivity's view fields to views in its layout and wires five of them (map,
 * settings, pause, lock, recover) to onViewClicked. Every lookup checks that the id exists and
 * that the view has the declared type, and the quoted field text goes into the failure message.
 * Clickable views are first found as plain Views and then cast; each one gets a debouncing
 * listener and is kept in its own field so unbind can detach it. unbind clears target, sets every
 * bound field to null and then removes the five listeners; a second unbind throws.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.RecordLinearLayout;
import com.belsaren.health.project.tool.control.animation.circular.CircularRevealView;
import com.belsaren.health.project.tool.control.bar.status.SignalBarView;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.viewGroup.EventLinearLayout;

public class RunningOutsideActivity_ViewBinding implements Unbinder {
  /**
   * The target becomes null after unbind, which marks the binding as spent.
   */
  private RunningOutsideActivity target;

  /**
   * Each of these fields keeps a click-wired view so that unbind can remove its listener.
   */
  private View viewRlRunningOutsideMap;

  private View viewRlRunningOutsideSetting;

  private View viewLlRunningOutsidePause;

  private View viewLlRunningOutsideLock;

  private View viewLlRunningOutsideRecover;

  public RunningOutsideActivity_ViewBinding(RunningOutsideActivity target) {
    // The default source is the decor view, so all ids below must be in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  public RunningOutsideActivity_ViewBinding(final RunningOutsideActivity target, View source) {
    this.target = target;

    View view;
    // The GPS signal text and bar view are bound only as fields and get no click handling.
    target.tvRunningOutsideGpsSignal = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_gps_signal, "field 'tvRunningOutsideGpsSignal'", TextView.class);
    target.sbvRunningOutsideGpsSignal = Utils.findRequiredViewAsType(source, R.id.sbv_running_outside_gps_signal, "field 'sbvRunningOutsideGpsSignal'", SignalBarView.class);
    // For clickable fields, the view is found once, cast for the field and reused for the
    // listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_running_outside_map, "field 'rlRunningOutsideMap' and method 'onViewClicked'");
    target.rlRunningOutsideMap = Utils.castView(view, R.id.rl_running_outside_map, "field 'rlRunningOutsideMap'", RelativeLayout.class);
    viewRlRunningOutsideMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The running figures (accumulated value, time, speed, heart rate) are plain typed lookups.
    target.tvRunningOutsideAccumulativeRunning = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_accumulative_running, "field 'tvRunningOutsideAccumulativeRunning'", TextView.class);
    target.tvRunningOutsideTime = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_time, "field 'tvRunningOutsideTime'", TextView.class);
    target.tvRunningOutsideSpeed = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_speed, "field 'tvRunningOutsideSpeed'", TextView.class);
    target.tvRunningOutsideHr = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_hr, "field 'tvRunningOutsideHr'", TextView.class);
    target.llRunningOutsideSpeed = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_speed, "field 'llRunningOutsideSpeed'", LinearLayout.class);
    target.tvRunningOutsideSignal = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_signal, "field 'tvRunningOutsideSignal'", TextView.class);
    target.llRunningOutsideSignal = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_signal, "field 'llRunningOutsideSignal'", LinearLayout.class);
    // The settings view is wired like the map view, with the same debounced route to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_running_outside_setting, "field 'rlRunningOutsideSetting' and method 'onViewClicked'");
    target.rlRunningOutsideSetting = Utils.castView(view, R.id.rl_running_outside_setting, "field 'rlRunningOutsideSetting'", RelativeLayout.class);
    viewRlRunningOutsideSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pause control is cast to LinearLayout and also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_running_outside_pause, "field 'llRunningOutsidePause' and method 'onViewClicked'");
    target.llRunningOutsidePause = Utils.castView(view, R.id.ll_running_outside_pause, "field 'llRunningOutsidePause'", LinearLayout.class);
    viewLlRunningOutsidePause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_running_outside_lock, "field 'llRunningOutsideLock' and method 'onViewClicked'");
    // The lock control is bound as a RelativeLayout, and the cast fails if the layout declares
    // another type.
    target.llRunningOutsideLock = Utils.castView(view, R.id.ll_running_outside_lock, "field 'llRunningOutsideLock'", RelativeLayout.class);
    viewLlRunningOutsideLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pause-state container is bound without a listener; the recover control right after it is
    // clickable.
    target.llRunningOutsidePauseState = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_pause_state, "field 'llRunningOutsidePauseState'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_running_outside_recover, "field 'llRunningOutsideRecover' and method 'onViewClicked'");
    target.llRunningOutsideRecover = Utils.castView(view, R.id.ll_running_outside_recover, "field 'llRunningOutsideRecover'", LinearLayout.class);
    viewLlRunningOutsideRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The stop control is an EventLinearLayout and gets no click listener here.
    target.llRunningOutsideStop = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_stop, "field 'llRunningOutsideStop'", EventLinearLayout.class);
    target.LlRunningOutsideContinue = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_continue, "field 'LlRunningOutsideContinue'", LinearLayout.class);
    target.rlRunningOutsideBar = Utils.findRequiredViewAsType(source, R.id.rl_running_outside_bar, "field 'rlRunningOutsideBar'", RelativeLayout.class);
    // Custom widget types (RecordLinearLayout, RingProgress, CircularRevealView) are checked by
    // class in the same way as the platform views.
    target.llRunningOutsideBlack = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_black, "field 'llRunningOutsideBlack'", RecordLinearLayout.class);
    target.ringProgress = Utils.findRequiredViewAsType(source, R.id.ring_progress, "field 'ringProgress'", RingProgress.class);
    target.crlRunningOutsideReveal = Utils.findRequiredViewAsType(source, R.id.crl_running_outside_reveal, "field 'crlRunningOutsideReveal'", CircularRevealView.class);
    target.tvRunningOutsideRevealStart = Utils.findRequiredViewAsType(source, R.id.tv_running_outside_reveal_start, "field 'tvRunningOutsideRevealStart'", TextView.class);
    target.rlLongPressOverExercise = Utils.findRequiredViewAsType(source, R.id.rl_long_press_over_exercise, "field 'rlLongPressOverExercise'", RelativeLayout.class);
    target.rlRunningOutsideUnlockText = Utils.findRequiredViewAsType(source, R.id.rl_running_outside_unlock_text, "field 'rlRunningOutsideUnlockText'", RelativeLayout.class);
    // The unlock progress view is bound as a RingProgress, the same type as ringProgress.
    target.rlRunningOutsideUnlockProgress = Utils.findRequiredViewAsType(source, R.id.rl_running_outside_unlock_progress, "field 'rlRunningOutsideUnlockProgress'", RingProgress.class);
    target.llRunningOutsideUnlock = Utils.findRequiredViewAsType(source, R.id.ll_running_outside_unlock, "field 'llRunningOutsideUnlock'", LinearLayout.class);
    target.rlRunningOutsideState = Utils.findRequiredViewAsType(source, R.id.rl_running_outside_state, "field 'rlRunningOutsideState'", RelativeLayout.class);
    // The unlock control is an EventLinearLayout and, like the stop control, is bound without a
    // listener.
    target.btRunningOutsideUnlock = Utils.findRequiredViewAsType(source, R.id.bt_running_outside_unlock, "field 'btRunningOutsideUnlock'", EventLinearLayout.class);
  }

  @Override
  public void unbind() {
    RunningOutsideActivity target = this.target;
    // Reading target into a local and clearing the field first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the activity no longer holds its views.
    target.tvRunningOutsideGpsSignal = null;
    target.sbvRunningOutsideGpsSignal = null;
    target.rlRunningOutsideMap = null;
    target.tvRunningOutsideAccumulativeRunning = null;
    target.tvRunningOutsideTime = null;
    target.tvRunningOutsideSpeed = null;
    target.tvRunningOutsideHr = null;
    target.llRunningOutsideSpeed = null;
    target.tvRunningOutsideSignal = null;
    target.llRunningOutsideSignal = null;
    target.rlRunningOutsideSetting = null;
    target.llRunningOutsidePause = null;
    target.llRunningOutsideLock = null;
    target.llRunningOutsidePauseState = null;
    target.llRunningOutsideRecover = null;
    target.llRunningOutsideStop = null;
    target.LlRunningOutsideContinue = null;
    target.rlRunningOutsideBar = null;
    target.llRunningOutsideBlack = null;
    target.ringProgress = null;
    target.crlRunningOutsideReveal = null;
    target.tvRunningOutsideRevealStart = null;
    target.rlLongPressOverExercise = null;
    target.rlRunningOutsideUnlockText = null;
    target.rlRunningOutsideUnlockProgress = null;
    target.llRunningOutsideUnlock = null;
    target.rlRunningOutsideState = null;
    target.btRunningOutsideUnlock = null;

    // Only the five click-wired views need their listeners removed, because only they hold a
    // reference back to the activity.
    viewRlRunningOutsideMap.setOnClickListener(null);
    viewRlRunningOutsideMap = null;
    viewRlRunningOutsideSetting.setOnClickListener(null);
    viewRlRunningOutsideSetting = null;
    viewLlRunningOutsidePause.setOnClickListener(null);
    viewLlRunningOutsidePause = null;
    viewLlRunningOutsideLock.setOnClickListener(null);
    viewLlRunningOutsideLock = null;
    viewLlRunningOutsideRecover.setOnClickListener(null);
    viewLlRunningOutsideRecover = null;
  }
}

/*
 * Connects ExerciseSettingActivity's @BindView fields and back-button handler to the views in its
 * layout, following the ButterKnife binding pattern. The constructor finds each view by id, casts
 * it and stores it in the activity's package-visible field. It also wraps the back button's clicks
 * in a debouncing listener that calls onViewClicked. unbind undoes this once, clearing the fields
 * and the listener, and rejects a second call.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.checkBox.SwitchView;
import com.belsaren.health.project.tool.control.combination.sole.ScaleplateDragView;

public class ExerciseSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ExerciseSettingActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View btnBackView;

  public ExerciseSettingActivity_ViewBinding(ExerciseSettingActivity target) {
    // The activity form uses the window's decor view as the root, so any id in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseSettingActivity_ViewBinding(final ExerciseSettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the given description in the message, if the id is missing
    // or the view has a different type, so the layout and field types must match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The back button is looked up once and used for both the field and the listener; the
    // description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // debounced, which limits repeated onViewClicked calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", ImageView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.svExerciseSettingVoiceBroadcast = Utils.findRequiredViewAsType(source, R.id.sv_exercise_setting_voice_broadcast, "field 'svExerciseSettingVoiceBroadcast'", SwitchView.class);
    target.svExerciseSettingWakey = Utils.findRequiredViewAsType(source, R.id.sv_exercise_setting_wakey, "field 'svExerciseSettingWakey'", SwitchView.class);
    target.svExerciseSettingSpeedRemind = Utils.findRequiredViewAsType(source, R.id.sv_exercise_setting_speed_remind, "field 'svExerciseSettingSpeedRemind'", SwitchView.class);
    target.sdvExerciseSettingSpeedRemind = Utils.findRequiredViewAsType(source, R.id.sdv_exercise_setting_speed_remind, "field 'sdvExerciseSettingSpeedRemind'", ScaleplateDragView.class);
    target.svExerciseSettingFrequencyBeat = Utils.findRequiredViewAsType(source, R.id.sv_exercise_setting_frequency_beat, "field 'svExerciseSettingFrequencyBeat'", SwitchView.class);
    target.sdvExerciseSettingFrequencyBeat = Utils.findRequiredViewAsType(source, R.id.sdv_exercise_setting_frequency_beat, "field 'sdvExerciseSettingFrequencyBeat'", ScaleplateDragView.class);
    target.svItemExerciseSettingUltrahighRemind = Utils.findRequiredViewAsType(source, R.id.sv_item_exercise_setting_ultrahigh_remind, "field 'svItemExerciseSettingUltrahighRemind'", SwitchView.class);
    target.sdvItemExerciseSettingUltrahighRemind = Utils.findRequiredViewAsType(source, R.id.sdv_item_exercise_setting_ultrahigh_remind, "field 'sdvItemExerciseSettingUltrahighRemind'", ScaleplateDragView.class);
  }

  @Override
  public void unbind() {
    ExerciseSettingActivity target = this.target;
    // Clearing target below makes a second unbind fail here instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnTitleRight = null;
    target.tvRightBtn = null;
    target.rlTitle = null;
    target.svExerciseSettingVoiceBroadcast = null;
    target.svExerciseSettingWakey = null;
    target.svExerciseSettingSpeedRemind = null;
    target.sdvExerciseSettingSpeedRemind = null;
    target.svExerciseSettingFrequencyBeat = null;
    target.sdvExerciseSettingFrequencyBeat = null;
    target.svItemExerciseSettingUltrahighRemind = null;
    target.sdvItemExerciseSettingUltrahighRemind = null;

    // The listener is removed so the view no longer holds the anonymous callback that refers to
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

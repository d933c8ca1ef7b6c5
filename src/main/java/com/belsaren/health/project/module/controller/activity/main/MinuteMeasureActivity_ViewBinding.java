/*
 * Binds MinuteMeasureActivity's @BindView fields and its delete-icon click handler for
 * ButterKnife. The constructor looks each id up under the given root view, casts it to the field's
 * type and stores it on the activity; unbind undoes this. ButterKnife.bind(this) in the activity
 * reaches this class, and the one-argument constructor uses the window's decor view as the root.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.circleProgress.ColorProgressView;

public class MinuteMeasureActivity_ViewBinding implements Unbinder {
  private MinuteMeasureActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been cleared.
   */
  private View viewMinuteMeasureDelete;

  public MinuteMeasureActivity_ViewBinding(MinuteMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MinuteMeasureActivity_ViewBinding(final MinuteMeasureActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has another view type, so a layout mismatch
    // fails at bind time instead of leaving a null field.
    target.llMeasureTimeBeginText = Utils.findRequiredViewAsType(source, R.id.ll_measure_time_begin_text, "field 'llMeasureTimeBeginText'", TextView.class);
    target.llMeasureTimeBegin = Utils.findRequiredViewAsType(source, R.id.ll_measure_time_begin, "field 'llMeasureTimeBegin'", RelativeLayout.class);
    target.tvMeasureEmotionalMeasurement = Utils.findRequiredViewAsType(source, R.id.tv_measure_emotional_measurement, "field 'tvMeasureEmotionalMeasurement'", TextView.class);
    target.tvMeasureUnderway = Utils.findRequiredViewAsType(source, R.id.tv_measure_underway, "field 'tvMeasureUnderway'", TextView.class);
    target.cpvMeasureUnderwaySchedule = Utils.findRequiredViewAsType(source, R.id.cpv_measure_underway_schedule, "field 'cpvMeasureUnderwaySchedule'", ColorProgressView.class);
    target.tvMeasureCalmDown = Utils.findRequiredViewAsType(source, R.id.tv_measure_calm_down, "field 'tvMeasureCalmDown'", TextView.class);
    target.tvMeasureCountDown = Utils.findRequiredViewAsType(source, R.id.tv_measure_count_down, "field 'tvMeasureCountDown'", TextView.class);
    target.tvMeasureCountDownValue = Utils.findRequiredViewAsType(source, R.id.tv_measure_count_down_value, "field 'tvMeasureCountDownValue'", TextView.class);
    target.ivMeasureFinish = Utils.findRequiredViewAsType(source, R.id.iv_measure_finish, "field 'ivMeasureFinish'", ImageView.class);
    target.llMeasureBg = Utils.findRequiredViewAsType(source, R.id.ll_measure_bg, "field 'llMeasureBg'", ScrollView.class);
    // The delete icon is looked up once and serves as both the field and the click source; the
    // description names both for the error text.
    view = Utils.findRequiredView(source, R.id.iv_minute_measure_delete, "field 'ivMinuteMeasureDelete' and method 'onViewClicked'");
    target.ivMinuteMeasureDelete = Utils.castView(view, R.id.iv_minute_measure_delete, "field 'ivMinuteMeasureDelete'", ImageView.class);
    viewMinuteMeasureDelete = view;
    // ButterKnife's debouncing listener drops clicks arriving in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMinuteMeasureHeart = Utils.findRequiredViewAsType(source, R.id.iv_minute_measure_heart, "field 'ivMinuteMeasureHeart'", ImageView.class);
  }

  @Override
  public void unbind() {
    MinuteMeasureActivity target = this.target;
    // A second unbind throws; target is cleared right after so that this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve bound fields so the activity no longer holds its views after unbinding.
    target.llMeasureTimeBeginText = null;
    target.llMeasureTimeBegin = null;
    target.tvMeasureEmotionalMeasurement = null;
    target.tvMeasureUnderway = null;
    target.cpvMeasureUnderwaySchedule = null;
    target.tvMeasureCalmDown = null;
    target.tvMeasureCountDown = null;
    target.tvMeasureCountDownValue = null;
    target.ivMeasureFinish = null;
    target.llMeasureBg = null;
    target.ivMinuteMeasureDelete = null;
    target.ivMinuteMeasureHeart = null;

    // Detaching the listener stops a late click from reaching onViewClicked on the unbound
    // activity.
    viewMinuteMeasureDelete.setOnClickListener(null);
    viewMinuteMeasureDelete = null;
  }
}

/*
 * Wires the views of a HistoryCalendarActivity layout into that activity's fields and sends clicks
 * on nine of them to its single onViewClicked method, then undoes both on unbind. The two-argument
 * constructor looks up each view by resource id under a given root and casts it to the field's
 * type; a missing id or wrong type makes the lookup fail. The one-argument constructor uses the
 * activity window's decor view as that root. Views that get a click handler are also kept in this
 * object's own fields, so unbind can detach their listeners after it has cleared the activity's
 * fields.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.imageView.MoreCircleImageView;
import com.belsaren.health.project.tool.control.lineChart.MoreGraphThumbnailView;

public class HistoryCalendarActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HistoryCalendarActivity target;

  /**
   * Clickable views are held here, not only in the activity, because unbind nulls the activity's
   * fields first and would otherwise lose the references it needs to remove listeners.
   */
  private View viewIvHistoryCalendar;

  private View viewLlHistoryCalendar;

  private View viewIvDelete;

  private View viewLlHistoryCalendar2;

  private View viewLlHistoryInstructions;

  private View viewRlHistoryMentalStress;

  private View viewRlHistoryPhysicalFatigue;

  private View viewRlHistoryAverageHeartRate;

  private View viewRlHistoryCalendarBehavior;

  /**
   * Binds against the whole window, so every id below may sit anywhere in the activity's content.
   * Call this only after the content view is set, or the required lookups fail.
   */
  public HistoryCalendarActivity_ViewBinding(HistoryCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description naming the field and/or method, so a failed lookup reports
   * which binding broke.
   */
  public HistoryCalendarActivity_ViewBinding(final HistoryCalendarActivity target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvHistoryCalendar = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar, "field 'tvHistoryCalendar'", TextView.class);
    // For a clickable view, the view is found once as a plain View and then cast for the field.
    // The same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_history_calendar, "field 'ivHistoryCalendar' and method 'onViewClicked'");
    target.ivHistoryCalendar = Utils.castView(view, R.id.iv_history_calendar, "field 'ivHistoryCalendar'", ImageView.class);
    viewIvHistoryCalendar = view;
    // DebouncingOnClickListener ignores further debounced clicks until the current one has been
    // dispatched and the main thread has moved on. Rapid taps therefore do not call onViewClicked
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler here calls the same activity method, so that method has to tell the
        // views apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_history_calendar, "field 'llHistoryCalendar' and method 'onViewClicked'");
    target.llHistoryCalendar = Utils.castView(view, R.id.ll_history_calendar, "field 'llHistoryCalendar'", LinearLayout.class);
    viewLlHistoryCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dataTitle = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'dataTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHistoryCalendar2 = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar2, "field 'tvHistoryCalendar2'", TextView.class);
    target.ivHistoryCalendar2 = Utils.findRequiredViewAsType(source, R.id.iv_history_calendar2, "field 'ivHistoryCalendar2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_calendar2, "field 'llHistoryCalendar2' and method 'onViewClicked'");
    target.llHistoryCalendar2 = Utils.castView(view, R.id.ll_history_calendar2, "field 'llHistoryCalendar2'", LinearLayout.class);
    viewLlHistoryCalendar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHistoryEffective = Utils.findRequiredViewAsType(source, R.id.tv_history_effective, "field 'tvHistoryEffective'", TextView.class);
    target.ivHistoryInstructions = Utils.findRequiredViewAsType(source, R.id.iv_history_instructions, "field 'ivHistoryInstructions'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_instructions, "field 'llHistoryInstructions' and method 'onViewClicked'");
    // The field type is RelativeLayout, so the view with this id must be a RelativeLayout (or a
    // subclass) in the layout, or the cast fails.
    target.llHistoryInstructions = Utils.castView(view, R.id.ll_history_instructions, "field 'llHistoryInstructions'", RelativeLayout.class);
    viewLlHistoryInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three measures, mental stress, physical fatigue and average heart rate, gets a
    // MoreGraphThumbnailView plus a max label and a min label.
    target.mgtvHistoryMentalStress = Utils.findRequiredViewAsType(source, R.id.mgtv_history_mental_stress, "field 'mgtvHistoryMentalStress'", MoreGraphThumbnailView.class);
    target.tvHistoryMentalStressMax = Utils.findRequiredViewAsType(source, R.id.tv_history_mental_stress_max, "field 'tvHistoryMentalStressMax'", TextView.class);
    target.tvHistoryMentalStressMin = Utils.findRequiredViewAsType(source, R.id.tv_history_mental_stress_min, "field 'tvHistoryMentalStressMin'", TextView.class);
    target.mgtvHistoryPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.mgtv_history_physical_fatigue, "field 'mgtvHistoryPhysicalFatigue'", MoreGraphThumbnailView.class);
    target.tvHistoryPhysicalFatigueMax = Utils.findRequiredViewAsType(source, R.id.tv_history_physical_fatigue_max, "field 'tvHistoryPhysicalFatigueMax'", TextView.class);
    target.tvHistoryPhysicalFatigueMin = Utils.findRequiredViewAsType(source, R.id.tv_history_physical_fatigue_min, "field 'tvHistoryPhysicalFatigueMin'", TextView.class);
    target.mgtvHistoryAverageHeartRate = Utils.findRequiredViewAsType(source, R.id.mgtv_history_average_heart_rate, "field 'mgtvHistoryAverageHeartRate'", MoreGraphThumbnailView.class);
    target.tvHistoryAverageHeartRateMax = Utils.findRequiredViewAsType(source, R.id.tv_history_average_heart_rate_max, "field 'tvHistoryAverageHeartRateMax'", TextView.class);
    target.tvHistoryAverageHeartRateMin = Utils.findRequiredViewAsType(source, R.id.tv_history_average_heart_rate_min, "field 'tvHistoryAverageHeartRateMin'", TextView.class);
    target.llCalendarSuspension = Utils.findRequiredViewAsType(source, R.id.ll_calendar_suspension, "field 'llCalendarSuspension'", LinearLayout.class);
    target.recordHistory = Utils.findRequiredViewAsType(source, R.id.record_history, "field 'recordHistory'", RecordScrollView.class);
    target.llHistoryTop = Utils.findRequiredViewAsType(source, R.id.ll_history_top, "field 'llHistoryTop'", LinearLayout.class);
    target.tvHistoryMentalStress = Utils.findRequiredViewAsType(source, R.id.tv_history_mental_stress, "field 'tvHistoryMentalStress'", TextView.class);
    target.tvHistoryPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.tv_history_physical_fatigue, "field 'tvHistoryPhysicalFatigue'", TextView.class);
    target.tvHistoryAverageHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_history_average_heart_rate, "field 'tvHistoryAverageHeartRate'", TextView.class);
    target.llHistoryVisible = Utils.findRequiredViewAsType(source, R.id.ll_history_visible, "field 'llHistoryVisible'", LinearLayout.class);
    target.ivHistoryMentalStress = Utils.findRequiredViewAsType(source, R.id.iv_history_mental_stress, "field 'ivHistoryMentalStress'", ImageView.class);
    target.ivHistoryPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.iv_history_physical_fatigue, "field 'ivHistoryPhysicalFatigue'", ImageView.class);
    target.ivHistoryAverageHeartRate = Utils.findRequiredViewAsType(source, R.id.iv_history_average_heart_rate, "field 'ivHistoryAverageHeartRate'", ImageView.class);
    target.moreCircleImageView = Utils.findRequiredViewAsType(source, R.id.more_circle_image_view, "field 'moreCircleImageView'", MoreCircleImageView.class);
    target.llHistoryCalendarBehaviorAdd = Utils.findRequiredViewAsType(source, R.id.ll_history_calendar_behavior_add, "field 'llHistoryCalendarBehaviorAdd'", LinearLayout.class);
    // This is the last of the views that are both a field and a click target. The three rows after
    // it are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.rl_history_calendar_behavior, "field 'rlHistoryCalendarBehavior' and method 'onViewClicked'");
    target.rlHistoryCalendarBehavior = Utils.castView(view, R.id.rl_history_calendar_behavior, "field 'rlHistoryCalendarBehavior'", RelativeLayout.class);
    viewRlHistoryCalendarBehavior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity has no field for this row, so viewRlHistoryMentalStress is the only reference
    // to it. unbind uses that reference to remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_history_mental_stress, "method 'onViewClicked'");
    viewRlHistoryMentalStress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_physical_fatigue, "method 'onViewClicked'");
    viewRlHistoryPhysicalFatigue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_average_heart_rate, "method 'onViewClicked'");
    viewRlHistoryAverageHeartRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the activity's fields can still
    // be cleared below. A second call finds null and throws IllegalStateException.
    HistoryCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree, so the fields must
    // not be used after unbind.
    target.calendarView = null;
    target.tvHistoryCalendar = null;
    target.ivHistoryCalendar = null;
    target.calendarLayout = null;
    target.llHistoryCalendar = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.dataTitle = null;
    target.ivDelete = null;
    target.tvHistoryCalendar2 = null;
    target.ivHistoryCalendar2 = null;
    target.llHistoryCalendar2 = null;
    target.tvHistoryEffective = null;
    target.ivHistoryInstructions = null;
    target.llHistoryInstructions = null;
    target.mgtvHistoryMentalStress = null;
    target.tvHistoryMentalStressMax = null;
    target.tvHistoryMentalStressMin = null;
    target.mgtvHistoryPhysicalFatigue = null;
    target.tvHistoryPhysicalFatigueMax = null;
    target.tvHistoryPhysicalFatigueMin = null;
    target.mgtvHistoryAverageHeartRate = null;
    target.tvHistoryAverageHeartRateMax = null;
    target.tvHistoryAverageHeartRateMin = null;
    target.llCalendarSuspension = null;
    target.recordHistory = null;
    target.llHistoryTop = null;
    target.tvHistoryMentalStress = null;
    target.tvHistoryPhysicalFatigue = null;
    target.tvHistoryAverageHeartRate = null;
    target.llHistoryVisible = null;
    target.ivHistoryMentalStress = null;
    target.ivHistoryPhysicalFatigue = null;
    target.ivHistoryAverageHeartRate = null;
    target.moreCircleImageView = null;
    target.llHistoryCalendarBehaviorAdd = null;
    target.rlHistoryCalendarBehavior = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity. The field is then nulled so this binding holds no views either.
    viewIvHistoryCalendar.setOnClickListener(null);
    viewIvHistoryCalendar = null;
    viewLlHistoryCalendar.setOnClickListener(null);
    viewLlHistoryCalendar = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewLlHistoryCalendar2.setOnClickListener(null);
    viewLlHistoryCalendar2 = null;
    viewLlHistoryInstructions.setOnClickListener(null);
    viewLlHistoryInstructions = null;
    viewRlHistoryCalendarBehavior.setOnClickListener(null);
    viewRlHistoryCalendarBehavior = null;
    viewRlHistoryMentalStress.setOnClickListener(null);
    viewRlHistoryMentalStress = null;
    viewRlHistoryPhysicalFatigue.setOnClickListener(null);
    viewRlHistoryPhysicalFatigue = null;
    viewRlHistoryAverageHeartRate.setOnClickListener(null);
    viewRlHistoryAverageHeartRate = null;
  }
}

/*
 * Connects the heart-rate screen's layout to MainHeartRateActivity. The constructor looks up
 * twelve views by id and stores them in the activity's fields. It then wires the back button and
 * the details row to the activity's single onViewClicked handler. Those two clickable views are
 * also kept in fields of their own, so unbind can detach their listeners later. unbind may run
 * only once after construction, and afterwards every bound view field on the activity is null.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.combination.heartRateTimeView.HeartRateTimeView;
import com.belsaren.health.project.tool.control.heartRate.GraphHeartRateView;

public class MainHeartRateActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the bindings as already cleared.
   */
  private MainHeartRateActivity target;

  private View view2131230977;

  private View view2131231089;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below throw.
   */
  public MainHeartRateActivity_ViewBinding(MainHeartRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainHeartRateActivity_ViewBinding(final MainHeartRateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the field in that failure message.
    target.tvSecondLevelExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_level_explain_title, "field 'tvSecondLevelExplainTitle'", TextView.class);
    target.tvSecondLevelExplainContext = Utils.findRequiredViewAsType(source, R.id.tv_second_level_explain_context, "field 'tvSecondLevelExplainContext'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMainHeartRateMinimum = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_minimum, "field 'tvMainHeartRateMinimum'", TextView.class);
    target.tvMainHeartRateAverage = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_average, "field 'tvMainHeartRateAverage'", TextView.class);
    target.tvMainHeartRateHighest = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_highest, "field 'tvMainHeartRateHighest'", TextView.class);
    target.moreGraphHearRate = Utils.findRequiredViewAsType(source, R.id.more_graph_hear_rate, "field 'moreGraphHearRate'", GraphHeartRateView.class);
    target.heartRateTimeView = Utils.findRequiredViewAsType(source, R.id.heart_rate_time_view, "field 'heartRateTimeView'", HeartRateTimeView.class);
    target.tvMainHeartRateMessageValue = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_message_value, "field 'tvMainHeartRateMessageValue'", TextView.class);
    target.tvMainHeartRateMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_message_time, "field 'tvMainHeartRateMessageTime'", TextView.class);
    target.llMainHeartRateMessage = Utils.findRequiredViewAsType(source, R.id.ll_main_heart_rate_message, "field 'llMainHeartRateMessage'", LinearLayout.class);
    target.tvMainHeartRateMessageMinute = Utils.findRequiredViewAsType(source, R.id.tv_main_heart_rate_message_minute, "field 'tvMainHeartRateMessageMinute'", TextView.class);
    // The back button gets a listener but no field, so only this local and view2131230977 refer to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131230977 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once. The handler receives the clicked
    // view, which is how it can tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heart_rate_details, "method 'onViewClicked'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainHeartRateActivity target = this.target;
    // A second unbind fails here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSecondLevelExplainTitle = null;
    target.tvSecondLevelExplainContext = null;
    target.tvTitle = null;
    target.tvMainHeartRateMinimum = null;
    target.tvMainHeartRateAverage = null;
    target.tvMainHeartRateHighest = null;
    target.moreGraphHearRate = null;
    target.heartRateTimeView = null;
    target.tvMainHeartRateMessageValue = null;
    target.tvMainHeartRateMessageTime = null;
    target.llMainHeartRateMessage = null;
    target.tvMainHeartRateMessageMinute = null;

    // Removing the listeners means the views no longer reference the anonymous classes that hold
    // the activity.
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}

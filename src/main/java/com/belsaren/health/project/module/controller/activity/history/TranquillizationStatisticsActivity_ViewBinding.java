/*
 * Looks up the statistics screen's views in a view tree, stores them in the activity's fields, and
 * routes clicks on the left arrow, the right arrow and the back button to the activity's single
 * onViewClicked method. The constructor does all the binding in one pass. Each lookup fails with
 * an exception if the id is missing or the view has the wrong type. unbind reverses the work: it
 * clears the activity's view fields, detaches the three click listeners and drops the binding's
 * own references. It can run only once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.combination.heartRateTimeView.HeartRateTimeView;
import com.belsaren.health.project.tool.control.tabulation.pressureFatigued.StressFatiguedMoreView;

public class TranquillizationStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; a null value here also marks the
   * binding as already cleared.
   */
  private TranquillizationStatisticsActivity target;

  /**
   * The clickable views are kept here as plain View references so unbind can remove their
   * listeners without going through the activity's fields.
   */
  private View rlTranquillizationLeftView;

  private View rlTranquillizationRightView;

  /**
   * The back button has no field on the activity, only a click handler, so this is the only
   * reference through which unbind can reach it.
   */
  private View btnBackView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set; otherwise
   * the first required lookup throws.
   */
  public TranquillizationStatisticsActivity_ViewBinding(
      TranquillizationStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TranquillizationStatisticsActivity_ViewBinding(
      final TranquillizationStatisticsActivity target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs both a field and a listener, so the same instance
    // is cast, stored and given its listener.
    View view;
    // The quoted description is only used in the exception message ButterKnife throws when the id
    // cannot be found or the cast fails.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.hrtvTranquillizationStatisticsTimeView = Utils.findRequiredViewAsType(source, R.id.hrtv_tranquillization_statistics_time_view, "field 'hrtvTranquillizationStatisticsTimeView'", HeartRateTimeView.class);
    target.tvTranquillizationStatisticsNumber = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_statistics_number, "field 'tvTranquillizationStatisticsNumber'", TextView.class);
    target.tvTranquillizationStatisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_statistics_time, "field 'tvTranquillizationStatisticsTime'", TextView.class);
    target.tvTranquillizationAveragePhysicalValue = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_average_physical_value, "field 'tvTranquillizationAveragePhysicalValue'", TextView.class);
    target.tvTranquillizationAveragePhysical = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_average_physical, "field 'tvTranquillizationAveragePhysical'", TextView.class);
    target.tvTranquillizationAverageStressValue = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_average_stress_value, "field 'tvTranquillizationAverageStressValue'", TextView.class);
    target.tvTranquillizationAverageStress = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_average_stress, "field 'tvTranquillizationAverageStress'", TextView.class);
    target.sfmvTranquillization = Utils.findRequiredViewAsType(source, R.id.sfmv_tranquillization, "field 'sfmvTranquillization'", StressFatiguedMoreView.class);
    // The lookup and the cast are done in separate steps because the untyped view is still needed
    // to attach the listener and to keep in the binding's own field.
    view = Utils.findRequiredView(source, R.id.rl_tranquillization_left, "field 'rlTranquillizationLeft' and method 'onViewClicked'");
    target.rlTranquillizationLeft = Utils.castView(view, R.id.rl_tranquillization_left, "field 'rlTranquillizationLeft'", RelativeLayout.class);
    rlTranquillizationLeftView = view;
    // Each of the three listeners calls the same onViewClicked with the clicked view, so the
    // activity must tell left, right and back apart itself. The debouncing base class ignores
    // repeat taps until it re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tranquillization_right, "field 'rlTranquillizationRight' and method 'onViewClicked'");
    target.rlTranquillizationRight = Utils.castView(view, R.id.rl_tranquillization_right, "field 'rlTranquillizationRight'", RelativeLayout.class);
    rlTranquillizationRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTranquillizationCalendar = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_calendar, "field 'tvTranquillizationCalendar'", TextView.class);
    target.rlvTranquillization = Utils.findRequiredViewAsType(source, R.id.rlv_tranquillization, "field 'rlvTranquillization'", RecyclerView.class);
    target.llTranquillizationCalendar = Utils.findRequiredViewAsType(source, R.id.ll_tranquillization_calendar, "field 'llTranquillizationCalendar'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound only for its click; the description names the method alone because no activity field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so a second call finds null and
    // throws instead of clearing twice.
    TranquillizationStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.hrtvTranquillizationStatisticsTimeView = null;
    target.tvTranquillizationStatisticsNumber = null;
    target.tvTranquillizationStatisticsTime = null;
    target.tvTranquillizationAveragePhysicalValue = null;
    target.tvTranquillizationAveragePhysical = null;
    target.tvTranquillizationAverageStressValue = null;
    target.tvTranquillizationAverageStress = null;
    target.sfmvTranquillization = null;
    target.rlTranquillizationLeft = null;
    target.rlTranquillizationRight = null;
    target.tvTranquillizationCalendar = null;
    target.rlvTranquillization = null;
    target.llTranquillizationCalendar = null;
    target.refreshLayout = null;

    // Listeners are removed after the activity's fields are cleared; this order is safe because
    // these references belong to the binding, not the activity.
    rlTranquillizationLeftView.setOnClickListener(null);
    rlTranquillizationLeftView = null;
    rlTranquillizationRightView.setOnClickListener(null);
    rlTranquillizationRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

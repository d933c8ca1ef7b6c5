/*
 * Generated ButterKnife binding that looks up each of the activity's report views by id and stores
 * them in its fields. It routes back-button clicks to onViewClicked through a debouncing listener.
 * unbind undoes all of this.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class DailyMonitoringReportActivity_ViewBinding implements Unbinder {
  private DailyMonitoringReportActivity target;

  private View btnBack;

  public DailyMonitoringReportActivity_ViewBinding(DailyMonitoringReportActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DailyMonitoringReportActivity_ViewBinding(final DailyMonitoringReportActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view has the id or the view is of another type, and the
    // message names the field.
    target.tvReportName = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tvReportName'", TextView.class);
    target.tvReportSex = Utils.findRequiredViewAsType(source, R.id.tv_report_sex, "field 'tvReportSex'", TextView.class);
    target.tvReportAge = Utils.findRequiredViewAsType(source, R.id.tv_report_age, "field 'tvReportAge'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
    target.tvReportCollection = Utils.findRequiredViewAsType(source, R.id.tv_report_collection, "field 'tvReportCollection'", TextView.class);
    target.tvReportCollectionUnit = Utils.findRequiredViewAsType(source, R.id.tv_report_collection_unit, "field 'tvReportCollectionUnit'", TextView.class);
    target.tvReportAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal, "field 'tvReportAbnormal'", TextView.class);
    // The back button is kept in btnBack so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBack = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DailyMonitoringReportActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportName = null;
    target.tvReportSex = null;
    target.tvReportAge = null;
    target.tvReportDate = null;
    target.rvReport = null;
    target.tvReportCollection = null;
    target.tvReportCollectionUnit = null;
    target.tvReportAbnormal = null;

    // Removing the listener drops the listener's reference to the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}

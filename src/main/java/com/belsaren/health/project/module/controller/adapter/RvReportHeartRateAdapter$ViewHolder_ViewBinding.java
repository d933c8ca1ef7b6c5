/*
 * Looks up a report row's four text views and its BackgroundLabelElectView inside the row view and
 * stores them on the holder, and unbind sets the same five fields back to null. The constructor
 * must run first, and unbind can run only once per binding object.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.lineChart.BackgroundLabelElectView;

public class RvReportHeartRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private RvReportHeartRateAdapter.ViewHolder target;

  @UiThread
  public RvReportHeartRateAdapter$ViewHolder_ViewBinding(RvReportHeartRateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tvReportTitle'", TextView.class);
    target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", TextView.class);
    target.tvReportHr = Utils.findRequiredViewAsType(source, R.id.tv_report_hr, "field 'tvReportHr'", TextView.class);
    target.tvReportMv = Utils.findRequiredViewAsType(source, R.id.tv_report_mv, "field 'tvReportMv'", TextView.class);
    // Checked as a BackgroundLabelElectView, so a layout that puts another view class under this
    // id fails here rather than later in the adapter.
    target.blevReportTitle = Utils.findRequiredViewAsType(source, R.id.blev_report_title, "field 'blevReportTitle'", BackgroundLabelElectView.class);
  }

  @Override
  public void unbind() {
    RvReportHeartRateAdapter.ViewHolder target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportTitle = null;
    target.tvReportTime = null;
    target.tvReportHr = null;
    target.tvReportMv = null;
    target.blevReportTitle = null;
  }
}

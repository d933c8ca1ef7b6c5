/*
 * Connects the title and value text views of ItemDailyMonitoringReportHrvAdapter.ViewHolder to one
 * inflated row, and releases them on unbind. Each lookup requires a TextView with the given id
 * under source. unbind sets both fields to null and throws if it is called a second time.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class ItemDailyMonitoringReportHrvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemDailyMonitoringReportHrvAdapter.ViewHolder target;

  public ItemDailyMonitoringReportHrvAdapter$ViewHolder_ViewBinding(ItemDailyMonitoringReportHrvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvReportHrvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_hrv_item_title, "field 'tvReportHrvItemTitle'", TextView.class);
    target.tvReportHrvItemValue = Utils.findRequiredViewAsType(source, R.id.tv_report_hrv_item_value, "field 'tvReportHrvItemValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemDailyMonitoringReportHrvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportHrvItemTitle = null;
    target.tvReportHrvItemValue = null;
  }
}

/*
 * Binds the seven views of one abnormal-report section into an RvReportAbnormalAdapter.ViewHolder:
 * the title and status texts, the arrow icon, the nested RecyclerView, the expanding container,
 * the header layout and the divider. The constructor looks up each one by id, and unbind nulls
 * them once.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

public class RvReportAbnormalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvReportAbnormalAdapter.ViewHolder target;

  /**
   * Every view is required, so a missing id raises an exception that names the field in quotes.
   */
  public RvReportAbnormalAdapter$ViewHolder_ViewBinding(RvReportAbnormalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvReportAbnormalTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_title, "field 'tvReportAbnormalTitle'", TextView.class);
    target.tvReportAbnormalValue = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_value, "field 'tvReportAbnormalValue'", TextView.class);
    target.ivItemReportRightBlack = Utils.findRequiredViewAsType(source, R.id.iv_item_report_right_black, "field 'ivItemReportRightBlack'", ImageView.class);
    target.rlRvReportAbnormal = Utils.findRequiredViewAsType(source, R.id.rl_rv_report_abnormal, "field 'rlRvReportAbnormal'", RecyclerView.class);
    target.umeItemReportLevel = Utils.findRequiredViewAsType(source, R.id.ume_item_report_level, "field 'umeItemReportLevel'", UMExpandLayout.class);
    target.rlReportAbnormalTitle = Utils.findRequiredViewAsType(source, R.id.rl_report_abnormal_title, "field 'rlReportAbnormalTitle'", LinearLayout.class);
    // The divider is looked up without a cast, because its field is a plain View.
    target.viewReportAbnormal = Utils.findRequiredView(source, R.id.view_report_abnormal, "field 'viewReportAbnormal'");
  }

  @Override
  public void unbind() {
    // Clearing the stored target before the fields makes a repeated unbind throw
    // IllegalStateException.
    RvReportAbnormalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportAbnormalTitle = null;
    target.tvReportAbnormalValue = null;
    target.ivItemReportRightBlack = null;
    target.rlRvReportAbnormal = null;
    target.umeItemReportLevel = null;
    target.rlReportAbnormalTitle = null;
    target.viewReportAbnormal = null;
  }
}

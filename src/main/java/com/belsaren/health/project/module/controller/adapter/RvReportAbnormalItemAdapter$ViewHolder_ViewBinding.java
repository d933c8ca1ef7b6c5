/*
 * Looks up the three views of an abnormal-item row inside the given row view and stores them on
 * the holder's fields, and unbind later sets those same fields back to null. The constructor fills
 * the holder, and unbind can run once per binding object.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class RvReportAbnormalItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvReportAbnormalItemAdapter.ViewHolder target;

  @UiThread
  public RvReportAbnormalItemAdapter$ViewHolder_ViewBinding(RvReportAbnormalItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view is not of
    // the named class, and the quoted field name goes into that error message.
    target.tvReportAbnormalItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_item_title, "field 'tvReportAbnormalItemTitle'", TextView.class);
    target.tvReportAbnormalItemValue = Utils.findRequiredViewAsType(source, R.id.tv_report_abnormal_item_value, "field 'tvReportAbnormalItemValue'", TextView.class);
    target.llReportAbnormalItem = Utils.findRequiredViewAsType(source, R.id.ll_report_abnormal_item, "field 'llReportAbnormalItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RvReportAbnormalItemAdapter.ViewHolder target = this.target;
    // A cleared target marks this binding as already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportAbnormalItemTitle = null;
    target.tvReportAbnormalItemValue = null;
    target.llReportAbnormalItem = null;
  }
}

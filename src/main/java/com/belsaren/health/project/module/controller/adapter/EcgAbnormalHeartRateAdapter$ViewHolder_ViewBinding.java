/*
 * Connects the four @BindView fields of EcgAbnormalHeartRateAdapter.ViewHolder to views in its row
 * layout and clears them again. The constructor, reached through ButterKnife.bind, needs each id
 * present with the stated type and throws IllegalStateException otherwise; unbind nulls the
 * fields.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class EcgAbnormalHeartRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EcgAbnormalHeartRateAdapter.ViewHolder target;

  public EcgAbnormalHeartRateAdapter$ViewHolder_ViewBinding(
      EcgAbnormalHeartRateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemElectAbnormalHeartRateCount = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate_count, "field 'itemElectAbnormalHeartRateCount'", TextView.class);
    target.itemElectAbnormalHeartRateName = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate_name, "field 'itemElectAbnormalHeartRateName'", TextView.class);
    target.itemElectAbnormalHeartRateScope = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate_scope, "field 'itemElectAbnormalHeartRateScope'", TextView.class);
    target.itemElectAbnormalHeartRate = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate, "field 'itemElectAbnormalHeartRate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EcgAbnormalHeartRateAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind stops here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemElectAbnormalHeartRateCount = null;
    target.itemElectAbnormalHeartRateName = null;
    target.itemElectAbnormalHeartRateScope = null;
    target.itemElectAbnormalHeartRate = null;
  }
}

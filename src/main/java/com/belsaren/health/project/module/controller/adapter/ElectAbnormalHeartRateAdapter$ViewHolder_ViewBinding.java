/*
 * Wires the four views of an abnormal heart-rate row into an
 * ElectAbnormalHeartRateAdapter.ViewHolder and clears them again later. The constructor looks each
 * view up by id under the row's root and assigns it to the matching field on the holder. unbind
 * nulls the same fields so the holder no longer references the row's views. The holder is kept
 * here only until unbind, which can therefore run only once.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class ElectAbnormalHeartRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private ElectAbnormalHeartRateAdapter.ViewHolder target;

  @UiThread
  public ElectAbnormalHeartRateAdapter$ViewHolder_ViewBinding(ElectAbnormalHeartRateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent under source or the view is
    // not of the given class, so a layout mismatch shows up as soon as the row is bound.
    target.itemElectAbnormalHeartRateCount = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate_count, "field 'itemElectAbnormalHeartRateCount'", TextView.class);
    target.itemElectAbnormalHeartRateName = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate_name, "field 'itemElectAbnormalHeartRateName'", TextView.class);
    target.itemElectAbnormalHeartRateScope = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate_scope, "field 'itemElectAbnormalHeartRateScope'", TextView.class);
    target.itemElectAbnormalHeartRate = Utils.findRequiredViewAsType(source, R.id.item_elect_abnormal_heart_rate, "field 'itemElectAbnormalHeartRate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectAbnormalHeartRateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemElectAbnormalHeartRateCount = null;
    target.itemElectAbnormalHeartRateName = null;
    target.itemElectAbnormalHeartRateScope = null;
    target.itemElectAbnormalHeartRate = null;
  }
}

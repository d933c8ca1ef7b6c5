/*
 * Connects a report-row holder to its nine views. The constructor finds the row container and the
 * text views for hour, day, type label, stress value and type, physical value and type, and hr
 * value by id, then stores each one on the holder. unbind takes the holder out and nulls every one
 * of those fields. It throws if the binding was already cleared, so it can run only once per
 * binding.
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

public class TranquillizationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TranquillizationAdapter.ViewHolder target;

  @UiThread
  public TranquillizationAdapter$ViewHolder_ViewBinding(TranquillizationAdapter.ViewHolder target,
      View source) {
    // target is stored before the lookups so that unbind can reach the same holder; if any lookup
    // throws, the constructor fails and no binding is returned.
    this.target = target;

    // The container must be a LinearLayout and the other eight views TextViews for these ids, or
    // the typed lookup throws.
    target.itemTranquillization = Utils.findRequiredViewAsType(source, R.id.item_tranquillization, "field 'itemTranquillization'", LinearLayout.class);
    target.tvItemTranquillizationTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_time_hour, "field 'tvItemTranquillizationTimeHour'", TextView.class);
    target.tvItemTranquillizationTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_time_day, "field 'tvItemTranquillizationTimeDay'", TextView.class);
    target.tvItemTranquillizationType = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_type, "field 'tvItemTranquillizationType'", TextView.class);
    target.tvItemTranquillizationStressValue = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_stress_value, "field 'tvItemTranquillizationStressValue'", TextView.class);
    target.tvItemTranquillizationStressType = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_stress_type, "field 'tvItemTranquillizationStressType'", TextView.class);
    target.tvItemTranquillizationPhysicalValue = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_physical_value, "field 'tvItemTranquillizationPhysicalValue'", TextView.class);
    target.tvItemTranquillizationPhysicalType = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_physical_type, "field 'tvItemTranquillizationPhysicalType'", TextView.class);
    target.tvItemTranquillizationHrValue = Utils.findRequiredViewAsType(source, R.id.tv_item_tranquillization_hr_value, "field 'tvItemTranquillizationHrValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranquillizationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeat call hit the exception
    // above.
    this.target = null;

    target.itemTranquillization = null;
    target.tvItemTranquillizationTimeHour = null;
    target.tvItemTranquillizationTimeDay = null;
    target.tvItemTranquillizationType = null;
    target.tvItemTranquillizationStressValue = null;
    target.tvItemTranquillizationStressType = null;
    target.tvItemTranquillizationPhysicalValue = null;
    target.tvItemTranquillizationPhysicalType = null;
    target.tvItemTranquillizationHrValue = null;
  }
}

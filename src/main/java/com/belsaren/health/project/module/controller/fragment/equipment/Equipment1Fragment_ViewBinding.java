/*
 * Connects an Equipment1Fragment to the views of its layout: a RecyclerView, several state and
 * hint labels, search, scan and starting containers, a RadarView and an image. Two of these views,
 * the help label and the next-step label, are also wired to the fragment's onViewClicked. That
 * method receives the clicked view so it can branch on its id. unbind nulls every bound field,
 * removes both listeners and may run once.
 */
package com.belsaren.health.project.module.controller.fragment.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.radar.RadarView;

public class Equipment1Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null value to refuse a
   * second call.
   */
  private Equipment1Fragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View viewTvEquipmentHelp;
  private View viewNextStep;

  /**
   * There is no one-argument constructor here, so the caller has to supply the root view to
   * search.
   */
  public Equipment1Fragment_ViewBinding(final Equipment1Fragment target, View source) {
    this.target = target;

    View view;
    target.rvEquip = Utils.findRequiredViewAsType(source, R.id.rv_equip, "field 'rvEquip'", RecyclerView.class);
    target.tvEquipmentHaveModuleState = Utils.findRequiredViewAsType(source, R.id.tv_equipment_have_module_state, "field 'tvEquipmentHaveModuleState'", TextView.class);
    // The description names both the field and the method, so a missing help label is reported for
    // both uses of the id.
    view = Utils.findRequiredView(source, R.id.tv_equipment_help, "field 'tvEquipmentHelp' and method 'onViewClicked'");
    // A plain lookup followed by a cast is used here because the same view also needs a View
    // reference for the listener.
    target.tvEquipmentHelp = Utils.castView(view, R.id.tv_equipment_help, "field 'tvEquipmentHelp'", TextView.class);
    viewTvEquipmentHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEquipmentHaveModuleStateText = Utils.findRequiredViewAsType(source, R.id.tv_equipment_have_module_state_text, "field 'tvEquipmentHaveModuleStateText'", TextView.class);
    // The field class has to match the layout: lly_equipment_search is bound as a RelativeLayout
    // and lly_equipment_have_module as a LinearLayout, and any other class throws during binding.
    target.llyEquipmentSearch = Utils.findRequiredViewAsType(source, R.id.lly_equipment_search, "field 'llyEquipmentSearch'", RelativeLayout.class);
    target.tvEquipmentElseModule = Utils.findRequiredViewAsType(source, R.id.tv_equipment_else_module, "field 'tvEquipmentElseModule'", TextView.class);
    target.llyEquipmentHaveModule = Utils.findRequiredViewAsType(source, R.id.lly_equipment_have_module, "field 'llyEquipmentHaveModule'", LinearLayout.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'radarView'", RadarView.class);
    target.llEquipmentScan = Utils.findRequiredViewAsType(source, R.id.ll_equipment_scan, "field 'llEquipmentScan'", LinearLayout.class);
    target.ivEquipment1 = Utils.findRequiredViewAsType(source, R.id.iv_equipment1, "field 'ivEquipment1'", ImageView.class);
    target.rlEquipmentStarting = Utils.findRequiredViewAsType(source, R.id.rl_equipment_starting, "field 'rlEquipmentStarting'", RelativeLayout.class);
    // The next-step label gets the same forwarding listener as the help label, so both clicks
    // reach the one onViewClicked.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Equipment1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order between nulling fields and clearing listeners does not matter, because the
    // listener views are held in this binding's own fields.
    target.rvEquip = null;
    target.tvEquipmentHaveModuleState = null;
    target.tvEquipmentHelp = null;
    target.tvEquipmentHaveModuleStateText = null;
    target.llyEquipmentSearch = null;
    target.tvEquipmentElseModule = null;
    target.llyEquipmentHaveModule = null;
    target.radarView = null;
    target.llEquipmentScan = null;
    target.ivEquipment1 = null;
    target.rlEquipmentStarting = null;
    target.nextStep = null;

    // Removing the listeners drops the anonymous listeners' captured references to the fragment,
    // so the views no longer keep it reachable.
    viewTvEquipmentHelp.setOnClickListener(null);
    viewTvEquipmentHelp = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}

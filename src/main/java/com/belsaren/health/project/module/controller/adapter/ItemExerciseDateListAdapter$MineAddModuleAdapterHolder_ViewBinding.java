/*
 * Connects the eleven view fields of ItemExerciseDateListAdapter.MineAddModuleAdapterHolder to one
 * inflated exercise row, and releases them. The constructor finds each view by id under source and
 * stores it on the holder: nine as TextView, the click area as LinearLayout and the divider as a
 * plain View. unbind sets the same eleven fields to null, so the holder no longer keeps the row's
 * views reachable.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class ItemExerciseDateListAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder that receives the views. It becomes null once unbind has run.
   */
  private ItemExerciseDateListAdapter.MineAddModuleAdapterHolder target;

  public ItemExerciseDateListAdapter$MineAddModuleAdapterHolder_ViewBinding(ItemExerciseDateListAdapter.MineAddModuleAdapterHolder target,
      View source) {
    // Each required lookup throws when the id is missing. Typed lookups also throw when the view
    // has a different class. The quoted field name identifies the failing field in that message.
    this.target = target;

    target.tvItemItemExerciseDateListKilometre = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_kilometre, "field 'tvItemItemExerciseDateListKilometre'", TextView.class);
    target.tvItemItemExerciseDateListKilometreUnit = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_kilometre_unit, "field 'tvItemItemExerciseDateListKilometreUnit'", TextView.class);
    target.tvItemItemExerciseDateListRecoverTime = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_recover_time, "field 'tvItemItemExerciseDateListRecoverTime'", TextView.class);
    target.tvItemItemExerciseDateListMentalStress = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_mental_stress, "field 'tvItemItemExerciseDateListMentalStress'", TextView.class);
    target.tvItemItemExerciseDateListMentalStressDescribe = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_mental_stress_describe, "field 'tvItemItemExerciseDateListMentalStressDescribe'", TextView.class);
    target.tvItemItemExerciseDateListPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_physical_fatigue, "field 'tvItemItemExerciseDateListPhysicalFatigue'", TextView.class);
    target.tvItemItemExerciseDateListPhysicalFatigueDescribe = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_physical_fatigue_describe, "field 'tvItemItemExerciseDateListPhysicalFatigueDescribe'", TextView.class);
    target.tvItemItemExerciseDateListMinHr = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_min_hr, "field 'tvItemItemExerciseDateListMinHr'", TextView.class);
    target.tvItemItemExerciseDateListMaxHr = Utils.findRequiredViewAsType(source, R.id.tv_item_item_exercise_date_list_max_hr, "field 'tvItemItemExerciseDateListMaxHr'", TextView.class);
    target.llItemItemExerciseDateList = Utils.findRequiredViewAsType(source, R.id.ll_item_item_exercise_date_list, "field 'llItemItemExerciseDateList'", LinearLayout.class);
    // The divider only has its visibility changed, so it is looked up without a type cast.
    target.itemItemExerciseDateListPartition = Utils.findRequiredView(source, R.id.item_item_exercise_date_list_partition, "field 'itemItemExerciseDateListPartition'");
  }

  @Override
  public void unbind() {
    ItemExerciseDateListAdapter.MineAddModuleAdapterHolder target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind fail with the exception
    // above instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemItemExerciseDateListKilometre = null;
    target.tvItemItemExerciseDateListKilometreUnit = null;
    target.tvItemItemExerciseDateListRecoverTime = null;
    target.tvItemItemExerciseDateListMentalStress = null;
    target.tvItemItemExerciseDateListMentalStressDescribe = null;
    target.tvItemItemExerciseDateListPhysicalFatigue = null;
    target.tvItemItemExerciseDateListPhysicalFatigueDescribe = null;
    target.tvItemItemExerciseDateListMinHr = null;
    target.tvItemItemExerciseDateListMaxHr = null;
    target.llItemItemExerciseDateList = null;
    target.itemItemExerciseDateListPartition = null;
  }
}

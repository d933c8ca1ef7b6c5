/*
 * Looks up the five views of an exercise date row and assigns them to an
 * ExerciseDateListAdapter.MineAddModuleAdapterHolder, then clears them in unbind. The date text,
 * the nested list and both circle markers are fetched and cast to the types of their fields. The
 * bottom view is fetched as a plain View because its field has no narrower type. unbind takes the
 * holder out of this object before nulling its fields, so a second call throws instead of
 * repeating the work.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleView;

public class ExerciseDateListAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null after unbind.
   */
  private ExerciseDateListAdapter.MineAddModuleAdapterHolder target;

  @UiThread
  public ExerciseDateListAdapter$MineAddModuleAdapterHolder_ViewBinding(
      ExerciseDateListAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    target.tvItemExerciseDateList = Utils.findRequiredViewAsType(source, R.id.tv_item_exercise_date_list, "field 'tvItemExerciseDateList'", TextView.class);
    target.rvItemExerciseDateList = Utils.findRequiredViewAsType(source, R.id.rv_item_exercise_date_list, "field 'rvItemExerciseDateList'", RecyclerView.class);
    // Only the view's presence is checked here; a missing id still fails with the quoted field
    // name.
    target.itemExerciseDateListBottom = Utils.findRequiredView(source, R.id.item_exercise_date_list_bottom, "field 'itemExerciseDateListBottom'");
    target.civItemExerciseDateListLoop = Utils.findRequiredViewAsType(source, R.id.civ_item_exercise_date_list_loop, "field 'civItemExerciseDateListLoop'", CircleView.class);
    target.civItemExerciseDateListLoop2 = Utils.findRequiredViewAsType(source, R.id.civ_item_exercise_date_list_loop2, "field 'civItemExerciseDateListLoop2'", CircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseDateListAdapter.MineAddModuleAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemExerciseDateList = null;
    target.rvItemExerciseDateList = null;
    target.itemExerciseDateListBottom = null;
    target.civItemExerciseDateListLoop = null;
    target.civItemExerciseDateListLoop2 = null;
  }
}

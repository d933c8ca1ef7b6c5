/*
 * Binds the four views of a fatigue pie legend row to a
 * FatiguedPieAdapter.MineAddModuleAdapterHolder and releases them on unbind. Each view is found by
 * id under source and cast to the class of its field. A lookup fails with the quoted field name
 * when the view is absent or of another type. unbind first detaches the holder from this object,
 * so it works once and throws if called again.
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
import com.belsaren.health.project.tool.control.imageView.CircleView;

public class FatiguedPieAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  private FatiguedPieAdapter.MineAddModuleAdapterHolder target;

  @UiThread
  public FatiguedPieAdapter$MineAddModuleAdapterHolder_ViewBinding(
      FatiguedPieAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    target.itemCvFatiguePie = Utils.findRequiredViewAsType(source, R.id.item_cv_fatigue_pie, "field 'itemCvFatiguePie'", CircleView.class);
    target.itemTvFatiguePieTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_fatigue_pie_title, "field 'itemTvFatiguePieTitle'", TextView.class);
    target.itemTvFatiguePieValue = Utils.findRequiredViewAsType(source, R.id.item_tv_fatigue_pie_value, "field 'itemTvFatiguePieValue'", TextView.class);
    target.itemMine = Utils.findRequiredViewAsType(source, R.id.item_mine, "field 'itemMine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatiguedPieAdapter.MineAddModuleAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.itemCvFatiguePie = null;
    target.itemTvFatiguePieTitle = null;
    target.itemTvFatiguePieValue = null;
    target.itemMine = null;
  }
}

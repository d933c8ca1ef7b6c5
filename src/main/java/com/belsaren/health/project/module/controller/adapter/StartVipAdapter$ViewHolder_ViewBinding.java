/*
 * Connects a goods-card holder to its views: the constructor finds the name and price texts, the
 * mark image, the item container and the left and right views by id within the row, and assigns
 * them to the holder. unbind releases the holder and nulls all six fields; a second call throws
 * because target is already null.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class StartVipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StartVipAdapter.ViewHolder target;

  @UiThread
  public StartVipAdapter$ViewHolder_ViewBinding(StartVipAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemValue = Utils.findRequiredViewAsType(source, R.id.tv_item_value, "field 'tvItemValue'", TextView.class);
    target.ivItemPitch = Utils.findRequiredViewAsType(source, R.id.iv_item_pitch, "field 'ivItemPitch'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    // These two are fetched as plain View with no cast, so a view of any class with these ids
    // satisfies the lookup.
    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StartVipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.tvItemValue = null;
    target.ivItemPitch = null;
    target.item = null;
    target.left = null;
    target.right = null;
  }
}

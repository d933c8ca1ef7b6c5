/*
 * Finds the seven views of a troubleshooting row in the row view and assigns them to the holder's
 * fields, and unbind clears the same fields and can run only once. Six lookups also check the
 * view's class, while the divider field is a plain View and is checked only for presence.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

public class SecondLevelTroubleShootingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private SecondLevelTroubleShootingAdapter.ViewHolder target;

  @UiThread
  public SecondLevelTroubleShootingAdapter$ViewHolder_ViewBinding(
      SecondLevelTroubleShootingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemSecondLevel = Utils.findRequiredViewAsType(source, R.id.iv_item_second_level, "field 'ivItemSecondLevel'", ImageView.class);
    target.tvItemSecondLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_second_level_title, "field 'tvItemSecondLevelTitle'", TextView.class);
    // Looked up and checked as an ImageView; the adapter rotates this view when the row opens or
    // closes.
    target.tvItemSecondLevelRightBlack = Utils.findRequiredViewAsType(source, R.id.tv_item_second_level_right_black, "field 'tvItemSecondLevelRightBlack'", ImageView.class);
    target.llItemSecondLevel = Utils.findRequiredViewAsType(source, R.id.ll_item_second_level, "field 'llItemSecondLevel'", LinearLayout.class);
    target.tvItemSecondLevelContext = Utils.findRequiredViewAsType(source, R.id.tv_item_second_level_context, "field 'tvItemSecondLevelContext'", TextView.class);
    target.umeItemSecondLevel = Utils.findRequiredViewAsType(source, R.id.ume_item_second_level, "field 'umeItemSecondLevel'", UMExpandLayout.class);
    // Plain lookup with no class check, so any view type under this id is accepted.
    target.itemSecondLevelView = Utils.findRequiredView(source, R.id.item_second_level_View, "field 'itemSecondLevelView'");
  }

  @Override
  public void unbind() {
    SecondLevelTroubleShootingAdapter.ViewHolder target = this.target;
    // Calling unbind again after the target is cleared throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemSecondLevel = null;
    target.tvItemSecondLevelTitle = null;
    target.tvItemSecondLevelRightBlack = null;
    target.llItemSecondLevel = null;
    target.tvItemSecondLevelContext = null;
    target.umeItemSecondLevel = null;
    target.itemSecondLevelView = null;
  }
}

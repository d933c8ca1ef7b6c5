/*
 * Connects the fields of a MineCommonFqaAdapter.ViewHolder to the views of its row layout and
 * releases them. The constructor resolves each id in source, checks its type and assigns it to the
 * matching field. unbind sets those fields and its own target to null, and a repeated unbind
 * throws.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

public class MineCommonFqaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCommonFqaAdapter.ViewHolder target;

  public MineCommonFqaAdapter$ViewHolder_ViewBinding(MineCommonFqaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the quoted field name in the
    // message.
    target.tvItemMineCommonFqa = Utils.findRequiredViewAsType(source, R.id.tv_item_mine_common_fqa, "field 'tvItemMineCommonFqa'", TextView.class);
    target.tvItemMineCommonFqaTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_mine_common_fqa_title, "field 'tvItemMineCommonFqaTitle'", TextView.class);
    target.tvItemMineCommonFqaRightBlack = Utils.findRequiredViewAsType(source, R.id.tv_item_mine_common_fqa_right_black, "field 'tvItemMineCommonFqaRightBlack'", ImageView.class);
    target.llItemMineCommonFqa = Utils.findRequiredViewAsType(source, R.id.ll_item_mine_common_fqa, "field 'llItemMineCommonFqa'", LinearLayout.class);
    target.tvItemMineCommonFqaContext = Utils.findRequiredViewAsType(source, R.id.tv_item_mine_common_fqa_context, "field 'tvItemMineCommonFqaContext'", TextView.class);
    target.umeItemMineCommonFqa = Utils.findRequiredViewAsType(source, R.id.ume_item_mine_common_fqa, "field 'umeItemMineCommonFqa'", UMExpandLayout.class);
  }

  @Override
  public void unbind() {
    MineCommonFqaAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: it is null only after unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemMineCommonFqa = null;
    target.tvItemMineCommonFqaTitle = null;
    target.tvItemMineCommonFqaRightBlack = null;
    target.llItemMineCommonFqa = null;
    target.tvItemMineCommonFqaContext = null;
    target.umeItemMineCommonFqa = null;
  }
}

/*
 * Finds the title TextView and the row LinearLayout by id inside an inflated row view and stores
 * them in the matching fields of a MineElseFqaAdapter row holder. unbind later clears those fields
 * again.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class MineElseFqaAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  private MineElseFqaAdapter.MineAddModuleAdapterHolder target;

  public MineElseFqaAdapter$MineAddModuleAdapterHolder_ViewBinding(
      MineElseFqaAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing from the
    // source view.
    target.itemTvMineElseFqaTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_mine_else_fqa_title, "field 'itemTvMineElseFqaTitle'", TextView.class);
    target.itemPersonal = Utils.findRequiredViewAsType(source, R.id.item_personal, "field 'itemPersonal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineElseFqaAdapter.MineAddModuleAdapterHolder target = this.target;
    // Only the first unbind call works: it nulls target, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvMineElseFqaTitle = null;
    target.itemPersonal = null;
  }
}

/*
 * Fills the tag text and tag container fields of one tag cell under the given item view. unbind
 * nulls both fields once, and a second call throws IllegalStateException.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class AbnormalSignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbnormalSignAdapter.ViewHolder target;

  public AbnormalSignAdapter$ViewHolder_ViewBinding(AbnormalSignAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemAbnormalSign = Utils.findRequiredViewAsType(source, R.id.tv_item_abnormal_sign, "field 'tvItemAbnormalSign'", TextView.class);
    target.itemAbnormalSign = Utils.findRequiredViewAsType(source, R.id.item_abnormal_sign, "field 'itemAbnormalSign'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbnormalSignAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemAbnormalSign = null;
    target.itemAbnormalSign = null;
  }
}

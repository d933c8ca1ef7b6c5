/*
 * Connects the four view fields of AbnormalSignDialogAdapter.ViewHolder to the views of an
 * inflated item layout, and later releases them. ButterKnife.bind in the holder's constructor
 * creates this binding, whose constructor looks each view up by id and fails when one is missing
 * or has another type. unbind clears the fields and the stored target, so a second call throws
 * instead of running again.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class AbnormalSignDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already released.
   */
  private AbnormalSignDialogAdapter.ViewHolder target;

  public AbnormalSignDialogAdapter$ViewHolder_ViewBinding(AbnormalSignDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemAbnormalSign = Utils.findRequiredViewAsType(source, R.id.tv_item_abnormal_sign, "field 'tvItemAbnormalSign'", TextView.class);
    target.itemAbnormalSign = Utils.findRequiredViewAsType(source, R.id.item_abnormal_sign, "field 'itemAbnormalSign'", LinearLayout.class);
    target.ivItemAbnormalSignClose = Utils.findRequiredViewAsType(source, R.id.iv_item_abnormal_sign_close, "field 'ivItemAbnormalSignClose'", ImageView.class);
    target.llItemAbnormalSignClose = Utils.findRequiredViewAsType(source, R.id.ll_item_abnormal_sign_close, "field 'llItemAbnormalSignClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbnormalSignDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemAbnormalSign = null;
    target.itemAbnormalSign = null;
    target.ivItemAbnormalSignClose = null;
    target.llItemAbnormalSignClose = null;
  }
}

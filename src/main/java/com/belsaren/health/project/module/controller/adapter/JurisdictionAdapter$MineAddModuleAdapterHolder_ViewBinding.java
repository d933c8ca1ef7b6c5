/*
 * Connects a JurisdictionAdapter row holder to its four views. The constructor finds the icon,
 * name, description and selection views in the row by id and assigns them to the holder's fields,
 * and fails if any is missing or has the wrong type. unbind clears those fields and drops the held
 * target.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class JurisdictionAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  private JurisdictionAdapter.MineAddModuleAdapterHolder target;

  @UiThread
  public JurisdictionAdapter$MineAddModuleAdapterHolder_ViewBinding(JurisdictionAdapter.MineAddModuleAdapterHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JurisdictionAdapter.MineAddModuleAdapterHolder target = this.target;
    // A second unbind call throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvText = null;
    target.ivSelect = null;
  }
}

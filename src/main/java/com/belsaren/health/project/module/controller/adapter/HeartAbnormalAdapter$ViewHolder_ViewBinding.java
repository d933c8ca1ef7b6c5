/*
 * Binds the name TextView of a heart-abnormality row to its holder's textName field and nulls it
 * in unbind. The lookup fails with an exception naming the field if the id is missing or the view
 * is not a TextView, and a second unbind call throws.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HeartAbnormalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeartAbnormalAdapter.ViewHolder target;

  public HeartAbnormalAdapter$ViewHolder_ViewBinding(HeartAbnormalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartAbnormalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
  }
}

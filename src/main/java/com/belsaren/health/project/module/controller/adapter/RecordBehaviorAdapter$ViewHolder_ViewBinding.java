/*
 * Finds the icon ImageView, the label TextView and the row LinearLayout inside an inflated
 * behavior row and stores them in a RecordBehaviorAdapter.ViewHolder. unbind clears the same three
 * fields.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class RecordBehaviorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordBehaviorAdapter.ViewHolder target;

  public RecordBehaviorAdapter$ViewHolder_ViewBinding(RecordBehaviorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is not found in source.
    target.ivItemRecordBehavior = Utils.findRequiredViewAsType(source, R.id.iv_item_record_behavior, "field 'ivItemRecordBehavior'", ImageView.class);
    target.tvItemRecordBehavior = Utils.findRequiredViewAsType(source, R.id.tv_item_record_behavior, "field 'tvItemRecordBehavior'", TextView.class);
    target.itemRecordBehavior = Utils.findRequiredViewAsType(source, R.id.item_record_behavior, "field 'itemRecordBehavior'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordBehaviorAdapter.ViewHolder target = this.target;
    // unbind can succeed only once: the first call nulls target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemRecordBehavior = null;
    target.tvItemRecordBehavior = null;
    target.itemRecordBehavior = null;
  }
}

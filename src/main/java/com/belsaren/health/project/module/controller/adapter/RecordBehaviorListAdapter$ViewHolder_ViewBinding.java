/*
 * Binds the six views of one behavior-record row into a RecordBehaviorListAdapter.ViewHolder, and
 * later releases them. The constructor looks up each view by id in the inflated row and casts it
 * to the type of its field. unbind can run only once, because it clears the stored target before
 * clearing the holder's fields.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class RecordBehaviorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordBehaviorListAdapter.ViewHolder target;

  /**
   * Each lookup uses the required form, so a missing id or a view of the wrong type fails with an
   * exception whose message carries the quoted field description.
   */
  public RecordBehaviorListAdapter$ViewHolder_ViewBinding(RecordBehaviorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemRecordBehaviorListTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_record_behavior_list_title, "field 'tvItemRecordBehaviorListTitle'", TextView.class);
    target.ivItemRecordBehaviorList = Utils.findRequiredViewAsType(source, R.id.iv_item_record_behavior_list, "field 'ivItemRecordBehaviorList'", ImageView.class);
    target.tvItemRecordBehaviorListName = Utils.findRequiredViewAsType(source, R.id.tv_item_record_behavior_list_name, "field 'tvItemRecordBehaviorListName'", TextView.class);
    target.tvItemRecordBehaviorListText = Utils.findRequiredViewAsType(source, R.id.tv_item_record_behavior_list_text, "field 'tvItemRecordBehaviorListText'", TextView.class);
    target.tvItemRecordBehaviorListTime = Utils.findRequiredViewAsType(source, R.id.tv_item_record_behavior_list_time, "field 'tvItemRecordBehaviorListTime'", TextView.class);
    target.ItemRecordBehaviorList = Utils.findRequiredViewAsType(source, R.id.item_record_behavior_list, "field 'ItemRecordBehaviorList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind call finds null and throws.
    RecordBehaviorListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemRecordBehaviorListTitle = null;
    target.ivItemRecordBehaviorList = null;
    target.tvItemRecordBehaviorListName = null;
    target.tvItemRecordBehaviorListText = null;
    target.tvItemRecordBehaviorListTime = null;
    target.ItemRecordBehaviorList = null;
  }
}

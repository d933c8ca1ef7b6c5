/*
 * Binds the circle marker, month label and clickable container of one calendar cell into a
 * RecordBehaviorListCalendarAdapter.ViewHolder. unbind clears them once and throws if called
 * again.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleView;

public class RecordBehaviorListCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordBehaviorListCalendarAdapter.ViewHolder target;

  /**
   * Each view is required and cast to its field type, and a failed lookup raises an exception that
   * names the field.
   */
  public RecordBehaviorListCalendarAdapter$ViewHolder_ViewBinding(RecordBehaviorListCalendarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cvItemRecordBehaviorListCalendar = Utils.findRequiredViewAsType(source, R.id.cv_item_record_behavior_list_calendar, "field 'cvItemRecordBehaviorListCalendar'", CircleView.class);
    target.tvItemRecordBehaviorListCalendar = Utils.findRequiredViewAsType(source, R.id.tv_item_record_behavior_list_calendar, "field 'tvItemRecordBehaviorListCalendar'", TextView.class);
    target.itemRecordBehaviorListCalendar = Utils.findRequiredViewAsType(source, R.id.item_record_behavior_list_calendar, "field 'itemRecordBehaviorListCalendar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the target first makes any later unbind throw instead of touching the holder again.
    RecordBehaviorListCalendarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvItemRecordBehaviorListCalendar = null;
    target.tvItemRecordBehaviorListCalendar = null;
    target.itemRecordBehaviorListCalendar = null;
  }
}

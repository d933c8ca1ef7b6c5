/*
 * Binds views for RecordBehaviorNumPickView. Its constructor looks up the three NumPickView wheels
 * by id in the source view and assigns them to the target's fields, failing if a wheel is missing
 * or has the wrong type. unbind clears the fields, and the one-argument constructor uses the
 * target as its own source.
 */
package com.belsaren.health.project.tool.control.rests;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class RecordBehaviorNumPickView_ViewBinding implements Unbinder {
  private RecordBehaviorNumPickView target;

  public RecordBehaviorNumPickView_ViewBinding(RecordBehaviorNumPickView target) {
    this(target, target);
  }

  public RecordBehaviorNumPickView_ViewBinding(RecordBehaviorNumPickView target, View source) {
    this.target = target;

    target.viewRecordDate = Utils.findRequiredViewAsType(source, R.id.view_record_date, "field 'viewRecordDate'", NumPickView.class);
    target.viewRecordHour = Utils.findRequiredViewAsType(source, R.id.view_record_hour, "field 'viewRecordHour'", NumPickView.class);
    target.viewRecordMinute = Utils.findRequiredViewAsType(source, R.id.view_record_minute, "field 'viewRecordMinute'", NumPickView.class);
  }

  @Override
  public void unbind() {
    RecordBehaviorNumPickView target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRecordDate = null;
    target.viewRecordHour = null;
    target.viewRecordMinute = null;
  }
}

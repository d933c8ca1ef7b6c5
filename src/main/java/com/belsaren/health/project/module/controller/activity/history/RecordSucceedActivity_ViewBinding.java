/*
 * Binds a RecordSucceedActivity to its views. Six display views are looked up by id into the
 * activity's fields. The continue and examine text views are both stored in fields and given click
 * listeners, while the back button only gets a listener. Every listener forwards to onViewClicked.
 * The three clickable views are also kept here so unbind can clear their listeners after nulling
 * the activity's fields.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleView;

public class RecordSucceedActivity_ViewBinding implements Unbinder {
  private RecordSucceedActivity target;

  /**
   * Kept only so unbind can detach the listeners; the activity's own fields are nulled separately.
   */
  private View tvRecordSucceedContinueView;
  private View tvRecordSucceedExamineView;
  private View btnBackView;

  public RecordSucceedActivity_ViewBinding(RecordSucceedActivity target) {
    // Searches from the window's decor view, which requires the content view to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RecordSucceedActivity_ViewBinding(final RecordSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recordSucceedScratchLine = Utils.findRequiredViewAsType(source, R.id.record_succeed_scratch_line, "field 'recordSucceedScratchLine'", CircleView.class);
    target.tvRecordSucceedName = Utils.findRequiredViewAsType(source, R.id.tv_record_succeed_name, "field 'tvRecordSucceedName'", TextView.class);
    target.tvRecordSucceedContext = Utils.findRequiredViewAsType(source, R.id.tv_record_succeed_context, "field 'tvRecordSucceedContext'", TextView.class);
    target.tvRecordSucceedTime = Utils.findRequiredViewAsType(source, R.id.tv_record_succeed_time, "field 'tvRecordSucceedTime'", TextView.class);
    target.imgRecordSucceed = Utils.findRequiredViewAsType(source, R.id.img_record_succeed, "field 'imgRecordSucceed'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast; castView throws
    // if the view is not a TextView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_record_succeed_continue, "field 'tvRecordSucceedContinue' and method 'onViewClicked'");
    target.tvRecordSucceedContinue = Utils.castView(view, R.id.tv_record_succeed_continue, "field 'tvRecordSucceedContinue'", TextView.class);
    tvRecordSucceedContinueView = view;
    // The debounced listener lets only the first of several rapid taps reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_succeed_examine, "field 'tvRecordSucceedExamine' and method 'onViewClicked'");
    target.tvRecordSucceedExamine = Utils.castView(view, R.id.tv_record_succeed_examine, "field 'tvRecordSucceedExamine'", TextView.class);
    tvRecordSucceedExamineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is found but not stored on the activity, which has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordSucceedActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recordSucceedScratchLine = null;
    target.tvRecordSucceedName = null;
    target.tvRecordSucceedContext = null;
    target.tvRecordSucceedTime = null;
    target.imgRecordSucceed = null;
    target.tvRecordSucceedContinue = null;
    target.tvRecordSucceedExamine = null;

    // Clearing each listener drops the anonymous class's hold on the activity.
    tvRecordSucceedContinueView.setOnClickListener(null);
    tvRecordSucceedContinueView = null;
    tvRecordSucceedExamineView.setOnClickListener(null);
    tvRecordSucceedExamineView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Connects a RecordBehaviorListActivity to its view tree. The constructor looks up five views by
 * id and stores them in the activity's fields, then attaches click listeners to three more views,
 * all of which forward to the activity's onViewClicked. Those three clickable views are kept here
 * so unbind can detach their listeners later. unbind may run at most once; afterwards both the
 * activity's fields and the held views are null.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;

public class RecordBehaviorListActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views and clicks. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private RecordBehaviorListActivity target;

  private View btnBackView;
  private View llRecordBehaviorListDateView;
  private View rlAddRecordBehaviorListView;

  public RecordBehaviorListActivity_ViewBinding(RecordBehaviorListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RecordBehaviorListActivity_ViewBinding(final RecordBehaviorListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted string only names the member in that error message.
    target.tvRecordBehaviorListDate = Utils.findRequiredViewAsType(source, R.id.tv_record_behavior_list_date, "field 'tvRecordBehaviorListDate'", TextView.class);
    target.rvAddRecordBehaviorList = Utils.findRequiredViewAsType(source, R.id.rv_add_record_behavior_list, "field 'rvAddRecordBehaviorList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivRecordBehaviorListDate = Utils.findRequiredViewAsType(source, R.id.iv_record_behavior_list_date, "field 'ivRecordBehaviorListDate'", ImageView.class);
    target.fragmentEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_empty, "field 'fragmentEmpty'", LinearLayout.class);
    // The back button, the date row and the add row are bound only for clicks; all three share one
    // handler, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_behavior_list_date, "method 'onViewClicked'");
    llRecordBehaviorListDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_record_behavior_list, "method 'onViewClicked'");
    rlAddRecordBehaviorListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordBehaviorListActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordBehaviorListDate = null;
    target.rvAddRecordBehaviorList = null;
    target.refreshLayout = null;
    target.ivRecordBehaviorListDate = null;
    target.fragmentEmpty = null;

    // Removing a listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llRecordBehaviorListDateView.setOnClickListener(null);
    llRecordBehaviorListDateView = null;
    rlAddRecordBehaviorListView.setOnClickListener(null);
    rlAddRecordBehaviorListView = null;
  }
}

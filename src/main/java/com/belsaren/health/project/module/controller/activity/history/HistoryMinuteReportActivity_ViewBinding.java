/*
 * Connects the minute-report history activity to its layout. The constructor looks up ten views by
 * id in a source view and stores each one, cast to its expected type, in the activity's fields.
 * unbind sets those same fields back to null. No click listeners are attached, so only field
 * references need clearing. Binding must come before unbind, and unbind may run only once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;

public class HistoryMinuteReportActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is kept until unbind, and being null afterwards is how a repeated
   * unbind is detected.
   */
  private HistoryMinuteReportActivity target;

  public HistoryMinuteReportActivity_ViewBinding(HistoryMinuteReportActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryMinuteReportActivity_ViewBinding(HistoryMinuteReportActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, raises an error whose
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", ImageView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivFragmentPresentationNewState = Utils.findRequiredViewAsType(source, R.id.iv_fragment_presentation_new_state, "field 'ivFragmentPresentationNewState'", ImageView.class);
    target.tvFragmentPresentationNewState = Utils.findRequiredViewAsType(source, R.id.tv_fragment_presentation_new_state, "field 'tvFragmentPresentationNewState'", TextView.class);
    target.rvSecond60 = Utils.findRequiredViewAsType(source, R.id.rv_second_60, "field 'rvSecond60'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llFragmentPresentationNewList = Utils.findRequiredViewAsType(source, R.id.ll_fragment_presentation_new_list, "field 'llFragmentPresentationNewList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryMinuteReportActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnTitleRight = null;
    target.tvRightBtn = null;
    target.rlTitle = null;
    target.ivFragmentPresentationNewState = null;
    target.tvFragmentPresentationNewState = null;
    target.rvSecond60 = null;
    target.refreshLayout = null;
    target.llFragmentPresentationNewList = null;
  }
}

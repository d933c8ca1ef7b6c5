/*
 * Wires MineFqaActivity's views. The constructor finds five views by id under the root, casts each
 * to its field type and assigns it to the activity. It then attaches one click listener on
 * btn_back that forwards to onViewClicked. unbind clears the activity reference and those fields
 * and removes that listener; a second call throws.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class MineFqaActivity_ViewBinding implements Unbinder {
  private MineFqaActivity target;

  private View backButtonView;

  @UiThread
  public MineFqaActivity_ViewBinding(MineFqaActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFqaActivity_ViewBinding(final MineFqaActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws at bind time with the quoted field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMineCommonFqa = Utils.findRequiredViewAsType(source, R.id.rv_mine_common_fqa, "field 'rvMineCommonFqa'", RecyclerView.class);
    target.rvMineElseFqa = Utils.findRequiredViewAsType(source, R.id.rv_mine_else_fqa, "field 'rvMineElseFqa'", RecyclerView.class);
    target.tvMineCommonFqaHotIssueTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_common_fqa_hot_issue_title, "field 'tvMineCommonFqaHotIssueTitle'", TextView.class);
    target.rlMineFqa = Utils.findRequiredViewAsType(source, R.id.rl_mine_fqa, "field 'rlMineFqa'", RelativeLayout.class);
    // btn_back has no field on the activity; only this binding holds it, to detach the listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFqaActivity target = this.target;
    // Fails on a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMineCommonFqa = null;
    target.rvMineElseFqa = null;
    target.tvMineCommonFqaHotIssueTitle = null;
    target.rlMineFqa = null;

    // Removing the listener stops later taps from reaching the unbound activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

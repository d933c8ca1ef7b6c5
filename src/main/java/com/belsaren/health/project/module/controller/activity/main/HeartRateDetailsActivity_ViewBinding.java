/*
 * Connects HeartRateDetailsActivity's annotated fields to views found under a root view, and
 * routes btn_back clicks to onViewClicked. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup fails at once if the id is missing or the view has another
 * type. unbind nulls the fields and removes the click listener, and it can run only once.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;

public class HeartRateDetailsActivity_ViewBinding implements Unbinder {
  private HeartRateDetailsActivity target;

  /**
   * Held so unbind can remove the listener it set on this view.
   */
  private View btnBackView;

  public HeartRateDetailsActivity_ViewBinding(HeartRateDetailsActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public HeartRateDetailsActivity_ViewBinding(final HeartRateDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvHeartRateDetails = Utils.findRequiredViewAsType(source, R.id.rv_heart_rate_details, "field 'rvHeartRateDetails'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fragmentEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_empty, "field 'fragmentEmpty'", LinearLayout.class);
    target.llHeartRateDetailsDate = Utils.findRequiredViewAsType(source, R.id.ll_heart_rate_details_date, "field 'llHeartRateDetailsDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // DebouncingOnClickListener passes a click to doClick only when another click has not just
    // been handled, so quick repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateDetailsActivity target = this.target;
    // target is set to null below, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvHeartRateDetails = null;
    target.refreshLayout = null;
    target.fragmentEmpty = null;
    target.llHeartRateDetailsDate = null;

    // Removes the listener so the view no longer holds a reference to target through it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

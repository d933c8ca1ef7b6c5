/*
 * Binds AmendSleepActivity's views from a root view into its fields. It attaches debouncing click
 * listeners to the back and accomplish views, and both forward to onViewClicked. unbind reverses
 * this and can run only once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class AmendSleepActivity_ViewBinding implements Unbinder {
  private AmendSleepActivity target;

  private View btnBackView;
  private View tvAmendSleepAccomplishView;

  public AmendSleepActivity_ViewBinding(AmendSleepActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AmendSleepActivity_ViewBinding(final AmendSleepActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error that is raised when the id is missing
    // from the layout.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Kept so unbind can detach the listener.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlvTvAmendSleep = Utils.findRequiredViewAsType(source, R.id.rlv_tv_amend_sleep, "field 'rlvTvAmendSleep'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_amend_sleep_accomplish, "field 'tvAmendSleepAccomplish' and method 'onViewClicked'");
    target.tvAmendSleepAccomplish = Utils.castView(view, R.id.tv_amend_sleep_accomplish, "field 'tvAmendSleepAccomplish'", TextView.class);
    tvAmendSleepAccomplishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AmendSleepActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.rlvTvAmendSleep = null;
    target.tvAmendSleepAccomplish = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvAmendSleepAccomplishView.setOnClickListener(null);
    tvAmendSleepAccomplishView = null;
  }
}

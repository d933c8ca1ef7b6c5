/*
 * Connects the vip-opened-success activity to its layout: the constructor looks up the title,
 * member end-time text, back-home text and no-data frame by id under a source view and stores them
 * in the activity's fields. Clicks on back_home and btn_back both go to the activity's
 * onViewClicked through debouncing listeners. unbind clears those fields and detaches both
 * listeners. It works once per binding, and a second call throws IllegalStateException.
 */
package com.belsaren.health.project.module.controller.activity.vip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

/**
 * 开通成功
 */
public class VipOpenedSucceedActivity_ViewBinding implements Unbinder {
  private VipOpenedSucceedActivity target;

  /**
   * Keeps the back_home view so unbind can remove its click listener after the activity field has
   * been cleared.
   */
  private View view7f0900d0;

  private View view7f090101;

  public VipOpenedSucceedActivity_ViewBinding(VipOpenedSucceedActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public VipOpenedSucceedActivity_ViewBinding(final VipOpenedSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMemberEndTime = Utils.findRequiredViewAsType(source, R.id.tv_member_end_time, "field 'tvMemberEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_home, "field 'backHome' and method 'onViewClicked'");
    target.backHome = Utils.castView(view, R.id.back_home, "field 'backHome'", TextView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flNoDate = Utils.findRequiredViewAsType(source, R.id.fl_no_date, "field 'flNoDate'", FrameLayout.class);
    // btn_back has no field in the activity, so this reference is the only handle unbind has to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipOpenedSucceedActivity target = this.target;
    // Setting target to null first means a repeated unbind fails fast instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMemberEndTime = null;
    target.backHome = null;
    target.flNoDate = null;

    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}

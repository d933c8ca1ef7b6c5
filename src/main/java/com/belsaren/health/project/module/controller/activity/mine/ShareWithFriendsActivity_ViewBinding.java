/*
 * Connects ShareWithFriendsActivity's title field and its three click targets to the layout. The
 * constructor stores the title view in the activity. It gives the back button and both share tiles
 * a debouncing listener that forwards to onViewClicked, and keeps each view so unbind can detach
 * it.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class ShareWithFriendsActivity_ViewBinding implements Unbinder {
  private ShareWithFriendsActivity target;

  private View btnBackView;

  private View llCodeFriendsView;

  private View llCodeCircleView;

  @UiThread
  public ShareWithFriendsActivity_ViewBinding(ShareWithFriendsActivity target) {
    // Binds against the window's decor view as the root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWithFriendsActivity_ViewBinding(final ShareWithFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code_friends, "method 'onViewClicked'");
    llCodeFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code_circle_of_riends, "method 'onViewClicked'");
    llCodeCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareWithFriendsActivity target = this.target;
    // Unbinding twice throws. Otherwise the title field is cleared and all three listeners are
    // removed, dropping the views' references to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llCodeFriendsView.setOnClickListener(null);
    llCodeFriendsView = null;
    llCodeCircleView.setOnClickListener(null);
    llCodeCircleView = null;

  }
}

/*
 * Connects an AuthorizationListActivity to its layout. The constructor finds the title, the
 * right-hand button, the list, the empty-state frame and the refresh layout, and stores them in
 * the activity's fields. It also routes taps on the right-hand button and on the back button to
 * the activity's onViewClicked. unbind undoes this once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.recyclerView.CollectionRecyclerView;

public class AuthorizationListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private AuthorizationListActivity target;

  /**
   * Each button view is kept only so unbind can later remove the click listener set on it.
   */
  private View btnBackView;

  private View tvRightBtnView;

  public AuthorizationListActivity_ViewBinding(AuthorizationListActivity target) {
    // Searches the window's decor view, so this only works after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationListActivity_ViewBinding(final AuthorizationListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type;
    // the quoted text names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    // A debounced listener drops a repeat tap that arrives while an earlier click is still being
    // handled, then passes the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.crvAuthorizationList = Utils.findRequiredViewAsType(source, R.id.crv_authorization_list, "field 'crvAuthorizationList'", CollectionRecyclerView.class);
    target.flAuthorizationListNoDate = Utils.findRequiredViewAsType(source, R.id.fl_authorization_list_no_date, "field 'flAuthorizationListNoDate'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back button has no field in the activity, so it is only found, not cast.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationListActivity target = this.target;
    // Calling unbind a second time throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightBtn = null;
    target.crvAuthorizationList = null;
    target.flAuthorizationListNoDate = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbind.
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

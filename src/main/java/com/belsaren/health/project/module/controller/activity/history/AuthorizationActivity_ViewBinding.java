/*
 * ButterKnife view binding for AuthorizationActivity. The constructor finds each required view in
 * the source view, casts it where the field has a specific type, and assigns it to the activity's
 * fields. It also installs debounced click listeners on three views, each forwarding to
 * onViewClicked. unbind reverses this: it nulls the fields and listeners, and may be called only
 * once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  /**
   * These three view references exist only so unbind can detach their click listeners.
   */
  private View btnBackView;
  private View authorizationNotSeeView;
  private View authorizationLookView;

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationActivity_ViewBinding(final AuthorizationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ReturnKeyView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // statusBar is typed as a plain View, so no cast is needed.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.civAuthorizationPhoto = Utils.findRequiredViewAsType(source, R.id.civ_authorization_photo, "field 'civAuthorizationPhoto'", CircleImageView.class);
    target.tvAuthorizationName = Utils.findRequiredViewAsType(source, R.id.tv_authorization_name, "field 'tvAuthorizationName'", TextView.class);
    // The not-see and look views have no field; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.tv_authorization_not_see, "method 'onViewClicked'");
    authorizationNotSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authorization_look, "method 'onViewClicked'");
    authorizationLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.statusBar = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.civAuthorizationPhoto = null;
    target.tvAuthorizationName = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    authorizationNotSeeView.setOnClickListener(null);
    authorizationNotSeeView = null;
    authorizationLookView.setOnClickListener(null);
    authorizationLookView = null;
  }
}

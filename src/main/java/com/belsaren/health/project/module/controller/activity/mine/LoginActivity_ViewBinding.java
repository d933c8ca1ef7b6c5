/*
 * Wires LoginActivity's views and clicks. The constructor looks each id up under the root view,
 * casts it to the field's type and assigns it to the activity. It also attaches click listeners
 * that all forward to onViewClicked. Each clickable view is kept, so unbind can drop the activity
 * reference, null its seven view fields and remove all eight listeners; a second unbind throws.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; null after unbind, which also marks the binding as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * Views that carry a click listener, kept so unbind can remove it; tv_code_area, tv_service,
   * tv_private and ll_weixin_login are held only here, with no field on the activity.
   */
  private View imgPhoneCloseView;
  private View tvCodeView;
  private View tvDeveloperView;
  private View ivAgreeToLoginView;
  private View tvCodeAreaView;
  private View tvServiceView;
  private View tvPrivateView;
  private View llWeixinLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity window's decor view as the lookup root, so every id must be in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws with the quoted field name, so a layout change
    // shows up at bind time rather than as a later null.
    target.tvPhonePassHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_pass_hint, "field 'tvPhonePassHint'", TextView.class);
    target.etPhonePass = Utils.findRequiredViewAsType(source, R.id.et_phone_pass, "field 'etPhonePass'", EditText.class);
    // Views that are both a field and a click target are found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.img_phone_close, "field 'imgPhoneClose' and method 'onViewClicked'");
    target.imgPhoneClose = Utils.castView(view, R.id.img_phone_close, "field 'imgPhoneClose'", ImageView.class);
    imgPhoneCloseView = view;
    // DebouncingOnClickListener drops a rapid repeat click; doClick passes the tapped view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_developer, "field 'tvDeveloper' and method 'onViewClicked'");
    target.tvDeveloper = Utils.castView(view, R.id.tv_developer, "field 'tvDeveloper'", TextView.class);
    tvDeveloperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree_to_login, "field 'ivAgreeToLogin' and method 'onViewClicked'");
    target.ivAgreeToLogin = Utils.castView(view, R.id.iv_agree_to_login, "field 'ivAgreeToLogin'", ImageView.class);
    ivAgreeToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four ids only get the click forwarder; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_code_area, "method 'onViewClicked'");
    tvCodeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "method 'onViewClicked'");
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_login, "method 'onViewClicked'");
    llWeixinLoginView = view;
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
    LoginActivity target = this.target;
    // Fails on a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer references these views.
    target.tvPhonePassHint = null;
    target.etPhonePass = null;
    target.imgPhoneClose = null;
    target.tvWelcome = null;
    target.tvCode = null;
    target.tvDeveloper = null;
    target.ivAgreeToLogin = null;

    // Each listener is removed before its reference is dropped, so later taps no longer reach the
    // activity.
    imgPhoneCloseView.setOnClickListener(null);
    imgPhoneCloseView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvDeveloperView.setOnClickListener(null);
    tvDeveloperView = null;
    ivAgreeToLoginView.setOnClickListener(null);
    ivAgreeToLoginView = null;
    tvCodeAreaView.setOnClickListener(null);
    tvCodeAreaView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    llWeixinLoginView.setOnClickListener(null);
    llWeixinLoginView = null;
  }
}

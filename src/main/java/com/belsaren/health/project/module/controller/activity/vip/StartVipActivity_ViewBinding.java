/*
 * Connects StartVipActivity to its layout: it looks up each annotated view by id, stores it in the
 * activity's field, and attaches click listeners that forward to onViewClicked. The three
 * clickable views are also kept here, so unbind can detach their listeners and clear every field
 * the constructor set; unbind may run only once.
 */
package com.belsaren.health.project.module.controller.activity.vip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class StartVipActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private StartVipActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View ivConsentVipView;

  private View tvImmediatelyOpenedVipView;

  private View btnBackView;

  /**
   * Searches from the window's decor view, so views are found only once the activity's layout has
   * been set.
   */
  @UiThread
  public StartVipActivity_ViewBinding(StartVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartVipActivity_ViewBinding(final StartVipActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or, for the
    // typed forms, when the view has another class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvStartVipName = Utils.findRequiredViewAsType(source, R.id.tv_start_vip_name, "field 'tvStartVipName'", TextView.class);
    target.tvStartVipHeight = Utils.findRequiredViewAsType(source, R.id.tv_start_vip_height, "field 'tvStartVipHeight'", TextView.class);
    target.ivStartVipHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_start_vip_head_portrait, "field 'ivStartVipHeadPortrait'", CircleImageView.class);
    target.rlvStartVipMoney = Utils.findRequiredViewAsType(source, R.id.rlv_start_vip_money, "field 'rlvStartVipMoney'", RecyclerView.class);
    target.rlvStartVipBenefit = Utils.findRequiredViewAsType(source, R.id.rlv_start_vip_benefit, "field 'rlvStartVipBenefit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_consent_vip, "field 'ivConsentVip' and method 'onViewClicked'");
    target.ivConsentVip = Utils.castView(view, R.id.iv_consent_vip, "field 'ivConsentVip'", ImageView.class);
    ivConsentVipView = view;
    // The debouncing listener forwards the click to onViewClicked; the back, consent and open
    // buttons all share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvServiceVip = Utils.findRequiredViewAsType(source, R.id.tv_service_vip, "field 'tvServiceVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_immediately_opened_vip, "field 'tvImmediatelyOpenedVip' and method 'onViewClicked'");
    target.tvImmediatelyOpenedVip = Utils.castView(view, R.id.tv_immediately_opened_vip, "field 'tvImmediatelyOpenedVip'", TextView.class);
    tvImmediatelyOpenedVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flNoDate = Utils.findRequiredViewAsType(source, R.id.fl_no_date, "field 'flNoDate'", FrameLayout.class);
    // btn_back has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StartVipActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvStartVipName = null;
    target.tvStartVipHeight = null;
    target.ivStartVipHeadPortrait = null;
    target.rlvStartVipMoney = null;
    target.rlvStartVipBenefit = null;
    target.ivConsentVip = null;
    target.tvServiceVip = null;
    target.tvImmediatelyOpenedVip = null;
    target.flNoDate = null;

    // Listeners are removed so the views no longer refer to the activity.
    ivConsentVipView.setOnClickListener(null);
    ivConsentVipView = null;
    tvImmediatelyOpenedVipView.setOnClickListener(null);
    tvImmediatelyOpenedVipView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Binds HelpBluetoothAbnormalActivity's title, back button and list fields to views under a root,
 * and routes taps on the back button and the buy image to its onViewClicked through debouncing
 * listeners. The two clickable views are held here so unbind can detach their listeners after
 * clearing the three fields. unbind nulls target first, so a second call throws.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class HelpBluetoothAbnormalActivity_ViewBinding implements Unbinder {
  private HelpBluetoothAbnormalActivity target;

  private View viewBack;

  private View viewBuy;

  /**
   * Looks up from the window's decor view, so the layout must already be in place.
   */
  public HelpBluetoothAbnormalActivity_ViewBinding(HelpBluetoothAbnormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpBluetoothAbnormalActivity_ViewBinding(final HelpBluetoothAbnormalActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A single lookup supplies both the btnBack field, cast to ImageView, and the back listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvHelpBluetootAbnormal = Utils.findRequiredViewAsType(source, R.id.rv_help_bluetoot_abnormal, "field 'rvHelpBluetootAbnormal'", RecyclerView.class);
    // The buy image has only a listener, no activity field.
    view = Utils.findRequiredView(source, R.id.iv_help_bluetoot_buy, "method 'onViewClicked'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HelpBluetoothAbnormalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.rvHelpBluetootAbnormal = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}

/*
 * Connects SnBluetoothSearchActivity to its layout. It finds each view by id under a root view,
 * casts it into the matching field, and sends clicks on four views to onViewClicked through
 * ButterKnife's DebouncingOnClickListener. The views that get listeners are also kept here so that
 * unbind can detach them. unbind works only once: it clears the activity's fields and removes the
 * listeners, so the activity no longer holds the views.
 */
package com.belsaren.health.project.module.controller.activity.bluetooth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class SnBluetoothSearchActivity_ViewBinding implements Unbinder {
  private SnBluetoothSearchActivity target;

  private View viewEtPleaseInput;

  private View viewIvClose;

  private View viewTvStartBinding;

  private View viewIvDelete;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set, or the
   * lookups below throw.
   */
  public SnBluetoothSearchActivity_ViewBinding(SnBluetoothSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SnBluetoothSearchActivity_ViewBinding(final SnBluetoothSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root, and its message names the field
    // and method that needed the view.
    view = Utils.findRequiredView(source, R.id.et_please_input, "field 'etPleaseInput' and method 'onViewClicked'");
    target.etPleaseInput = Utils.castView(view, R.id.et_please_input, "field 'etPleaseInput'", EditText.class);
    viewEtPleaseInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vBubble = Utils.findRequiredView(source, R.id.v_bubble, "field 'vBubble'");
    target.tvSnTheFormatIsWrong = Utils.findRequiredViewAsType(source, R.id.tv_sn_the_format_is_wrong, "field 'tvSnTheFormatIsWrong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_binding, "field 'tvStartBinding' and method 'onViewClicked'");
    target.tvStartBinding = Utils.castView(view, R.id.tv_start_binding, "field 'tvStartBinding'", TextView.class);
    viewTvStartBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPleaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_please_title, "field 'tvPleaseTitle'", TextView.class);
    // iv_delete has no field in the activity, so only this binding keeps a reference to it, which
    // unbind needs to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SnBluetoothSearchActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPleaseInput = null;
    target.ivClose = null;
    target.vBubble = null;
    target.tvSnTheFormatIsWrong = null;
    target.tvStartBinding = null;
    target.tvPleaseTitle = null;

    // Removing the listeners drops the views' references to the click handlers that call back into
    // the activity.
    viewEtPleaseInput.setOnClickListener(null);
    viewEtPleaseInput = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvStartBinding.setOnClickListener(null);
    viewTvStartBinding = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
  }
}

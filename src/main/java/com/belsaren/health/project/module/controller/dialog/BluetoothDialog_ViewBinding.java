/*
 * Connects a BluetoothDialog to the five views of its hint layout and clears them again. The
 * one-argument constructor searches the dialog window's decor view. The two-argument one assigns
 * each public field of the target from the given source view. unbind nulls those fields and may
 * run only once per binding.
 */
package com.belsaren.health.project.module.controller.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class BluetoothDialog_ViewBinding implements Unbinder {
  private BluetoothDialog target;

  /**
   * The decor view covers the whole window, including the content set by setContentView, so this
   * constructor has to run after that call.
   */
  public BluetoothDialog_ViewBinding(BluetoothDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothDialog_ViewBinding(BluetoothDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the requested class, throws
    // here instead of leaving the field null, and the string names the field in that error.
    target.ivBluetoothHint = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth_hint, "field 'ivBluetoothHint'", ImageView.class);
    target.tvBluetoothHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_hint_title, "field 'tvBluetoothHintTitle'", TextView.class);
    target.tvBluetoothHintText = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_hint_text, "field 'tvBluetoothHintText'", TextView.class);
    target.tvBluetoothHintLeft = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_hint_left, "field 'tvBluetoothHintLeft'", TextView.class);
    target.tvBluetoothHintRight = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_hint_right, "field 'tvBluetoothHintRight'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothDialog target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBluetoothHint = null;
    target.tvBluetoothHintTitle = null;
    target.tvBluetoothHintText = null;
    target.tvBluetoothHintLeft = null;
    target.tvBluetoothHintRight = null;
  }
}

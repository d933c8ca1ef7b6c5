/*
 * Writes the three segment views of a SignalBarView into its fields by id, with no click handling.
 * Each lookup requires the id to exist but accepts any View class. unbind nulls those fields;
 * calling it a second time throws IllegalStateException, since the target reference has already
 * been cleared.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class SignalBarView_ViewBinding implements Unbinder {
  private SignalBarView target;

  public SignalBarView_ViewBinding(SignalBarView target) {
    this(target, target);
  }

  public SignalBarView_ViewBinding(SignalBarView target, View source) {
    this.target = target;

    target.tvSignalBar1 = Utils.findRequiredView(source, R.id.tv_signal_bar1, "field 'tvSignalBar1'");
    target.tvSignalBar2 = Utils.findRequiredView(source, R.id.tv_signal_bar2, "field 'tvSignalBar2'");
    target.tvSignalBar3 = Utils.findRequiredView(source, R.id.tv_signal_bar3, "field 'tvSignalBar3'");
  }

  @Override
  public void unbind() {
    SignalBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignalBar1 = null;
    target.tvSignalBar2 = null;
    target.tvSignalBar3 = null;
  }
}

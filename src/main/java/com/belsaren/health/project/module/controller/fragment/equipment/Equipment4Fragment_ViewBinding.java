/*
 * Binds the start label of an Equipment4Fragment and sends its clicks to the fragment's
 * no-argument onViewClicked, then undoes both in unbind, which may run only once.
 */
package com.belsaren.health.project.module.controller.fragment.equipment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class Equipment4Fragment_ViewBinding implements Unbinder {
  private Equipment4Fragment target;

  private View viewTvStart;

  public Equipment4Fragment_ViewBinding(final Equipment4Fragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tvStart field and the listener, so a layout without tv_start
    // fails here with a message naming both.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's handler takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Equipment4Fragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;

    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}

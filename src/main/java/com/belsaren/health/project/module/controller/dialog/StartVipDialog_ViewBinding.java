/*
 * Wires the two labels of the start-VIP dialog to StartVipDialog.onViewClicked and unwires them.
 * The constructor finds each label in the source view, which by default is the dialog's decor
 * view. It keeps a reference to each label and installs a click listener that forwards the clicked
 * view, so onViewClicked can tell the two apart by id. unbind removes both listeners and
 * references and may be called once.
 */
package com.belsaren.health.project.module.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class StartVipDialog_ViewBinding implements Unbinder {
  private StartVipDialog target;

  /**
   * Held only so that unbind can reach the views to remove their listeners; the dialog has no
   * fields for them.
   */
  private View viewTvTextTwoLeft;
  private View viewTvTextTwoRight;

  public StartVipDialog_ViewBinding(StartVipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartVipDialog_ViewBinding(final StartVipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_text_two_left, "method 'onViewClicked'");
    viewTvTextTwoLeft = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_two_right, "method 'onViewClicked'");
    viewTvTextTwoRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartVipDialog target = this.target;
    // A second unbind is rejected because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvTextTwoLeft.setOnClickListener(null);
    viewTvTextTwoLeft = null;
    viewTvTextTwoRight.setOnClickListener(null);
    viewTvTextTwoRight = null;
  }
}

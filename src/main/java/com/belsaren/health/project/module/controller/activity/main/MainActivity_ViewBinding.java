/*
 * Connects MainActivity's annotated fields to views found under a root view, and sends clicks from
 * ll_main_signal and tv_main_signal to the same onViewClicked method. ll_main_signal is both a
 * field and a click source. tv_main_signal is only a click source, so it exists here only through
 * its View field. onViewClicked receives the clicked view, so it has to tell the two apart by id.
 * unbind clears the four fields and both listeners, and a second call throws.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.circular.CircularRevealView;
import com.belsaren.health.project.tool.control.bar.status.MainNavigationBarView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept, together with tvMainSignalView, so unbind can remove the click listeners from both
   * views.
   */
  private View llMainSignalView;

  private View tvMainSignalView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.fragment_content = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragment_content'", FrameLayout.class);
    target.mnbMainBar = Utils.findRequiredViewAsType(source, R.id.mnb_main_bar, "field 'mnbMainBar'", MainNavigationBarView.class);
    target.crlMainReveal = Utils.findRequiredViewAsType(source, R.id.crl_main_reveal, "field 'crlMainReveal'", CircularRevealView.class);
    // The view is found once and used twice: cast to LinearLayout for the field, then given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_main_signal, "field 'llMainSignal' and method 'onViewClicked'");
    target.llMainSignal = Utils.castView(view, R.id.ll_main_signal, "field 'llMainSignal'", LinearLayout.class);
    llMainSignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click target; no field in MainActivity receives this view.
    view = Utils.findRequiredView(source, R.id.tv_main_signal, "method 'onViewClicked'");
    tvMainSignalView = view;
    // A debounced listener here as well, so quick repeat taps on either view reach onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_content = null;
    target.mnbMainBar = null;
    target.crlMainReveal = null;
    target.llMainSignal = null;

    // Both listeners are removed so neither view still holds a reference to the activity after
    // unbind.
    llMainSignalView.setOnClickListener(null);
    llMainSignalView = null;
    tvMainSignalView.setOnClickListener(null);
    tvMainSignalView = null;
  }
}

/*
 * Binds GuidePage2Activity's rvJurisdiction field and routes taps on the next button to its
 * onViewClicked through a debouncing listener. unbind clears both and throws on a second call.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class GuidePage2Activity_ViewBinding implements Unbinder {
  private GuidePage2Activity target;

  private View viewNext;

  /**
   * Uses the decor view as the lookup root, so the content view must be set before this runs.
   */
  public GuidePage2Activity_ViewBinding(GuidePage2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePage2Activity_ViewBinding(final GuidePage2Activity target, View source) {
    this.target = target;

    View view;
    target.rvJurisdiction = Utils.findRequiredViewAsType(source, R.id.rv_jurisdiction, "field 'rvJurisdiction'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    // Kept only so unbind can detach the listener; tv_next has no field on the activity.
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuidePage2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJurisdiction = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}

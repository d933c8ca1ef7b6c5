/*
 * Connects a GatherDurationActivity to its layout. The constructor finds the title, the date title
 * and the ViewPager and stores them in the activity's fields. Taps on the back button go to the
 * activity's onViewClicked through a debounced listener. unbind clears the fields and the listener
 * exactly once; a second call throws.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class GatherDurationActivity_ViewBinding implements Unbinder {
  private GatherDurationActivity target;

  private View btnBackView;

  public GatherDurationActivity_ViewBinding(GatherDurationActivity target) {
    // Looks in the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GatherDurationActivity_ViewBinding(final GatherDurationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the quoted field name
    // appears in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    target.vpGatherDuration = Utils.findRequiredViewAsType(source, R.id.vp_gather_duration, "field 'vpGatherDuration'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // A repeat tap that arrives while the previous click is still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GatherDurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleTime = null;
    target.vpGatherDuration = null;

    // The stored view lets unbind detach the listener, so the button no longer refers to the
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

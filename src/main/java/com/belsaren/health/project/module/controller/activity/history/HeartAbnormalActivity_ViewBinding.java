/*
 * Connects a HeartAbnormalActivity to its layout. The constructor finds the title, the date title,
 * the back button, the ViewPager and the status bar placeholder, and stores them in the activity's
 * fields. The back button is also wired to onViewClicked through a debounced listener. unbind
 * clears all of these exactly once and throws if called again.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;

public class HeartAbnormalActivity_ViewBinding implements Unbinder {
  private HeartAbnormalActivity target;

  private View btnBackView;

  public HeartAbnormalActivity_ViewBinding(HeartAbnormalActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HeartAbnormalActivity_ViewBinding(final HeartAbnormalActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    // The back button is looked up once and used twice: cast to ReturnKeyView for the field, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ReturnKeyView.class);
    btnBackView = view;
    // A repeat tap that arrives while an earlier click is still being handled is dropped before it
    // reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vpHeartAbnormal = Utils.findRequiredViewAsType(source, R.id.vp_heart_abnormal, "field 'vpHeartAbnormal'", ViewPager.class);
    // Stored as a plain View, with no type check. The activity casts its layout params itself.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  public void unbind() {
    HeartAbnormalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleTime = null;
    target.btnBack = null;
    target.vpHeartAbnormal = null;
    target.statusBar = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Connects a PhysicalFatigueActivity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the activity. It also wires the back button to
 * the activity's onViewClicked. unbind reverses this by nulling those fields and removing the
 * click listener, and it may run only once per binding.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewLeftRightPager;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;

public class PhysicalFatigueActivity_ViewBinding implements Unbinder {
  private PhysicalFatigueActivity target;

  private View viewBtnBack;

  public PhysicalFatigueActivity_ViewBinding(PhysicalFatigueActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhysicalFatigueActivity_ViewBinding(final PhysicalFatigueActivity target, View source) {
    this.target = target;

    View view;
    target.setvpPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.setvp_physical_fatigue, "field 'setvpPhysicalFatigue'", NoScrollViewLeftRightPager.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ReturnKeyView.class);
    // The back button's view is kept in this binding so unbind can still detach its click listener
    // after the activity fields have been cleared.
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PhysicalFatigueActivity target = this.target;
    // A null target marks a binding that is already unbound, so a second unbind call throws
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setvpPhysicalFatigue = null;
    target.statusBar = null;
    target.tvTitle = null;
    target.tvTitleTime = null;
    target.rlTitle = null;
    target.btnBack = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

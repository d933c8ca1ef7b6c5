/*
 * Connects an EquipmentActivity to its layout by filling its pager and indicator fields and
 * routing clicks on iv_delete to onViewClicked. unbind clears all of this once and throws if
 * called again.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewLeftRightPager;
import com.belsaren.health.project.tool.control.combination.carouselStyleView.CarouselStyleView;

public class EquipmentActivity_ViewBinding implements Unbinder {
  private EquipmentActivity target;

  private View ivDeleteView;

  public EquipmentActivity_ViewBinding(EquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentActivity_ViewBinding(final EquipmentActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewLeftRightPager.class);
    target.carouselStyleView = Utils.findRequiredViewAsType(source, R.id.carouselStyleView, "field 'carouselStyleView'", CarouselStyleView.class);
    View view;
    // iv_delete has no field on the activity, so the view is kept here only so its listener can be
    // removed on unbind. A missing id throws at bind time.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.carouselStyleView = null;

    // Removing the listener drops the reference it holds to the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}

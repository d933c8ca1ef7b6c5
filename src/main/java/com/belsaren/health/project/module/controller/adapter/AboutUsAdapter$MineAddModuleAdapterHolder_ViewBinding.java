/*
 * Binds the title, value, row container and arrow image of
 * AboutUsAdapter.MineAddModuleAdapterHolder to views found by id in an item layout, and later
 * releases them. ButterKnife.bind in the holder's constructor creates this object. Each lookup
 * fails if its view is absent or has the wrong type. unbind nulls the four fields and the target,
 * and a repeated call throws IllegalStateException.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class AboutUsAdapter$MineAddModuleAdapterHolder_ViewBinding implements Unbinder {
  private AboutUsAdapter.MineAddModuleAdapterHolder target;

  public AboutUsAdapter$MineAddModuleAdapterHolder_ViewBinding(
      AboutUsAdapter.MineAddModuleAdapterHolder target, View source) {
    this.target = target;

    target.itemTvAboutUsTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_about_us_title, "field 'itemTvAboutUsTitle'", TextView.class);
    target.itemTvAboutUsValue = Utils.findRequiredViewAsType(source, R.id.item_tv_about_us_value, "field 'itemTvAboutUsValue'", TextView.class);
    target.itemAboutUs = Utils.findRequiredViewAsType(source, R.id.item_about_us, "field 'itemAboutUs'", LinearLayout.class);
    // AboutUsAdapter shows or hides this arrow image for each row.
    target.ivRight8c919bPointer = Utils.findRequiredViewAsType(source, R.id.iv_right_8c919b_pointer, "field 'ivRight8c919bPointer'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutUsAdapter.MineAddModuleAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvAboutUsTitle = null;
    target.itemTvAboutUsValue = null;
    target.itemAboutUs = null;
    target.ivRight8c919bPointer = null;
  }
}

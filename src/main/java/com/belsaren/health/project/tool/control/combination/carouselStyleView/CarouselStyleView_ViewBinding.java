/*
 * Fills CarouselStyleView's annotated view fields from an inflated hierarchy and later clears
 * them. The constructor looks up each id under source and writes the result straight into the
 * target's package-visible fields. unbind nulls the same ten fields and drops the target. Binding
 * must come first, and unbind may run only once.
 */
package com.belsaren.health.project.tool.control.combination.carouselStyleView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class CarouselStyleView_ViewBinding implements Unbinder {
  private CarouselStyleView target;

  public CarouselStyleView_ViewBinding(CarouselStyleView target) {
    // The view itself serves as the lookup root, which matches a layout that was inflated into the
    // view.
    this(target, target);
  }

  public CarouselStyleView_ViewBinding(CarouselStyleView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout, and the
    // typed variant also checks the class. The layout and the field types here must therefore stay
    // in step.
    target.tvViewCarouselStyle1 = Utils.findRequiredViewAsType(source, R.id.tv_view_carousel_style_1, "field 'tvViewCarouselStyle1'", TextView.class);
    target.viewCarouselStyleRight1 = Utils.findRequiredView(source, R.id.view_carousel_style_right_1, "field 'viewCarouselStyleRight1'");
    target.viewCarouselStyleLeft2 = Utils.findRequiredView(source, R.id.view_carousel_style_left_2, "field 'viewCarouselStyleLeft2'");
    target.tvViewCarouselStyle2 = Utils.findRequiredViewAsType(source, R.id.tv_view_carousel_style_2, "field 'tvViewCarouselStyle2'", TextView.class);
    target.viewCarouselStyleRight2 = Utils.findRequiredView(source, R.id.view_carousel_style_right_2, "field 'viewCarouselStyleRight2'");
    target.viewCarouselStyleLeft3 = Utils.findRequiredView(source, R.id.view_carousel_style_left_3, "field 'viewCarouselStyleLeft3'");
    target.tvViewCarouselStyle3 = Utils.findRequiredViewAsType(source, R.id.tv_view_carousel_style_3, "field 'tvViewCarouselStyle3'", TextView.class);
    target.viewCarouselStyleRight3 = Utils.findRequiredView(source, R.id.view_carousel_style_right_3, "field 'viewCarouselStyleRight3'");
    target.viewCarouselStyleLeft4 = Utils.findRequiredView(source, R.id.view_carousel_style_left_4, "field 'viewCarouselStyleLeft4'");
    // The step 4 view is looked up as an ImageView, so a layout that declares a different widget
    // type for this id fails here.
    target.tvViewCarouselStyle4 = Utils.findRequiredViewAsType(source, R.id.tv_view_carousel_style_4, "field 'tvViewCarouselStyle4'", ImageView.class);
  }

  @Override
  public void unbind() {
    CarouselStyleView target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to its child views, even if this binding
    // object stays alive.
    target.tvViewCarouselStyle1 = null;
    target.viewCarouselStyleRight1 = null;
    target.viewCarouselStyleLeft2 = null;
    target.tvViewCarouselStyle2 = null;
    target.viewCarouselStyleRight2 = null;
    target.viewCarouselStyleLeft3 = null;
    target.tvViewCarouselStyle3 = null;
    target.viewCarouselStyleRight3 = null;
    target.viewCarouselStyleLeft4 = null;
    target.tvViewCarouselStyle4 = null;
  }
}

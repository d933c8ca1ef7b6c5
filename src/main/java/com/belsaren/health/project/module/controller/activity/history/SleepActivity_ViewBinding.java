/*
 * Connects SleepActivity to its layout: the constructor finds each required view, fills the
 * @BindView fields and routes clicks on five views to onViewClicked through debouncing listeners.
 * It keeps its own references to those clicked views so unbind can detach their listeners and
 * clear the activity's fields. unbind can run once; a second call throws.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewLeftRightPager;

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  private View btnBackView;
  private View llAmendSleepView;
  private View llShareSleepView;
  private View llSlideShowView;
  private View ivSlideShowView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public SleepActivity_ViewBinding(SleepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the quoted field in
    // its message.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    // A view that is both a field and a click target is found once, cast to the field type and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener filters repeated clicks before doClick, and onViewClicked then
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpSleep = Utils.findRequiredViewAsType(source, R.id.vp_sleep, "field 'vpSleep'", NoScrollViewLeftRightPager.class);
    view = Utils.findRequiredView(source, R.id.ll_amend_sleep, "field 'llAmendSleep' and method 'onViewClicked'");
    target.llAmendSleep = Utils.castView(view, R.id.ll_amend_sleep, "field 'llAmendSleep'", LinearLayout.class);
    llAmendSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_sleep, "field 'llShareSleep' and method 'onViewClicked'");
    target.llShareSleep = Utils.castView(view, R.id.ll_share_sleep, "field 'llShareSleep'", LinearLayout.class);
    llShareSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_slide_show, "field 'llSlideShow' and method 'onViewClicked'");
    target.llSlideShow = Utils.castView(view, R.id.ll_slide_show, "field 'llSlideShow'", LinearLayout.class);
    llSlideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_slide_show has no field, only the click handler, so only its listener reference is kept.
    view = Utils.findRequiredView(source, R.id.iv_slide_show, "method 'onViewClicked'");
    ivSlideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SleepActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of reaching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvTitle = null;
    target.tvTitleTime = null;
    target.btnBack = null;
    target.vpSleep = null;
    target.llAmendSleep = null;
    target.llShareSleep = null;
    target.llSlideShow = null;

    // Listeners are removed from the kept views so later clicks no longer call into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llAmendSleepView.setOnClickListener(null);
    llAmendSleepView = null;
    llShareSleepView.setOnClickListener(null);
    llShareSleepView = null;
    llSlideShowView.setOnClickListener(null);
    llSlideShowView = null;
    ivSlideShowView.setOnClickListener(null);
    ivSlideShowView = null;
  }
}

/*
 * Binds a RestingDetectionActivity to its views. The title and banner are looked up into fields,
 * the start button is both a field and a click target, and the back button and record row are
 * click targets only. All three listeners forward to onViewClicked, and unbind reverses every
 * assignment, once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.youth.banner.Banner;

public class RestingDetectionActivity_ViewBinding implements Unbinder {
  private RestingDetectionActivity target;

  private View tvRestingDetectionStartView;
  private View btnBackView;
  private View llRestingDetectionRecordView;

  public RestingDetectionActivity_ViewBinding(RestingDetectionActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RestingDetectionActivity_ViewBinding(final RestingDetectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bannerRestingDetection = Utils.findRequiredViewAsType(source, R.id.banner_resting_detection, "field 'bannerRestingDetection'", Banner.class);
    // The view is found once and reused for both the field cast and the listener, so the id is
    // looked up a single time.
    view = Utils.findRequiredView(source, R.id.tv_resting_detection_start, "field 'tvRestingDetectionStart' and method 'onViewClicked'");
    target.tvRestingDetectionStart = Utils.castView(view, R.id.tv_resting_detection_start, "field 'tvRestingDetectionStart'", TextView.class);
    tvRestingDetectionStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button and the record row have no activity fields and are kept here only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_resting_detection_record, "method 'onViewClicked'");
    llRestingDetectionRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RestingDetectionActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bannerRestingDetection = null;
    target.tvRestingDetectionStart = null;

    // Detaching the listeners releases the activity from the views' anonymous listeners.
    tvRestingDetectionStartView.setOnClickListener(null);
    tvRestingDetectionStartView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llRestingDetectionRecordView.setOnClickListener(null);
    llRestingDetectionRecordView = null;
  }
}

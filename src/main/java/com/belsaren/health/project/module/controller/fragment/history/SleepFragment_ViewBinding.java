/*
 * Connects a SleepFragment to the views of its inflated layout: the constructor looks up each view
 * by resource id in the given root, casts it to the declared type and stores it in a field of the
 * fragment. Five of the views also get a click listener that forwards to the fragment's single
 * onViewClicked method, so that method must tell them apart by the view it receives. The five
 * clickable views are kept in fields here so unbind can detach their listeners later. Construct a
 * binding after the layout exists and call unbind once when the fragment's views go away, because
 * a second unbind throws.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.combination.sole.SleepView;
import com.belsaren.health.project.tool.control.imageView.BackgroundView;
import com.belsaren.health.project.tool.control.imageView.CircleView;

public class SleepFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private SleepFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. The last two of them have
   * no matching field on the fragment.
   */
  private View ivSleepDetailsFoldView;

  private View llStartSleepDetailsView;

  private View llStartSleepDetailsNullView;

  private View ivRemHelpView;

  private View tvBluetoothConnectHelpButtonView;

  /**
   * source must be a root that contains every id used below. Each lookup is required, so a missing
   * id or a view of another type raises an exception naming the field or method from the
   * description string, rather than leaving a null field.
   */
  public SleepFragment_ViewBinding(final SleepFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. Such a view is first looked up untyped so the same instance
    // can be cast into a fragment field and also given a listener.
    View view;
    target.sleepvSleep = Utils.findRequiredViewAsType(source, R.id.sleepv_sleep, "field 'sleepvSleep'", SleepView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
    target.slvSleep = Utils.findRequiredViewAsType(source, R.id.slv_sleep, "field 'slvSleep'", SleepProportionView.class);
    target.tvDeepSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tvDeepSleepTime'", TextView.class);
    target.cvDeepSleep = Utils.findRequiredViewAsType(source, R.id.cv_deep_sleep, "field 'cvDeepSleep'", CircleView.class);
    target.tvDeepSleep = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep, "field 'tvDeepSleep'", TextView.class);
    target.tvLightSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tvLightSleepTime'", TextView.class);
    target.cvLightSleep = Utils.findRequiredViewAsType(source, R.id.cv_light_sleep, "field 'cvLightSleep'", CircleView.class);
    target.tvLightSleep = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep, "field 'tvLightSleep'", TextView.class);
    target.tvRemSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_rem_sleep_time, "field 'tvRemSleepTime'", TextView.class);
    target.cvRemSleep = Utils.findRequiredViewAsType(source, R.id.cv_rem_sleep, "field 'cvRemSleep'", CircleView.class);
    target.tvRemSleep = Utils.findRequiredViewAsType(source, R.id.tv_rem_sleep, "field 'tvRemSleep'", TextView.class);
    target.rvSleepTip = Utils.findRequiredViewAsType(source, R.id.rv_sleep_tip, "field 'rvSleepTip'", RecyclerView.class);
    target.tvSleepAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_sleep_avg_hr, "field 'tvSleepAvgHr'", TextView.class);
    target.llSleepAvgHr = Utils.findRequiredViewAsType(source, R.id.ll_sleep_avg_hr, "field 'llSleepAvgHr'", LinearLayout.class);
    target.tvSleepStress = Utils.findRequiredViewAsType(source, R.id.tv_sleep_stress, "field 'tvSleepStress'", TextView.class);
    target.llSleepStress = Utils.findRequiredViewAsType(source, R.id.ll_sleep_stress, "field 'llSleepStress'", LinearLayout.class);
    target.tvSleepFatigued = Utils.findRequiredViewAsType(source, R.id.tv_sleep_fatigued, "field 'tvSleepFatigued'", TextView.class);
    target.llSleepFatigued = Utils.findRequiredViewAsType(source, R.id.ll_sleep_fatigued, "field 'llSleepFatigued'", LinearLayout.class);
    target.rvSleepDetails = Utils.findRequiredViewAsType(source, R.id.rv_sleep_details, "field 'rvSleepDetails'", RecyclerView.class);
    // Found with findRequiredView and then cast separately because this view serves both a field
    // and the click method. The description names both uses so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.iv_sleep_details_fold, "field 'ivSleepDetailsFold' and method 'onViewClicked'");
    target.ivSleepDetailsFold = Utils.castView(view, R.id.iv_sleep_details_fold, "field 'ivSleepDetailsFold'", ImageView.class);
    ivSleepDetailsFoldView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its re-enable is posted
    // back to the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this handler, so the fragment gets the clicked view p0 and
        // must branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_sleep_details, "field 'llStartSleepDetails' and method 'onViewClicked'");
    target.llStartSleepDetails = Utils.castView(view, R.id.ll_start_sleep_details, "field 'llStartSleepDetails'", LinearLayout.class);
    llStartSleepDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.umeSleepDetailsFold = Utils.findRequiredViewAsType(source, R.id.ume_sleep_details_fold, "field 'umeSleepDetailsFold'", UMExpandLayout.class);
    target.svSleepDetailsDate = Utils.findRequiredViewAsType(source, R.id.sv_sleep_details_date, "field 'svSleepDetailsDate'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_sleep_details_null, "field 'llStartSleepDetailsNull' and method 'onViewClicked'");
    target.llStartSleepDetailsNull = Utils.castView(view, R.id.ll_start_sleep_details_null, "field 'llStartSleepDetailsNull'", LinearLayout.class);
    llStartSleepDetailsNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSleepDetailsNull = Utils.findRequiredViewAsType(source, R.id.ll_sleep_details_null, "field 'llSleepDetailsNull'", LinearLayout.class);
    target.loadingActivity = Utils.findRequiredViewAsType(source, R.id.loading_activity, "field 'loadingActivity'", LottieAnimationView.class);
    target.llLoadingSleepDetails = Utils.findRequiredViewAsType(source, R.id.ll_loading_sleep_details, "field 'llLoadingSleepDetails'", LinearLayout.class);
    target.bvBitmapSleepCardBgTexture = Utils.findRequiredViewAsType(source, R.id.bv_bitmap_sleep_card_bg_texture, "field 'bvBitmapSleepCardBgTexture'", BackgroundView.class);
    target.tvSleepTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time_value, "field 'tvSleepTimeValue'", TextView.class);
    target.tvSleepTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time_tips, "field 'tvSleepTimeTips'", TextView.class);
    target.tvSleepStressTips = Utils.findRequiredViewAsType(source, R.id.tv_sleep_stress_tips, "field 'tvSleepStressTips'", TextView.class);
    target.tvSleepFatiguedTips = Utils.findRequiredViewAsType(source, R.id.tv_sleep_fatigued_tips, "field 'tvSleepFatiguedTips'", TextView.class);
    // The field bvSleepDetails is bound to id ume_sleep_details and typed UMExpandLayout. It is a
    // different view from umeSleepDetailsFold, which is bound above from ume_sleep_details_fold.
    target.bvSleepDetails = Utils.findRequiredViewAsType(source, R.id.ume_sleep_details, "field 'bvSleepDetails'", UMExpandLayout.class);
    target.tvBluetoothConnectHelpHint = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_connect_help_hint, "field 'tvBluetoothConnectHelpHint'", TextView.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    // The fragment has no field for this view, so only the listener is attached and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_rem_help, "method 'onViewClicked'");
    ivRemHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only, the same way as the help icon above.
    view = Utils.findRequiredView(source, R.id.tv_bluetooth_connect_help_button, "method 'onViewClicked'");
    tvBluetoothConnectHelpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the rest of the method can still
    // null the fragment's fields.
    SleepFragment target = this.target;
    // A second call fails here instead of going on to dereference views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment outlive its view hierarchy without holding on
    // to those views. Any fragment code that reads these fields after unbind will see null.
    target.sleepvSleep = null;
    target.tvSleepTime = null;
    target.slvSleep = null;
    target.tvDeepSleepTime = null;
    target.cvDeepSleep = null;
    target.tvDeepSleep = null;
    target.tvLightSleepTime = null;
    target.cvLightSleep = null;
    target.tvLightSleep = null;
    target.tvRemSleepTime = null;
    target.cvRemSleep = null;
    target.tvRemSleep = null;
    target.rvSleepTip = null;
    target.tvSleepAvgHr = null;
    target.llSleepAvgHr = null;
    target.tvSleepStress = null;
    target.llSleepStress = null;
    target.tvSleepFatigued = null;
    target.llSleepFatigued = null;
    target.rvSleepDetails = null;
    target.ivSleepDetailsFold = null;
    target.llStartSleepDetails = null;
    target.umeSleepDetailsFold = null;
    target.svSleepDetailsDate = null;
    target.llStartSleepDetailsNull = null;
    target.llSleepDetailsNull = null;
    target.loadingActivity = null;
    target.llLoadingSleepDetails = null;
    target.bvBitmapSleepCardBgTexture = null;
    target.tvSleepTimeValue = null;
    target.tvSleepTimeTips = null;
    target.tvSleepStressTips = null;
    target.tvSleepFatiguedTips = null;
    target.bvSleepDetails = null;
    target.tvBluetoothConnectHelpHint = null;
    target.rlVip = null;

    // Listeners are removed because each anonymous listener captures target, and leaving them in
    // place would keep the fragment reachable from the views. The references kept here are then
    // dropped as well.
    ivSleepDetailsFoldView.setOnClickListener(null);
    ivSleepDetailsFoldView = null;
    llStartSleepDetailsView.setOnClickListener(null);
    llStartSleepDetailsView = null;
    llStartSleepDetailsNullView.setOnClickListener(null);
    llStartSleepDetailsNullView = null;
    ivRemHelpView.setOnClickListener(null);
    ivRemHelpView = null;
    tvBluetoothConnectHelpButtonView.setOnClickListener(null);
    tvBluetoothConnectHelpButtonView = null;
  }
}

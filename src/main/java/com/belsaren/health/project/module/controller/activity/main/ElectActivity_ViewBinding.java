/*
 * Connects an ElectActivity to its layout. Each bound field on the activity is filled with the
 * view found by id under a root view. Six of those views also get click listeners, and all six
 * call the activity's onViewClicked. The constructor must run once the layout is in place, because
 * a missing id or a view of the wrong class fails at once. unbind reverses the work by nulling the
 * activity's fields and removing the listeners, and it may run only once per instance.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.checkBox.SwitchView;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;

public class ElectActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and a second unbind call uses that null to
   * detect the repeat.
   */
  private ElectActivity target;

  /**
   * These are the views that received click listeners. They are kept only so unbind can detach
   * those listeners, and the other bound views need no such handle.
   */
  private View electLayoutView;
  private View electIvDeleteView;
  private View ivElectExitArrowsView;
  private View ivElectGetBackView;
  private View checkElectWhiteView;
  private View checkElectBlackView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's current content. Call this only after the content view has been set.
   */
  public ElectActivity_ViewBinding(ElectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElectActivity_ViewBinding(final ElectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is not under source or
    // the view is not the given class. Its message carries the quoted description, so a layout
    // change that drops or retypes one of these views fails here rather than later at first use.
    target.deviceBattery = Utils.findRequiredViewAsType(source, R.id.device_battery, "field 'deviceBattery'", TextView.class);
    View view;
    // A view that also takes a click is looked up once as a plain View. It is then cast for the
    // field and kept in a local, so the listener goes on the same object.
    view = Utils.findRequiredView(source, R.id.elect_layout, "field 'electLayout' and method 'onViewClicked'");
    target.electLayout = Utils.castView(view, R.id.elect_layout, "field 'electLayout'", RelativeLayout.class);
    electLayoutView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable, which it posts to the main thread, has run. That gate is shared by every
    // such listener. The anonymous listener holds target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same method receives clicks from all six views, with v being the clicked view, so
        // its id is what tells them apart.
        target.onViewClicked(v);
      }
    });
    target.qvElect = Utils.findRequiredViewAsType(source, R.id.qv_elect, "field 'qvElect'", QuantityView.class);
    target.electTvHeartRate = Utils.findRequiredViewAsType(source, R.id.elect_tv_heart_rate, "field 'electTvHeartRate'", TextView.class);
    target.electTvRealTimeEcg = Utils.findRequiredViewAsType(source, R.id.elect_tv_real_time_ecg, "field 'electTvRealTimeEcg'", TextView.class);
    target.electTvCollectedTime = Utils.findRequiredViewAsType(source, R.id.elect_tv_collected_time, "field 'electTvCollectedTime'", TextView.class);
    target.electTvCollectedTimeValue = Utils.findRequiredViewAsType(source, R.id.elect_tv_collected_time_value, "field 'electTvCollectedTimeValue'", TextView.class);
    target.electTvMinimumHeartRate = Utils.findRequiredViewAsType(source, R.id.elect_tv_minimum_heart_rate, "field 'electTvMinimumHeartRate'", TextView.class);
    target.electTvMinimumHeartRateValue = Utils.findRequiredViewAsType(source, R.id.elect_tv_minimum_heart_rate_value, "field 'electTvMinimumHeartRateValue'", TextView.class);
    target.electTvHighestHeartRate = Utils.findRequiredViewAsType(source, R.id.elect_tv_highest_heart_rate, "field 'electTvHighestHeartRate'", TextView.class);
    target.electTvHighestHeartRateValue = Utils.findRequiredViewAsType(source, R.id.elect_tv_highest_heart_rate_value, "field 'electTvHighestHeartRateValue'", TextView.class);
    target.electTvAverageHeartRate = Utils.findRequiredViewAsType(source, R.id.elect_tv_average_heart_rate, "field 'electTvAverageHeartRate'", TextView.class);
    target.electTvAverageHeartRateValue = Utils.findRequiredViewAsType(source, R.id.elect_tv_average_heart_rate_value, "field 'electTvAverageHeartRateValue'", TextView.class);
    target.electLly = Utils.findRequiredViewAsType(source, R.id.elect_lly, "field 'electLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.elect_iv_delete, "field 'electIvDelete' and method 'onViewClicked'");
    target.electIvDelete = Utils.castView(view, R.id.elect_iv_delete, "field 'electIvDelete'", ImageView.class);
    electIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.electDlSetting = Utils.findRequiredViewAsType(source, R.id.elect_dl_setting, "field 'electDlSetting'", DrawerLayout.class);
    target.electTvNoEcgWasFound = Utils.findRequiredViewAsType(source, R.id.elect_tv_no_ecg_was_found, "field 'electTvNoEcgWasFound'", TextView.class);
    // Cast to LinearLayout despite a TextView-style name. The activity's field must therefore
    // accept a LinearLayout, and the layout must hold one at this id.
    target.electTvYesEcgWasFound = Utils.findRequiredViewAsType(source, R.id.elect_tv_yes_ecg_was_found, "field 'electTvYesEcgWasFound'", LinearLayout.class);
    target.electTvWalkingSpeed = Utils.findRequiredViewAsType(source, R.id.elect_tv_walking_speed, "field 'electTvWalkingSpeed'", TextView.class);
    target.electTvWalkingSpeedValue = Utils.findRequiredViewAsType(source, R.id.elect_tv_walking_speed_value, "field 'electTvWalkingSpeedValue'", TextView.class);
    target.electTvAmplitude = Utils.findRequiredViewAsType(source, R.id.elect_tv_amplitude, "field 'electTvAmplitude'", TextView.class);
    target.electTvAmplitudeValue = Utils.findRequiredViewAsType(source, R.id.elect_tv_amplitude_value, "field 'electTvAmplitudeValue'", TextView.class);
    target.electScreenshot = Utils.findRequiredViewAsType(source, R.id.elect_screenshot, "field 'electScreenshot'", SwitchView.class);
    target.electSidebar = Utils.findRequiredViewAsType(source, R.id.elect_sidebar, "field 'electSidebar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_elect_exit_arrows, "field 'ivElectExitArrows' and method 'onViewClicked'");
    target.ivElectExitArrows = Utils.castView(view, R.id.iv_elect_exit_arrows, "field 'ivElectExitArrows'", ImageView.class);
    ivElectExitArrowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvElectAbnormalHeartRate = Utils.findRequiredViewAsType(source, R.id.rv_elect_abnormal_heart_rate, "field 'rvElectAbnormalHeartRate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_elect_get_back, "field 'ivElectGetBack' and method 'onViewClicked'");
    target.ivElectGetBack = Utils.castView(view, R.id.iv_elect_get_back, "field 'ivElectGetBack'", ImageView.class);
    ivElectGetBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two check boxes are wired as plain clicks, not checked-change listeners. A CheckBox
    // toggles its own state as part of handling the click, so onViewClicked sees the box already
    // toggled.
    view = Utils.findRequiredView(source, R.id.check_elect_white, "field 'checkElectWhite' and method 'onViewClicked'");
    target.checkElectWhite = Utils.castView(view, R.id.check_elect_white, "field 'checkElectWhite'", CheckBox.class);
    checkElectWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_elect_black, "field 'checkElectBlack' and method 'onViewClicked'");
    target.checkElectBlack = Utils.castView(view, R.id.check_elect_black, "field 'checkElectBlack'", CheckBox.class);
    checkElectBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgElectEarlyPrintscreen = Utils.findRequiredViewAsType(source, R.id.img_elect_early_printscreen, "field 'imgElectEarlyPrintscreen'", ImageView.class);
    target.rlElectEarlyPrintscreen = Utils.findRequiredViewAsType(source, R.id.rl_elect_early_printscreen, "field 'rlElectEarlyPrintscreen'", UMExpandLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the activity. Clearing first makes a repeat call throw instead of touching stale
    // views.
    ElectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any later use of them in the
    // activity throws NullPointerException.
    target.deviceBattery = null;
    target.electLayout = null;
    target.qvElect = null;
    target.electTvHeartRate = null;
    target.electTvRealTimeEcg = null;
    target.electTvCollectedTime = null;
    target.electTvCollectedTimeValue = null;
    target.electTvMinimumHeartRate = null;
    target.electTvMinimumHeartRateValue = null;
    target.electTvHighestHeartRate = null;
    target.electTvHighestHeartRateValue = null;
    target.electTvAverageHeartRate = null;
    target.electTvAverageHeartRateValue = null;
    target.electLly = null;
    target.electIvDelete = null;
    target.electDlSetting = null;
    target.electTvNoEcgWasFound = null;
    target.electTvYesEcgWasFound = null;
    target.electTvWalkingSpeed = null;
    target.electTvWalkingSpeedValue = null;
    target.electTvAmplitude = null;
    target.electTvAmplitudeValue = null;
    target.electScreenshot = null;
    target.electSidebar = null;
    target.ivElectExitArrows = null;
    target.rvElectAbnormalHeartRate = null;
    target.ivElectGetBack = null;
    target.checkElectWhite = null;
    target.checkElectBlack = null;
    target.imgElectEarlyPrintscreen = null;
    target.rlElectEarlyPrintscreen = null;

    // Detaching each listener drops the reference that the anonymous listener holds to the
    // activity, and then the handle itself is released.
    electLayoutView.setOnClickListener(null);
    electLayoutView = null;
    electIvDeleteView.setOnClickListener(null);
    electIvDeleteView = null;
    ivElectExitArrowsView.setOnClickListener(null);
    ivElectExitArrowsView = null;
    ivElectGetBackView.setOnClickListener(null);
    ivElectGetBackView = null;
    checkElectWhiteView.setOnClickListener(null);
    checkElectWhiteView = null;
    checkElectBlackView.setOnClickListener(null);
    checkElectBlackView = null;
  }
}

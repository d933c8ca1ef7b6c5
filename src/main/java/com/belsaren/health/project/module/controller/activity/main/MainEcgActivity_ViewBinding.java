/*
 * Binds the views of an ECG screen to the fields of `MainEcgActivity` and routes six clickable
 * views to its single `onViewClicked` handler. The constructor looks up each view by id in a root
 * view, stores it on the activity, and for clickable views also keeps the raw view locally and
 * attaches a debouncing click listener. `unbind` later clears every activity field and detaches
 * those listeners. The two calls are expected in that order and only once each: a second `unbind`
 * throws.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.elect.ECGGLSurfaceView;

public class MainEcgActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in `unbind`, so a null value here means the
   * bindings have already been cleared.
   */
  private MainEcgActivity target;

  /**
   * This and the five fields below keep the clickable views themselves, because `unbind` must
   * reach them to remove their listeners even where the activity has no field for the view.
   */
  private View llMainEcgHighestHeartRateView;

  private View llMainEcgTestInstructionsView;

  private View llSecondLevelHelpCenterView;

  private View btnBackView;

  private View llMainEcgSwitchTheScreenView;

  private View llyHeartRateStatisticsView;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the activity's window are
   * found; the content must already be set, or the required lookups below fail.
   */
  public MainEcgActivity_ViewBinding(MainEcgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup runs in sequence; the first missing id aborts construction with an exception,
   * leaving earlier fields assigned and no listeners attached to later views.
   */
  public MainEcgActivity_ViewBinding(final MainEcgActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, since the same found view is both cast for the activity
    // field and kept for unbinding.
    View view;
    // `findRequiredView` throws `IllegalStateException` naming the given description when the id
    // is absent from the root, so every id here must exist in the inflated layout.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The typed lookup also casts to the given class; a view of another type under this id fails
    // here with the field name in the message.
    target.view = Utils.findRequiredViewAsType(source, R.id.elect_layout, "field 'view'", ECGGLSurfaceView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMainEcgWalkingSpeed = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_walking_speed, "field 'tvMainEcgWalkingSpeed'", TextView.class);
    target.tvMainEcgWalkingSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_walking_speed_value, "field 'tvMainEcgWalkingSpeedValue'", TextView.class);
    target.tvMainEcgAmplitudeValue = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_amplitude_value, "field 'tvMainEcgAmplitudeValue'", TextView.class);
    target.tvMainEcgAmplitude = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_amplitude, "field 'tvMainEcgAmplitude'", TextView.class);
    target.tvMainEcgMeanwhileHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_meanwhile_heart_rate, "field 'tvMainEcgMeanwhileHeartRate'", TextView.class);
    target.tvMainEcgMinimumHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_minimum_heart_rate, "field 'tvMainEcgMinimumHeartRate'", TextView.class);
    target.tvMainEcgAverageHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_average_heart_rate, "field 'tvMainEcgAverageHeartRate'", TextView.class);
    target.tvMainEcgHighestHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_highest_heart_rate, "field 'tvMainEcgHighestHeartRate'", TextView.class);
    target.ivMainEcgHighestHeartRate = Utils.findRequiredViewAsType(source, R.id.iv_main_ecg_highest_heart_rate, "field 'ivMainEcgHighestHeartRate'", ImageView.class);
    target.tvMainEcgDetailsProblem = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_details_problem, "field 'tvMainEcgDetailsProblem'", TextView.class);
    target.tvMainEcgAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_main_ecg_abnormal, "field 'tvMainEcgAbnormal'", TextView.class);
    // The description names both the field and the handler so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.ll_main_ecg_highest_heart_rate, "field 'llMainEcgHighestHeartRate' and method 'onViewClicked'");
    // Casts the view already found instead of searching the hierarchy a second time.
    target.llMainEcgHighestHeartRate = Utils.castView(view, R.id.ll_main_ecg_highest_heart_rate, "field 'llMainEcgHighestHeartRate'", LinearLayout.class);
    llMainEcgHighestHeartRateView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling `doClick`. Every
    // listener here forwards to the same `onViewClicked`, which therefore has to tell views apart
    // by the view passed in, e.g. by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMainEcgTestInstructions = Utils.findRequiredViewAsType(source, R.id.iv_main_ecg_test_instructions, "field 'ivMainEcgTestInstructions'", ImageView.class);
    target.rclSecondLevelTroubleShooting = Utils.findRequiredViewAsType(source, R.id.rcl_second_level_trouble_shooting, "field 'rclSecondLevelTroubleShooting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_ecg_test_instructions, "field 'llMainEcgTestInstructions' and method 'onViewClicked'");
    target.llMainEcgTestInstructions = Utils.castView(view, R.id.ll_main_ecg_test_instructions, "field 'llMainEcgTestInstructions'", RelativeLayout.class);
    llMainEcgTestInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSecondLevelHelpCenter = Utils.findRequiredViewAsType(source, R.id.iv_second_level_help_center, "field 'ivSecondLevelHelpCenter'", ImageView.class);
    target.tvSecondLevelHelpCenter = Utils.findRequiredViewAsType(source, R.id.tv_second_level_help_center, "field 'tvSecondLevelHelpCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_second_level_help_center, "field 'llSecondLevelHelpCenter' and method 'onViewClicked'");
    target.llSecondLevelHelpCenter = Utils.castView(view, R.id.ll_second_level_help_center, "field 'llSecondLevelHelpCenter'", LinearLayout.class);
    llSecondLevelHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
    target.tvAboutText = Utils.findRequiredViewAsType(source, R.id.tv_about_text, "field 'tvAboutText'", TextView.class);
    target.llFragmentMainSignal = Utils.findRequiredViewAsType(source, R.id.ll_fragment_main_signal, "field 'llFragmentMainSignal'", LinearLayout.class);
    target.rlFragmentMainSignal = Utils.findRequiredViewAsType(source, R.id.rl_fragment_main_signal, "field 'rlFragmentMainSignal'", RelativeLayout.class);
    target.tvFragmentMainSignal = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_signal, "field 'tvFragmentMainSignal'", TextView.class);
    // The back button, the screen switch and the statistics views are bound only for clicks, so
    // the activity gets no field for them and only this class holds them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_ecg_switch_the_screen, "method 'onViewClicked'");
    llMainEcgSwitchTheScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_heart_rate_statistics, "method 'onViewClicked'");
    llyHeartRateStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainEcgActivity target = this.target;
    // Guards against a double unbind: the first call nulls `target`, so any later call ends here
    // with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity once `unbind`
    // returns.
    this.target = null;

    // Nulling each view field drops the activity's references into the view hierarchy; code in the
    // activity that reads these fields after unbinding gets null.
    target.statusBar = null;
    target.view = null;
    target.tvTitle = null;
    target.tvMainEcgWalkingSpeed = null;
    target.tvMainEcgWalkingSpeedValue = null;
    target.tvMainEcgAmplitudeValue = null;
    target.tvMainEcgAmplitude = null;
    target.tvMainEcgMeanwhileHeartRate = null;
    target.tvMainEcgMinimumHeartRate = null;
    target.tvMainEcgAverageHeartRate = null;
    target.tvMainEcgHighestHeartRate = null;
    target.ivMainEcgHighestHeartRate = null;
    target.tvMainEcgDetailsProblem = null;
    target.tvMainEcgAbnormal = null;
    target.llMainEcgHighestHeartRate = null;
    target.ivMainEcgTestInstructions = null;
    target.rclSecondLevelTroubleShooting = null;
    target.llMainEcgTestInstructions = null;
    target.ivSecondLevelHelpCenter = null;
    target.tvSecondLevelHelpCenter = null;
    target.llSecondLevelHelpCenter = null;
    target.tvAboutTitle = null;
    target.tvAboutText = null;
    target.llFragmentMainSignal = null;
    target.rlFragmentMainSignal = null;
    target.tvFragmentMainSignal = null;

    // Each anonymous listener captures `target`, so removing it stops the views from keeping the
    // activity reachable. The stored views must not be null here, which holds only because the
    // constructor completed and set all six.
    llMainEcgHighestHeartRateView.setOnClickListener(null);
    llMainEcgHighestHeartRateView = null;
    llMainEcgTestInstructionsView.setOnClickListener(null);
    llMainEcgTestInstructionsView = null;
    llSecondLevelHelpCenterView.setOnClickListener(null);
    llSecondLevelHelpCenterView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llMainEcgSwitchTheScreenView.setOnClickListener(null);
    llMainEcgSwitchTheScreenView = null;
    llyHeartRateStatisticsView.setOnClickListener(null);
    llyHeartRateStatisticsView = null;
  }
}

/*
 * Looks up the report screen's views by id under a source view and stores each one in the matching
 * field of the activity, then routes clicks on the back button to the activity's onViewClicked.
 * The one-argument constructor passes the window's decor view as the source, and the two-argument
 * constructor does the lookups. unbind undoes this: it sets every bound field to null, removes the
 * click listener, and may be called only once per binding.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.tabulation.pressureFatigued.StressFatiguedView;

public class TranquillizationReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here marks the bindings as already cleared.
   */
  private TranquillizationReportActivity target;

  /**
   * Keeps the back button so unbind can remove the listener set on it.
   */
  private View view7f0a0076;

  public TranquillizationReportActivity_ViewBinding(TranquillizationReportActivity target) {
    // The decor view is the root of the whole window, so every id in the content is reachable from
    // it. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TranquillizationReportActivity_ViewBinding(final TranquillizationReportActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, naming the field or method from its
    // description string. The AsType variants also fail if the view is not of the given class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTranquillizationReportResult = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_result, "field 'tvTranquillizationReportResult'", TextView.class);
    target.tvTranquillizationReportResultText = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_result_text, "field 'tvTranquillizationReportResultText'", TextView.class);
    target.tvTranquillizationReportAverageEcg = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_average_ecg, "field 'tvTranquillizationReportAverageEcg'", TextView.class);
    target.tvTranquillizationReportAverageEcgContrast = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_average_ecg_contrast, "field 'tvTranquillizationReportAverageEcgContrast'", TextView.class);
    target.tvTranquillizationReportMentalStress = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_mental_stress, "field 'tvTranquillizationReportMentalStress'", TextView.class);
    target.tvTranquillizationReportMentalStressContrast = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_mental_stress_contrast, "field 'tvTranquillizationReportMentalStressContrast'", TextView.class);
    target.tvTranquillizationReportPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_physical_fatigue, "field 'tvTranquillizationReportPhysicalFatigue'", TextView.class);
    target.tvTranquillizationReportPhysicalFatigueContrast = Utils.findRequiredViewAsType(source, R.id.tv_tranquillization_report_physical_fatigue_contrast, "field 'tvTranquillizationReportPhysicalFatigueContrast'", TextView.class);
    target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
    target.tvAboutText = Utils.findRequiredViewAsType(source, R.id.tv_about_text, "field 'tvAboutText'", TextView.class);
    target.sfvTranquillizationReport = Utils.findRequiredViewAsType(source, R.id.sfv_tranquillization_report, "field 'sfvTranquillizationReport'", StressFatiguedView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f0a0076 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so
    // onViewClicked runs once for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so onViewClicked can tell which view fired.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before anything else, so a second unbind call finds null and throws.
    TranquillizationReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvTranquillizationReportResult = null;
    target.tvTranquillizationReportResultText = null;
    target.tvTranquillizationReportAverageEcg = null;
    target.tvTranquillizationReportAverageEcgContrast = null;
    target.tvTranquillizationReportMentalStress = null;
    target.tvTranquillizationReportMentalStressContrast = null;
    target.tvTranquillizationReportPhysicalFatigue = null;
    target.tvTranquillizationReportPhysicalFatigueContrast = null;
    target.tvAboutTitle = null;
    target.tvAboutText = null;
    target.sfvTranquillizationReport = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer holds it.
    view7f0a0076.setOnClickListener(null);
    view7f0a0076 = null;
  }
}

/*
 * Connects the HRV report activity to its layout and routes its clicks. The constructor looks up
 * each view by id in a source view and stores the typed views in the activity's fields. Nine of
 * those views get a debouncing click listener that passes the clicked view to the activity's
 * single onViewClicked method. Each view that gets a listener is also kept in a private field
 * here, so unbind can detach it later. Construction must come before unbind, and unbind clears the
 * activity's fields, removes the nine listeners and may run only once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.checkBox.SwitchView;
import com.belsaren.health.project.tool.control.combination.hrv.HrvView;

public class HrvReportActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Listeners capture it through the final constructor parameter, and unbind
   * nulls this field so a repeated call can be detected.
   */
  private HrvReportActivity target;

  /**
   * Holds the raw clickable view so its listener can be removed in unbind. The eight fields below
   * follow the same pattern, one per view wired to onViewClicked.
   */
  private View llHrvReportDateView;
  private View ivHrvReportDeleteView;
  private View ivHrvReportArrowsView;
  private View checkHrvReportScatterDiagramView;
  private View checkHrvReportBrokenLineDiagramView;
  private View llHrvReportRateAvgView;
  private View llHrvReportStressScoreView;
  private View llHrvReportBodyFatigueScoreView;
  private View ivHrvReportGetBackView;

  public HrvReportActivity_ViewBinding(HrvReportActivity target) {
    // Defaults the source to the window's decor view, so the activity's content must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the activity and the view tree to search. The target is final so the anonymous listeners
   * can refer to it.
   */
  public HrvReportActivity_ViewBinding(final HrvReportActivity target, View source) {
    this.target = target;

    target.tvHrvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_date, "field 'tvHrvReportDate'", TextView.class);
    // Reused for each clickable view. It first holds the untyped lookup result, which is then cast
    // into the activity field and also saved in the matching private field.
    View view;
    // The message names both the field and the click method, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_hrv_report_date, "field 'llHrvReportDate' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and reports the field name if the class
    // differs.
    target.llHrvReportDate = Utils.castView(view, R.id.ll_hrv_report_date, "field 'llHrvReportDate'", LinearLayout.class);
    llHrvReportDateView = view;
    // With a debouncing listener, a click that lands before the previous debounced click has been
    // handled is dropped; otherwise the clicked view goes to onViewClicked. Every listener in this
    // constructor works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHrvReportName = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_name, "field 'tvHrvReportName'", TextView.class);
    target.tvHrvReportEffectiveGather = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_effective_gather, "field 'tvHrvReportEffectiveGather'", TextView.class);
    target.ivHrvReportRateAvg = Utils.findRequiredViewAsType(source, R.id.iv_hrv_report_rateAvg, "field 'ivHrvReportRateAvg'", ImageView.class);
    target.ivHrvReportStressScore = Utils.findRequiredViewAsType(source, R.id.iv_hrv_report_stressScore, "field 'ivHrvReportStressScore'", ImageView.class);
    target.ivHrvReportBodyFatigueScore = Utils.findRequiredViewAsType(source, R.id.iv_hrv_report_bodyFatigueScore, "field 'ivHrvReportBodyFatigueScore'", ImageView.class);
    // The delete icon is both a typed field and a click source, so it goes through the same find,
    // cast, store and listen steps as the date row.
    view = Utils.findRequiredView(source, R.id.iv_hrv_report_delete, "field 'ivHrvReportDelete' and method 'onViewClicked'");
    target.ivHrvReportDelete = Utils.castView(view, R.id.iv_hrv_report_delete, "field 'ivHrvReportDelete'", ImageView.class);
    ivHrvReportDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hrv_report_arrows, "field 'ivHrvReportArrows' and method 'onViewClicked'");
    target.ivHrvReportArrows = Utils.castView(view, R.id.iv_hrv_report_arrows, "field 'ivHrvReportArrows'", ImageView.class);
    ivHrvReportArrowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hrvReportLly = Utils.findRequiredViewAsType(source, R.id.hrv_report_lly, "field 'hrvReportLly'", RelativeLayout.class);
    target.hrvReportSidebar = Utils.findRequiredViewAsType(source, R.id.hrv_report_sidebar, "field 'hrvReportSidebar'", LinearLayout.class);
    target.hrvReportDlSetting = Utils.findRequiredViewAsType(source, R.id.hrv_report_dl_setting, "field 'hrvReportDlSetting'", DrawerLayout.class);
    // The custom HRV chart view is bound only as a field, with no listener.
    target.mgvHrvReport = Utils.findRequiredViewAsType(source, R.id.mgv_hrv_report, "field 'mgvHrvReport'", HrvView.class);
    // Both diagram selectors are cast to ImageView, so the views at these ids must be
    // ImageView-compatible or the cast fails.
    view = Utils.findRequiredView(source, R.id.check_hrv_report_scatter_diagram, "field 'checkHrvReportScatterDiagram' and method 'onViewClicked'");
    target.checkHrvReportScatterDiagram = Utils.castView(view, R.id.check_hrv_report_scatter_diagram, "field 'checkHrvReportScatterDiagram'", ImageView.class);
    checkHrvReportScatterDiagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_hrv_report_broken_line_diagram, "field 'checkHrvReportBrokenLineDiagram' and method 'onViewClicked'");
    target.checkHrvReportBrokenLineDiagram = Utils.castView(view, R.id.check_hrv_report_broken_line_diagram, "field 'checkHrvReportBrokenLineDiagram'", ImageView.class);
    checkHrvReportBrokenLineDiagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch views get no listener here.
    target.svHrvReportBrokenLineContinuous = Utils.findRequiredViewAsType(source, R.id.sv_hrv_report_broken_line_continuous, "field 'svHrvReportBrokenLineContinuous'", SwitchView.class);
    target.svHrvReportShowPeak = Utils.findRequiredViewAsType(source, R.id.sv_hrv_report_show_peak, "field 'svHrvReportShowPeak'", SwitchView.class);
    target.llHrvReportTitle = Utils.findRequiredViewAsType(source, R.id.ll_hrv_report_title, "field 'llHrvReportTitle'", LinearLayout.class);
    target.tvBrokenLineContinuous = Utils.findRequiredViewAsType(source, R.id.tv_broken_line_continuous, "field 'tvBrokenLineContinuous'", TextView.class);
    target.tvHrvReportRateAvgSign = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_rateAvg_sign, "field 'tvHrvReportRateAvgSign'", TextView.class);
    target.tvHrvReportRateAvg = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_rateAvg, "field 'tvHrvReportRateAvg'", TextView.class);
    // The three score rows use the same find, cast, store and listen sequence. The sign and value
    // text views around them are plain fields.
    view = Utils.findRequiredView(source, R.id.ll_hrv_report_rateAvg, "field 'llHrvReportRateAvg' and method 'onViewClicked'");
    target.llHrvReportRateAvg = Utils.castView(view, R.id.ll_hrv_report_rateAvg, "field 'llHrvReportRateAvg'", LinearLayout.class);
    llHrvReportRateAvgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHrvReportStressScoreSign = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_stressScore_sign, "field 'tvHrvReportStressScoreSign'", TextView.class);
    target.tvHrvReportStressScore = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_stressScore, "field 'tvHrvReportStressScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hrv_report_stressScore, "field 'llHrvReportStressScore' and method 'onViewClicked'");
    target.llHrvReportStressScore = Utils.castView(view, R.id.ll_hrv_report_stressScore, "field 'llHrvReportStressScore'", LinearLayout.class);
    llHrvReportStressScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHrvReportBodyFatigueScoreSign = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_bodyFatigueScore_sign, "field 'tvHrvReportBodyFatigueScoreSign'", TextView.class);
    target.tvHrvReportBodyFatigueScore = Utils.findRequiredViewAsType(source, R.id.tv_hrv_report_bodyFatigueScore, "field 'tvHrvReportBodyFatigueScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hrv_report_bodyFatigueScore, "field 'llHrvReportBodyFatigueScore' and method 'onViewClicked'");
    target.llHrvReportBodyFatigueScore = Utils.castView(view, R.id.ll_hrv_report_bodyFatigueScore, "field 'llHrvReportBodyFatigueScore'", LinearLayout.class);
    llHrvReportBodyFatigueScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svHrvReportBrokenBehavior = Utils.findRequiredViewAsType(source, R.id.sv_hrv_report_broken_behavior, "field 'svHrvReportBrokenBehavior'", SwitchView.class);
    target.hrvReportCalendar = Utils.findRequiredViewAsType(source, R.id.hrv_report_calendar, "field 'hrvReportCalendar'", FrameLayout.class);
    // The back control is only a click source. The activity has no field for it, so it is found
    // with findRequiredView and kept only in ivHrvReportGetBackView.
    view = Utils.findRequiredView(source, R.id.iv_hrv_report_get_back, "method 'onViewClicked'");
    ivHrvReportGetBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HrvReportActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as released even if a later step in this
    // method fails.
    this.target = null;

    // Drops the activity's references to every bound view so they are not held past unbind.
    target.tvHrvReportDate = null;
    target.llHrvReportDate = null;
    target.tvHrvReportName = null;
    target.tvHrvReportEffectiveGather = null;
    target.ivHrvReportRateAvg = null;
    target.ivHrvReportStressScore = null;
    target.ivHrvReportBodyFatigueScore = null;
    target.ivHrvReportDelete = null;
    target.ivHrvReportArrows = null;
    target.hrvReportLly = null;
    target.hrvReportSidebar = null;
    target.hrvReportDlSetting = null;
    target.mgvHrvReport = null;
    target.checkHrvReportScatterDiagram = null;
    target.checkHrvReportBrokenLineDiagram = null;
    target.svHrvReportBrokenLineContinuous = null;
    target.svHrvReportShowPeak = null;
    target.llHrvReportTitle = null;
    target.tvBrokenLineContinuous = null;
    target.tvHrvReportRateAvgSign = null;
    target.tvHrvReportRateAvg = null;
    target.llHrvReportRateAvg = null;
    target.tvHrvReportStressScoreSign = null;
    target.tvHrvReportStressScore = null;
    target.llHrvReportStressScore = null;
    target.tvHrvReportBodyFatigueScoreSign = null;
    target.tvHrvReportBodyFatigueScore = null;
    target.llHrvReportBodyFatigueScore = null;
    target.svHrvReportBrokenBehavior = null;
    target.hrvReportCalendar = null;

    // Each listener holds the activity, so removing it from the saved view and then dropping the
    // view ends both references this binding holds.
    llHrvReportDateView.setOnClickListener(null);
    llHrvReportDateView = null;
    ivHrvReportDeleteView.setOnClickListener(null);
    ivHrvReportDeleteView = null;
    ivHrvReportArrowsView.setOnClickListener(null);
    ivHrvReportArrowsView = null;
    checkHrvReportScatterDiagramView.setOnClickListener(null);
    checkHrvReportScatterDiagramView = null;
    checkHrvReportBrokenLineDiagramView.setOnClickListener(null);
    checkHrvReportBrokenLineDiagramView = null;
    llHrvReportRateAvgView.setOnClickListener(null);
    llHrvReportRateAvgView = null;
    llHrvReportStressScoreView.setOnClickListener(null);
    llHrvReportStressScoreView = null;
    llHrvReportBodyFatigueScoreView.setOnClickListener(null);
    llHrvReportBodyFatigueScoreView = null;
    // The back control is cleared only here, since it has no activity field above.
    ivHrvReportGetBackView.setOnClickListener(null);
    ivHrvReportGetBackView = null;
  }
}

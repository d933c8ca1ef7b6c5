/*
 * Binds a ReportBarView to the views under a source root. Three labels and the indicator line are
 * written into the target's fields. Four containers each get a debounced click listener, and every
 * one of them calls the same onViewClicked, which tells them apart by view id. The containers are
 * held here only so unbind can detach their listeners. unbind nulls all of this once and throws on
 * any later call.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;

public class ReportBarView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what unbind checks to reject a second call.
   */
  private ReportBarView target;

  private View llReportBar1;

  private View llReportBar2;

  private View llReportBar3;

  private View llReportBar4;

  public ReportBarView_ViewBinding(ReportBarView target) {
    this(target, target);
  }

  /**
   * ReportBarView.initView reaches this through ButterKnife.bind, with source being the view
   * itself, because it inflates its layout into itself.
   */
  public ReportBarView_ViewBinding(final ReportBarView target, View source) {
    this.target = target;

    View view;
    target.tvReportBar1 = Utils.findRequiredViewAsType(source, R.id.tv_report_bar1, "field 'tvReportBar1'", TextView.class);
    target.tvReportBar2 = Utils.findRequiredViewAsType(source, R.id.tv_report_bar2, "field 'tvReportBar2'", TextView.class);
    target.tvReportBar3 = Utils.findRequiredViewAsType(source, R.id.tv_report_bar3, "field 'tvReportBar3'", TextView.class);
    // The untyped lookup checks only that the id exists, so any View subclass is accepted for the
    // line.
    target.ReportLine = Utils.findRequiredView(source, R.id.report_line, "field 'ReportLine'");
    view = Utils.findRequiredView(source, R.id.ll_report_bar1, "method 'onViewClicked'");
    llReportBar1 = view;
    // Clicks arriving before the listener's posted reset are dropped, so a double tap yields one
    // callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report_bar2, "method 'onViewClicked'");
    llReportBar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report_bar3, "method 'onViewClicked'");
    llReportBar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report_bar4, "method 'onViewClicked'");
    llReportBar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportBarView target = this.target;
    // Capturing the target in a local lets the field be cleared before the target's own fields
    // are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportBar1 = null;
    target.tvReportBar2 = null;
    target.tvReportBar3 = null;
    target.ReportLine = null;

    // Removing the listeners releases the captured target held by each anonymous listener.
    llReportBar1.setOnClickListener(null);
    llReportBar1 = null;
    llReportBar2.setOnClickListener(null);
    llReportBar2 = null;
    llReportBar3.setOnClickListener(null);
    llReportBar3 = null;
    llReportBar4.setOnClickListener(null);
    llReportBar4 = null;
  }
}

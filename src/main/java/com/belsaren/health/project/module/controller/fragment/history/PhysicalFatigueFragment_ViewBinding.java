/*
 * Connects PhysicalFatigueFragment to its inflated layout: the constructor finds each required
 * view in source by id, assigns it to the matching fragment field with a type check, and routes
 * the help button's clicks to onViewClicked through a debouncing listener. unbind undoes this by
 * setting every bound field to null and removing the click listener. It may run once, since a
 * second call throws IllegalStateException. The constructor must run after the layout exists and
 * before the fragment uses any bound field.
 */
package com.belsaren.health.project.module.controller.fragment.history;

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
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.combination.piechartview.View.PieView;
import com.belsaren.health.project.tool.control.lineChart.ScaleplateBitmapView;
import com.belsaren.health.project.tool.control.lineChart.SimpleFatiguedView;

public class PhysicalFatigueFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PhysicalFatigueFragment target;

  /**
   * Kept so unbind can remove the click listener without looking the button up again.
   */
  private View helpButtonView;

  /**
   * A missing id or a view of the wrong type makes findRequiredViewAsType throw, with the quoted
   * field or method name in the message.
   */
  public PhysicalFatigueFragment_ViewBinding(final PhysicalFatigueFragment target, View source) {
    this.target = target;

    View view;
    target.reportShev = Utils.findRequiredViewAsType(source, R.id.report_shev, "field 'reportShev'", ScaleplateBitmapView.class);
    target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
    target.tvAboutText = Utils.findRequiredViewAsType(source, R.id.tv_about_text, "field 'tvAboutText'", TextView.class);
    target.rsvPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.rsv_physical_fatigue, "field 'rsvPhysicalFatigue'", RecordScrollView.class);
    target.tvPhysicalFatigueValue = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_value, "field 'tvPhysicalFatigueValue'", TextView.class);
    target.tvPhysicalFatigueRanking1 = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_ranking1, "field 'tvPhysicalFatigueRanking1'", TextView.class);
    target.tvPhysicalFatigueRanking2 = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_ranking2, "field 'tvPhysicalFatigueRanking2'", TextView.class);
    target.tvPhysicalFatigueRanking3 = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_ranking3, "field 'tvPhysicalFatigueRanking3'", TextView.class);
    target.tvNullDate = Utils.findRequiredViewAsType(source, R.id.tv_null_date, "field 'tvNullDate'", TextView.class);
    target.llNullDate = Utils.findRequiredViewAsType(source, R.id.ll_null_date, "field 'llNullDate'", RelativeLayout.class);
    target.llDate1 = Utils.findRequiredViewAsType(source, R.id.ll_date1, "field 'llDate1'", LinearLayout.class);
    target.llDate2 = Utils.findRequiredViewAsType(source, R.id.ll_date2, "field 'llDate2'", LinearLayout.class);
    target.tvNullDateTips = Utils.findRequiredViewAsType(source, R.id.tv_null_date_tips, "field 'tvNullDateTips'", TextView.class);
    target.sfvPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.sfv_physical_fatigue, "field 'sfvPhysicalFatigue'", SimpleFatiguedView.class);
    target.tvPhysicalFatigueDate = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_date, "field 'tvPhysicalFatigueDate'", TextView.class);
    target.tvPhysicalFatigueDescribe = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_describe, "field 'tvPhysicalFatigueDescribe'", TextView.class);
    target.tvPhysicalFatigueDescribeCenter = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_describe_center, "field 'tvPhysicalFatigueDescribeCenter'", TextView.class);
    target.llBitmapBgPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.ll_bitmap_bg_physical_fatigue, "field 'llBitmapBgPhysicalFatigue'", LinearLayout.class);
    target.tvPhysicalFatigueAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_average_value, "field 'tvPhysicalFatigueAverageValue'", TextView.class);
    target.tvPhysicalFatigueAverageDescribe = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_average_describe, "field 'tvPhysicalFatigueAverageDescribe'", TextView.class);
    target.tvPhysicalFatigueMinMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_physical_fatigue_min_max_value, "field 'tvPhysicalFatigueMinMaxValue'", TextView.class);
    target.pvPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.pv_physical_fatigue, "field 'pvPhysicalFatigue'", PieView.class);
    target.rlvPie = Utils.findRequiredViewAsType(source, R.id.rlv_pie, "field 'rlvPie'", RecyclerView.class);
    target.ivStressLineChart = Utils.findRequiredViewAsType(source, R.id.iv_stress_line_chart, "field 'ivStressLineChart'", ImageView.class);
    target.ivNullDate = Utils.findRequiredViewAsType(source, R.id.iv_null_date, "field 'ivNullDate'", ImageView.class);
    // padding is a plain View field, so it is found without a type check.
    target.padding = Utils.findRequiredView(source, R.id.padding, "field 'padding'");
    target.tvBluetoothConnectHelpHint = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_connect_help_hint, "field 'tvBluetoothConnectHelpHint'", TextView.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    // The help button is required too; the quoted method name is what a failed lookup reports.
    view = Utils.findRequiredView(source, R.id.tv_bluetooth_connect_help_button, "method 'onViewClicked'");
    helpButtonView = view;
    // The debouncing listener drops clicks that come in quick succession before passing the
    // clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PhysicalFatigueFragment target = this.target;
    // A second call lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null stops the fragment from holding views of a layout it no longer
    // shows.
    target.reportShev = null;
    target.tvAboutTitle = null;
    target.tvAboutText = null;
    target.rsvPhysicalFatigue = null;
    target.tvPhysicalFatigueValue = null;
    target.tvPhysicalFatigueRanking1 = null;
    target.tvPhysicalFatigueRanking2 = null;
    target.tvPhysicalFatigueRanking3 = null;
    target.tvNullDate = null;
    target.llNullDate = null;
    target.llDate1 = null;
    target.llDate2 = null;
    target.tvNullDateTips = null;
    target.sfvPhysicalFatigue = null;
    target.tvPhysicalFatigueDate = null;
    target.tvPhysicalFatigueDescribe = null;
    target.tvPhysicalFatigueDescribeCenter = null;
    target.llBitmapBgPhysicalFatigue = null;
    target.tvPhysicalFatigueAverageValue = null;
    target.tvPhysicalFatigueAverageDescribe = null;
    target.tvPhysicalFatigueMinMaxValue = null;
    target.pvPhysicalFatigue = null;
    target.rlvPie = null;
    target.ivStressLineChart = null;
    target.ivNullDate = null;
    target.padding = null;
    target.tvBluetoothConnectHelpHint = null;
    target.rlVip = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment.
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
  }
}

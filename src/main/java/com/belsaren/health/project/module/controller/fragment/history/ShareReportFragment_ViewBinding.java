/*
 * Connects each layout view that ShareReportFragment declares with @BindView, and later
 * disconnects them. The constructor looks up every view ID in the given source view, checks its
 * type and stores it directly in the fragment's package-visible field. unbind nulls all of those
 * fields and forgets the fragment. Each call runs once, in that order: a second unbind fails. Any
 * @BindView field added to or removed from the fragment must be mirrored here in both the
 * constructor and unbind.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.combination.sole.ScaleplateView;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.imageView.CircleView;

public class ShareReportFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ShareReportFragment target;

  /**
   * source is the root view in which every lookup below starts.
   */
  public ShareReportFragment_ViewBinding(ShareReportFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when an ID is missing or the view
    // has another class. The quoted field description goes into that message, so a layout mismatch
    // shows up here at bind time instead of as a later null.
    target.tvShareReportDate = Utils.findRequiredViewAsType(source, R.id.tv_share_report_date, "field 'tvShareReportDate'", TextView.class);
    target.imgShareReportHead = Utils.findRequiredViewAsType(source, R.id.img_share_report_head, "field 'imgShareReportHead'", CircleImageView.class);
    target.imgShareReportUserName = Utils.findRequiredViewAsType(source, R.id.img_share_report_user_name, "field 'imgShareReportUserName'", TextView.class);
    target.llHistoryInstructions = Utils.findRequiredViewAsType(source, R.id.ll_history_instructions, "field 'llHistoryInstructions'", LinearLayout.class);
    target.tvHistoryCalendarDuration = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar_duration, "field 'tvHistoryCalendarDuration'", TextView.class);
    target.llHistoryCalendarDuration = Utils.findRequiredViewAsType(source, R.id.ll_history_calendar_duration, "field 'llHistoryCalendarDuration'", LinearLayout.class);
    target.tvHistoryCalendarAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar_abnormal, "field 'tvHistoryCalendarAbnormal'", TextView.class);
    target.llHistoryCalendarAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_history_calendar_abnormal, "field 'llHistoryCalendarAbnormal'", LinearLayout.class);
    target.tvHistoryCalendarHr = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar_hr, "field 'tvHistoryCalendarHr'", TextView.class);
    target.llHistoryCalendarHr = Utils.findRequiredViewAsType(source, R.id.ll_history_calendar_hr, "field 'llHistoryCalendarHr'", LinearLayout.class);
    target.tvHistoryMentalStressText = Utils.findRequiredViewAsType(source, R.id.tv_history_mental_stress_text, "field 'tvHistoryMentalStressText'", TextView.class);
    // The cast accepts ScaleplateView or a subclass, so the layout must use such a class for both
    // dial IDs.
    target.slvMentalStress = Utils.findRequiredViewAsType(source, R.id.slv_mental_stress, "field 'slvMentalStress'", ScaleplateView.class);
    target.llHistoryMentalStress = Utils.findRequiredViewAsType(source, R.id.ll_history_mental_stress, "field 'llHistoryMentalStress'", LinearLayout.class);
    target.tvHistoryPhysicalFatigueText = Utils.findRequiredViewAsType(source, R.id.tv_history_physical_fatigue_text, "field 'tvHistoryPhysicalFatigueText'", TextView.class);
    target.slvPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.slv_physical_fatigue, "field 'slvPhysicalFatigue'", ScaleplateView.class);
    target.llHistoryPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.ll_history_physical_fatigue, "field 'llHistoryPhysicalFatigue'", LinearLayout.class);
    target.llReportExampleDate = Utils.findRequiredViewAsType(source, R.id.ll_report_example_date, "field 'llReportExampleDate'", LinearLayout.class);
    // This container is the one later drawn into the shared bitmap.
    target.llShareReport = Utils.findRequiredViewAsType(source, R.id.ll_share_report, "field 'llShareReport'", LinearLayout.class);
    target.llTendency = Utils.findRequiredViewAsType(source, R.id.ll_tendency, "field 'llTendency'", LinearLayout.class);
    target.rlBitmapShareReport = Utils.findRequiredViewAsType(source, R.id.rl_bitmap_share_report, "field 'rlBitmapShareReport'", RelativeLayout.class);
    target.ivBitmapShareReportCode = Utils.findRequiredViewAsType(source, R.id.iv_bitmap_share_report_code, "field 'ivBitmapShareReportCode'", ImageView.class);
    target.ivMentalStress = Utils.findRequiredViewAsType(source, R.id.iv_mental_stress, "field 'ivMentalStress'", ImageView.class);
    target.ivHistoryPhysical = Utils.findRequiredViewAsType(source, R.id.iv_history_physical, "field 'ivHistoryPhysical'", ImageView.class);
    target.tvHistorySleepText = Utils.findRequiredViewAsType(source, R.id.tv_history_sleep_text, "field 'tvHistorySleepText'", TextView.class);
    target.ivHistorySleep = Utils.findRequiredViewAsType(source, R.id.iv_history_sleep, "field 'ivHistorySleep'", ImageView.class);
    // The custom SleepProportionView, CircleView and CircleImageView types must likewise match the
    // classes used in the layout.
    target.slvHistorySleep = Utils.findRequiredViewAsType(source, R.id.slv_history_sleep, "field 'slvHistorySleep'", SleepProportionView.class);
    target.cvHistoryDeepSleep = Utils.findRequiredViewAsType(source, R.id.cv_history_deep_sleep, "field 'cvHistoryDeepSleep'", CircleView.class);
    target.tvHistoryDeepSleep = Utils.findRequiredViewAsType(source, R.id.tv_history_deep_sleep, "field 'tvHistoryDeepSleep'", TextView.class);
    target.cvHistoryLightSleep = Utils.findRequiredViewAsType(source, R.id.cv_history_light_sleep, "field 'cvHistoryLightSleep'", CircleView.class);
    target.tvHistoryLightSleep = Utils.findRequiredViewAsType(source, R.id.tv_history_light_sleep, "field 'tvHistoryLightSleep'", TextView.class);
    target.cvHistoryRemSleep = Utils.findRequiredViewAsType(source, R.id.cv_history_rem_sleep, "field 'cvHistoryRemSleep'", CircleView.class);
    target.tvHistoryRemSleep = Utils.findRequiredViewAsType(source, R.id.tv_history_rem_sleep, "field 'tvHistoryRemSleep'", TextView.class);
    // Last binding; these lookups follow the fragment's field declarations, but their order has no
    // effect on the result.
    target.llHistorySleep = Utils.findRequiredViewAsType(source, R.id.ll_history_sleep, "field 'llHistorySleep'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareReportFragment target = this.target;
    // Guards against a second call, since the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first lets the fragment be released even if this binder
    // object is kept.
    this.target = null;

    // Every bound field is reset to null, so fragment code that touches these views after
    // unbinding gets a NullPointerException; setBeanGetDaySurvey and getBitMap must run while the
    // views are bound.
    target.tvShareReportDate = null;
    target.imgShareReportHead = null;
    target.imgShareReportUserName = null;
    target.llHistoryInstructions = null;
    target.tvHistoryCalendarDuration = null;
    target.llHistoryCalendarDuration = null;
    target.tvHistoryCalendarAbnormal = null;
    target.llHistoryCalendarAbnormal = null;
    target.tvHistoryCalendarHr = null;
    target.llHistoryCalendarHr = null;
    target.tvHistoryMentalStressText = null;
    target.slvMentalStress = null;
    target.llHistoryMentalStress = null;
    target.tvHistoryPhysicalFatigueText = null;
    target.slvPhysicalFatigue = null;
    target.llHistoryPhysicalFatigue = null;
    target.llReportExampleDate = null;
    target.llShareReport = null;
    target.llTendency = null;
    target.rlBitmapShareReport = null;
    target.ivBitmapShareReportCode = null;
    target.ivMentalStress = null;
    target.ivHistoryPhysical = null;
    target.tvHistorySleepText = null;
    target.ivHistorySleep = null;
    target.slvHistorySleep = null;
    target.cvHistoryDeepSleep = null;
    target.tvHistoryDeepSleep = null;
    target.cvHistoryLightSleep = null;
    target.tvHistoryLightSleep = null;
    target.cvHistoryRemSleep = null;
    target.tvHistoryRemSleep = null;
    target.llHistorySleep = null;
  }
}

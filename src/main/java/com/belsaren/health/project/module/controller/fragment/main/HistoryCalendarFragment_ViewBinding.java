/*
 * Connects the views of a HistoryCalendarFragment layout to the fragment's fields and sets up
 * their click handling. The constructor looks up each view by id in the source hierarchy and
 * stores it on the target fragment. For thirteen clickable views it installs a debouncing listener
 * that forwards the click to the fragment's single onViewClicked method, and it keeps its own
 * reference to each of those views. unbind must run once, after the views are no longer needed: it
 * nulls every fragment field set here, detaches the thirteen listeners and drops its references,
 * so a second call fails.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.combination.sole.ScaleplateView;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.imageView.CircleView;
import com.belsaren.health.project.tool.control.imageView.MoreCircleImageView;
import com.belsaren.health.project.tool.control.imageView.ShadowContainerView;

/**
 * Holds the bound fragment from construction until unbind; a null target means the bindings have
 * already been cleared.
 */
public class HistoryCalendarFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind, which makes this field the guard
     * against unbinding twice.
     */
    private HistoryCalendarFragment target;

    /**
     * Each of these thirteen fields keeps one view that got a click listener. unbind can then
     * detach every listener, including those on views the fragment has no field for.
     */
    private View view7f0a025b;
    private View view7f0a0391;
    private View view7f0a01d1;
    private View view7f0a025e;
    private View view7f0a06ad;
    private View view7f0a01cf;
    private View view7f0a0259;
    private View view7f0a0257;
    private View view7f0a025a;
    private View view7f0a025c;
    private View view7f0a025d;
    private View view7f0a01cd;
    private View view7f0a0394;

    /**
     * source must be the root that contains every id looked up here. A missing id makes the lookup
     * throw, and the quoted text names the field or method in the message, so a layout that drops
     * one of these views fails at bind time rather than later.
     */
    public HistoryCalendarFragment_ViewBinding(final HistoryCalendarFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each view that gets a listener; it is reassigned before each
        // use.
        View view;
        // statusBar is stored as a plain View, so no type check is made for it.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        // Lookup and cast are separate steps here so that the uncast view can be both cast for the
        // field and given a listener. castView throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_history_instructions, "field 'llHistoryInstructions' and method 'onViewClicked'");
        target.llHistoryInstructions = Utils.castView(view, R.id.ll_history_instructions, "field 'llHistoryInstructions'", LinearLayout.class);
        view7f0a025b = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap reaches onViewClicked once. All thirteen listeners call
        // the same method, so the fragment must tell the views apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType finds and casts in one step, and throws if the view is missing or
        // is not of the given class. The fields bound this way get no listener.
        target.recordHistory = Utils.findRequiredViewAsType(source, R.id.record_history, "field 'recordHistory'", RecordScrollView.class);
        target.moreCircleImageView = Utils.findRequiredViewAsType(source, R.id.more_circle_image_view, "field 'moreCircleImageView'", MoreCircleImageView.class);
        target.llHistoryCalendarBehaviorAdd = Utils.findRequiredViewAsType(source, R.id.ll_history_calendar_behavior_add, "field 'llHistoryCalendarBehaviorAdd'", LinearLayout.class);
        // The same lookup, cast, remember and listen sequence is repeated for each view that is
        // both a field and clickable: rlHistoryCalendarBehavior, ivHistoryVisibleShare,
        // llHistorySleep and vKeepOut.
        view = Utils.findRequiredView(source, R.id.rl_history_calendar_behavior, "field 'rlHistoryCalendarBehavior' and method 'onViewClicked'");
        target.rlHistoryCalendarBehavior = Utils.castView(view, R.id.rl_history_calendar_behavior, "field 'rlHistoryCalendarBehavior'", RelativeLayout.class);
        view7f0a0391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scvHistoryCalendarBehavior = Utils.findRequiredViewAsType(source, R.id.scv_history_calendar_behavior, "field 'scvHistoryCalendarBehavior'", ShadowContainerView.class);
        target.umeHistoryCalendarGuidance = Utils.findRequiredViewAsType(source, R.id.ume_history_calendar_guidance, "field 'umeHistoryCalendarGuidance'", UMExpandLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_history_visible_share, "field 'ivHistoryVisibleShare' and method 'onViewClicked'");
        target.ivHistoryVisibleShare = Utils.castView(view, R.id.iv_history_visible_share, "field 'ivHistoryVisibleShare'", ImageView.class);
        view7f0a01d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHistoryCalendarDuration = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar_duration, "field 'tvHistoryCalendarDuration'", TextView.class);
        target.tvHistoryCalendarAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar_abnormal, "field 'tvHistoryCalendarAbnormal'", TextView.class);
        target.tvHistoryCalendarHr = Utils.findRequiredViewAsType(source, R.id.tv_history_calendar_hr, "field 'tvHistoryCalendarHr'", TextView.class);
        target.tvHistoryMentalStressText = Utils.findRequiredViewAsType(source, R.id.tv_history_mental_stress_text, "field 'tvHistoryMentalStressText'", TextView.class);
        target.slvMentalStress = Utils.findRequiredViewAsType(source, R.id.slv_mental_stress, "field 'slvMentalStress'", ScaleplateView.class);
        target.tvHistoryPhysicalFatigueText = Utils.findRequiredViewAsType(source, R.id.tv_history_physical_fatigue_text, "field 'tvHistoryPhysicalFatigueText'", TextView.class);
        target.slvPhysicalFatigue = Utils.findRequiredViewAsType(source, R.id.slv_physical_fatigue, "field 'slvPhysicalFatigue'", ScaleplateView.class);
        target.llReportExampleDate = Utils.findRequiredViewAsType(source, R.id.ll_report_example_date, "field 'llReportExampleDate'", LinearLayout.class);
        target.ivReportExampleNull = Utils.findRequiredViewAsType(source, R.id.iv_report_example_null, "field 'ivReportExampleNull'", ImageView.class);
        // flContainer and the refresh views below are bound only as fields; any behaviour they
        // have is set up by the fragment itself.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh_layout, "field 'rlRefreshLayout'", RelativeLayout.class);
        target.tvHistorySleepText = Utils.findRequiredViewAsType(source, R.id.tv_history_sleep_text, "field 'tvHistorySleepText'", TextView.class);
        target.slvHistorySleep = Utils.findRequiredViewAsType(source, R.id.slv_history_sleep, "field 'slvHistorySleep'", SleepProportionView.class);
        view = Utils.findRequiredView(source, R.id.ll_history_sleep, "field 'llHistorySleep' and method 'onViewClicked'");
        target.llHistorySleep = Utils.castView(view, R.id.ll_history_sleep, "field 'llHistorySleep'", LinearLayout.class);
        view7f0a025e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHistorySleep = Utils.findRequiredViewAsType(source, R.id.iv_history_sleep, "field 'ivHistorySleep'", ImageView.class);
        target.cvHistoryDeepSleep = Utils.findRequiredViewAsType(source, R.id.cv_history_deep_sleep, "field 'cvHistoryDeepSleep'", CircleView.class);
        target.tvHistoryDeepSleep = Utils.findRequiredViewAsType(source, R.id.tv_history_deep_sleep, "field 'tvHistoryDeepSleep'", TextView.class);
        target.cvHistoryLightSleep = Utils.findRequiredViewAsType(source, R.id.cv_history_light_sleep, "field 'cvHistoryLightSleep'", CircleView.class);
        target.tvHistoryLightSleep = Utils.findRequiredViewAsType(source, R.id.tv_history_light_sleep, "field 'tvHistoryLightSleep'", TextView.class);
        target.cvHistoryRemSleep = Utils.findRequiredViewAsType(source, R.id.cv_history_rem_sleep, "field 'cvHistoryRemSleep'", CircleView.class);
        target.tvHistoryRemSleep = Utils.findRequiredViewAsType(source, R.id.tv_history_rem_sleep, "field 'tvHistoryRemSleep'", TextView.class);
        target.ivHistoryVisibleHead = Utils.findRequiredViewAsType(source, R.id.iv_history_visible_head, "field 'ivHistoryVisibleHead'", CircleImageView.class);
        target.tvHistoryVisibleName = Utils.findRequiredViewAsType(source, R.id.tv_history_visible_name, "field 'tvHistoryVisibleName'", TextView.class);
        // vKeepOut is stored without a cast, so any view class under this id is accepted.
        view = Utils.findRequiredView(source, R.id.v_keep_out, "field 'vKeepOut' and method 'onViewClicked'");
        target.vKeepOut = view;
        view7f0a06ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views get a listener only and the fragment has no field for them. The
        // private reference kept in each case is the only handle unbind has to detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_history_visible_calendar, "method 'onViewClicked'");
        view7f0a01cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_calendar_duration, "method 'onViewClicked'");
        view7f0a0259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_calendar_abnormal, "method 'onViewClicked'");
        view7f0a0257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_calendar_hr, "method 'onViewClicked'");
        view7f0a025a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_mental_stress, "method 'onViewClicked'");
        view7f0a025c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_physical_fatigue, "method 'onViewClicked'");
        view7f0a025d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_history_scan_code, "method 'onViewClicked'");
        view7f0a01cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_history_visible_head, "method 'onViewClicked'");
        view7f0a0394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses everything the constructor did. It must be called at most once per binding, and no
     * bound field of the fragment may be used afterwards.
     */
    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before anything else, so a
        // repeated call throws instead of clearing again.
        HistoryCalendarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every fragment field set in the constructor is cleared so that the fragment stops
        // referencing the views of a torn-down layout. A field added to the constructor needs a
        // matching line here.
        target.statusBar = null;
        target.calendarView = null;
        target.calendarLayout = null;
        target.llHistoryInstructions = null;
        target.recordHistory = null;
        target.moreCircleImageView = null;
        target.llHistoryCalendarBehaviorAdd = null;
        target.rlHistoryCalendarBehavior = null;
        target.scvHistoryCalendarBehavior = null;
        target.umeHistoryCalendarGuidance = null;
        target.ivHistoryVisibleShare = null;
        target.tvHistoryCalendarDuration = null;
        target.tvHistoryCalendarAbnormal = null;
        target.tvHistoryCalendarHr = null;
        target.tvHistoryMentalStressText = null;
        target.slvMentalStress = null;
        target.tvHistoryPhysicalFatigueText = null;
        target.slvPhysicalFatigue = null;
        target.llReportExampleDate = null;
        target.ivReportExampleNull = null;
        target.flContainer = null;
        target.refreshLayout = null;
        target.rlRefreshLayout = null;
        target.tvHistorySleepText = null;
        target.slvHistorySleep = null;
        target.llHistorySleep = null;
        target.ivHistorySleep = null;
        target.cvHistoryDeepSleep = null;
        target.tvHistoryDeepSleep = null;
        target.cvHistoryLightSleep = null;
        target.tvHistoryLightSleep = null;
        target.cvHistoryRemSleep = null;
        target.tvHistoryRemSleep = null;
        target.ivHistoryVisibleHead = null;
        target.tvHistoryVisibleName = null;
        target.vKeepOut = null;

        // Listeners are removed before the references are dropped. Each anonymous listener holds
        // the fragment, so a view that outlived this binding would otherwise keep calling
        // onViewClicked on it.
        view7f0a025b.setOnClickListener(null);
        view7f0a025b = null;
        view7f0a0391.setOnClickListener(null);
        view7f0a0391 = null;
        view7f0a01d1.setOnClickListener(null);
        view7f0a01d1 = null;
        view7f0a025e.setOnClickListener(null);
        view7f0a025e = null;
        view7f0a06ad.setOnClickListener(null);
        view7f0a06ad = null;
        view7f0a01cf.setOnClickListener(null);
        view7f0a01cf = null;
        view7f0a0259.setOnClickListener(null);
        view7f0a0259 = null;
        view7f0a0257.setOnClickListener(null);
        view7f0a0257 = null;
        view7f0a025a.setOnClickListener(null);
        view7f0a025a = null;
        view7f0a025c.setOnClickListener(null);
        view7f0a025c = null;
        view7f0a025d.setOnClickListener(null);
        view7f0a025d = null;
        view7f0a01cd.setOnClickListener(null);
        view7f0a01cd = null;
        view7f0a0394.setOnClickListener(null);
        view7f0a0394 = null;
    }
}

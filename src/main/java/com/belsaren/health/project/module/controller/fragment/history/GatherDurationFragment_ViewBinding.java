/*
 * Binds the fragment's view fields to the views with matching ids under a given root and routes
 * help-button clicks to onViewClicked. The constructor does every lookup, so it must run after the
 * fragment's layout is inflated. unbind nulls those fields and removes the click listener. It may
 * be called only once: the cleared target makes a second call throw.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.lineChart.DurationView;

public class GatherDurationFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; that null is how a repeated unbind call is detected.
     */
    private GatherDurationFragment target;
    /**
     * Kept only so that unbind can detach the click listener it sets.
     */
    private View helpButtonView;

    public GatherDurationFragment_ViewBinding(final GatherDurationFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field in the quoted text when the id is
        // missing or the view has another type.
        target.tvGatherDurationHourValue = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_hour_value, "field 'tvGatherDurationHourValue'", TextView.class);
        target.tvGatherDurationHour = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_hour, "field 'tvGatherDurationHour'", TextView.class);
        target.tvGatherDurationMinuteValue = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_minute_value, "field 'tvGatherDurationMinuteValue'", TextView.class);
        target.tvGatherDurationMinute = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_minute, "field 'tvGatherDurationMinute'", TextView.class);
        target.tvGatherDurationRankingTitle = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_ranking_title, "field 'tvGatherDurationRankingTitle'", TextView.class);
        target.hvGatherDuration = Utils.findRequiredViewAsType(source, R.id.hv_gather_duration, "field 'hvGatherDuration'", DurationView.class);
        target.tvGatherDurationToday = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_today, "field 'tvGatherDurationToday'", TextView.class);
        target.tvGatherDurationMonth = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_month, "field 'tvGatherDurationMonth'", TextView.class);
        target.tvGatherDurationApp = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_app, "field 'tvGatherDurationApp'", TextView.class);
        target.tvGatherDurationAppText = Utils.findRequiredViewAsType(source, R.id.tv_gather_duration_app_text, "field 'tvGatherDurationAppText'", TextView.class);
        target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
        target.tvAboutText = Utils.findRequiredViewAsType(source, R.id.tv_about_text, "field 'tvAboutText'", TextView.class);
        target.llGatherDurationHourSumTime = Utils.findRequiredViewAsType(source, R.id.ll_gather_duration_hour_sum_time, "field 'llGatherDurationHourSumTime'", LinearLayout.class);
        target.llLoadingGatherDuration = Utils.findRequiredViewAsType(source, R.id.ll_loading_gather_duration, "field 'llLoadingGatherDuration'", LinearLayout.class);
        target.loadingActivity = Utils.findRequiredViewAsType(source, R.id.loading_activity, "field 'loadingActivity'", LottieAnimationView.class);
        target.llGatherDurationNull = Utils.findRequiredViewAsType(source, R.id.ll_gather_duration_null, "field 'llGatherDurationNull'", LinearLayout.class);
        target.rlDateGatherDuration = Utils.findRequiredViewAsType(source, R.id.rl_date_gather_duration, "field 'rlDateGatherDuration'", RelativeLayout.class);
        target.rsvGatherDuration = Utils.findRequiredViewAsType(source, R.id.rsv_gather_duration, "field 'rsvGatherDuration'", RecordScrollView.class);
        target.tvBluetoothConnectHelpHint = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_connect_help_hint, "field 'tvBluetoothConnectHelpHint'", TextView.class);
        target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
        // Looked up without a type because only a click listener is attached; the text names the
        // handler method for the error message.
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_connect_help_button, "method 'onViewClicked'");
        helpButtonView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before they reach the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GatherDurationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated unbind call hits the check above and throws.
        this.target = null;

        // From here on these fields are null, so fragment code that runs after unbind must not use
        // them.
        target.tvGatherDurationHourValue = null;
        target.tvGatherDurationHour = null;
        target.tvGatherDurationMinuteValue = null;
        target.tvGatherDurationMinute = null;
        target.tvGatherDurationRankingTitle = null;
        target.hvGatherDuration = null;
        target.tvGatherDurationToday = null;
        target.tvGatherDurationMonth = null;
        target.tvGatherDurationApp = null;
        target.tvGatherDurationAppText = null;
        target.tvAboutTitle = null;
        target.tvAboutText = null;
        target.llGatherDurationHourSumTime = null;
        target.llLoadingGatherDuration = null;
        target.loadingActivity = null;
        target.llGatherDurationNull = null;
        target.rlDateGatherDuration = null;
        target.rsvGatherDuration = null;
        target.tvBluetoothConnectHelpHint = null;
        target.rlVip = null;

        // Removing the listener stops clicks on the help button from reaching the fragment once it
        // is unbound.
        helpButtonView.setOnClickListener(null);
        helpButtonView = null;
    }
}

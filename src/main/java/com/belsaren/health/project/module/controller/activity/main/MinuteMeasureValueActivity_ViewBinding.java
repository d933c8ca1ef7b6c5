/*
 * Connects MinuteMeasureValueActivity's @BindView fields and its @OnClick method to the views of a
 * given root. The constructor looks each id up under that root and stores the matching view in the
 * activity field of the same name. It then gives the close icon and the history link listeners
 * that forward to onViewClicked, keeping those two views so their listeners can be removed later.
 * unbind reverses everything exactly once: it nulls the activity's view fields, detaches both
 * listeners and marks the binding as spent.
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
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;

/**
 * Holds the activity and the two clickable views from construction until unbind.
 */
public class MinuteMeasureValueActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind is detected.
     */
    private MinuteMeasureValueActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View view7f0a01f6;
    private View view7f0a05ca;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole window;
     * ButterKnife.bind(activity) in onCreate binds from that same root.
     */
    public MinuteMeasureValueActivity_ViewBinding(MinuteMeasureValueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MinuteMeasureValueActivity_ViewBinding(final MinuteMeasureValueActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing under source or the view
        // has the wrong type, and the quoted text names the field in that message, for example
        // 'recordSv' if record_sv is absent from the layout.
        target.recordSv = Utils.findRequiredViewAsType(source, R.id.record_sv, "field 'recordSv'", RecordScrollView.class);
        target.tvMinuteTestResult = Utils.findRequiredViewAsType(source, R.id.tv_minute_test_result, "field 'tvMinuteTestResult'", TextView.class);
        target.tvMinuteTestResultValue = Utils.findRequiredViewAsType(source, R.id.tv_minute_test_result_value, "field 'tvMinuteTestResultValue'", TextView.class);
        target.ivMinuteTestResultValue = Utils.findRequiredViewAsType(source, R.id.iv_minute_test_result_value, "field 'ivMinuteTestResultValue'", ImageView.class);
        target.llBinuteBg = Utils.findRequiredViewAsType(source, R.id.ll_minute_bg, "field 'llBinuteBg'", LinearLayout.class);
        target.llBinuteBgTop = Utils.findRequiredViewAsType(source, R.id.ll_ll_minute_bg_top, "field 'llBinuteBgTop'", LinearLayout.class);
        target.tvRateMin = Utils.findRequiredViewAsType(source, R.id.tv_rateMin, "field 'tvRateMin'", TextView.class);
        target.tvRateAvg = Utils.findRequiredViewAsType(source, R.id.tv_rateAvg, "field 'tvRateAvg'", TextView.class);
        target.tvRateMax = Utils.findRequiredViewAsType(source, R.id.tv_rateMax, "field 'tvRateMax'", TextView.class);
        target.tvSpiritResult60Snew = Utils.findRequiredViewAsType(source, R.id.tv_spirit_result60_snew, "field 'tvSpiritResult60Snew'", TextView.class);
        target.qvSpiritResult60Snew = Utils.findRequiredViewAsType(source, R.id.qv_spirit_result60_snew, "field 'qvSpiritResult60Snew'", QuantityView.class);
        target.tvTiredResult60Snew = Utils.findRequiredViewAsType(source, R.id.tv_tired_result60_snew, "field 'tvTiredResult60Snew'", TextView.class);
        target.qvTiredResult60Snew = Utils.findRequiredViewAsType(source, R.id.qv_tired_result60_snew, "field 'qvTiredResult60Snew'", QuantityView.class);
        target.tvElect = Utils.findRequiredViewAsType(source, R.id.tv_elect, "field 'tvElect'", TextView.class);
        target.tvElectNum = Utils.findRequiredViewAsType(source, R.id.tv_elect_num, "field 'tvElectNum'", TextView.class);
        target.tvSt = Utils.findRequiredViewAsType(source, R.id.tv_st, "field 'tvSt'", TextView.class);
        target.tvStNum = Utils.findRequiredViewAsType(source, R.id.tv_st_num, "field 'tvStNum'", TextView.class);
        target.tvPr = Utils.findRequiredViewAsType(source, R.id.tv_pr, "field 'tvPr'", TextView.class);
        target.tvPrNum = Utils.findRequiredViewAsType(source, R.id.tv_pr_num, "field 'tvPrNum'", TextView.class);
        target.tvQt = Utils.findRequiredViewAsType(source, R.id.tv_qt, "field 'tvQt'", TextView.class);
        target.tvQtNormal = Utils.findRequiredViewAsType(source, R.id.tv_qt_normal, "field 'tvQtNormal'", TextView.class);
        target.tvQtNum = Utils.findRequiredViewAsType(source, R.id.tv_qt_num, "field 'tvQtNum'", TextView.class);
        target.tvQtFind = Utils.findRequiredViewAsType(source, R.id.tv_qt_find, "field 'tvQtFind'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.rvAbnormalHeartRate = Utils.findRequiredViewAsType(source, R.id.rv_abnormal_heart_rate, "field 'rvAbnormalHeartRate'", RecyclerView.class);
        target.llParticularsResult60Snew = Utils.findRequiredViewAsType(source, R.id.ll_particulars_result60_snew, "field 'llParticularsResult60Snew'", LinearLayout.class);
        target.llAbnormalHeartRate = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_heart_rate, "field 'llAbnormalHeartRate'", LinearLayout.class);
        target.iv60sLoading = Utils.findRequiredViewAsType(source, R.id.iv_60s_loading, "field 'iv60sLoading'", ImageView.class);
        target.tv60sLoading = Utils.findRequiredViewAsType(source, R.id.tv_60s_loading, "field 'tv60sLoading'", TextView.class);
        target.yinChang = Utils.findRequiredViewAsType(source, R.id.yin_chang, "field 'yinChang'", LinearLayout.class);
        target.rlMinuteHistoryReport = Utils.findRequiredViewAsType(source, R.id.rl_minute_history_report, "field 'rlMinuteHistoryReport'", RelativeLayout.class);
        // This view only needs a click handler, so no activity field receives it; it is stored in
        // view7f0a01f6 for unbind.
        view = Utils.findRequiredView(source, R.id.iv_minute_measure_value_delete, "method 'onViewClicked'");
        view7f0a01f6 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, and
        // onViewClicked then applies its own ButtonUtils check by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The history link is wired the same way, and onViewClicked tells the two apart by getId.
        view = Utils.findRequiredView(source, R.id.tv_minute_history_report, "method 'onViewClicked'");
        view7f0a05ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MinuteMeasureValueActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this step, the activity's view fields are all null again, as they were before
        // binding.
        target.recordSv = null;
        target.tvMinuteTestResult = null;
        target.tvMinuteTestResultValue = null;
        target.ivMinuteTestResultValue = null;
        target.llBinuteBg = null;
        target.llBinuteBgTop = null;
        target.tvRateMin = null;
        target.tvRateAvg = null;
        target.tvRateMax = null;
        target.tvSpiritResult60Snew = null;
        target.qvSpiritResult60Snew = null;
        target.tvTiredResult60Snew = null;
        target.qvTiredResult60Snew = null;
        target.tvElect = null;
        target.tvElectNum = null;
        target.tvSt = null;
        target.tvStNum = null;
        target.tvPr = null;
        target.tvPrNum = null;
        target.tvQt = null;
        target.tvQtNormal = null;
        target.tvQtNum = null;
        target.tvQtFind = null;
        target.tvDes = null;
        target.rvAbnormalHeartRate = null;
        target.llParticularsResult60Snew = null;
        target.llAbnormalHeartRate = null;
        target.iv60sLoading = null;
        target.tv60sLoading = null;
        target.yinChang = null;
        target.rlMinuteHistoryReport = null;

        // Detaching the listeners means the views no longer hold references through them to the
        // activity.
        view7f0a01f6.setOnClickListener(null);
        view7f0a01f6 = null;
        view7f0a05ca.setOnClickListener(null);
        view7f0a05ca = null;
    }
}

/*
 * Binds the views of a heart-abnormal fragment's layout to that fragment's fields and routes
 * clicks on three of those views to the fragment's onViewClicked. The constructor does all lookups
 * and listener wiring in one pass over the root view it is given. unbind later reverses this. It
 * nulls every field it set and detaches the three listeners, which it can reach because it kept
 * references to those views. The two calls must run in that order, once each: a second unbind
 * throws.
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

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.combination.piechartview.View.PieAbnormalView;
import com.belsaren.health.project.tool.control.recyclerView.UMExpandRecyclerView;

public class HeartAbnormalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is what marks the bindings as already
     * cleared.
     */
    private HeartAbnormalFragment target;
    /**
     * Kept only so unbind can detach this view's click listener; the two fields below serve the
     * same purpose for their views.
     */
    private View view7f0a01c4;
    private View view7f0a024f;
    private View view7f0a04be;

    /**
     * source must contain every listed id. Each required lookup throws IllegalStateException
     * naming the field when the view is absent, or fails when the view has the wrong type. A
     * failure partway leaves the earlier fields already assigned on target.
     */
    public HeartAbnormalFragment_ViewBinding(HeartAbnormalFragment target, View source) {
        this.target = target;

        target.pvHeartAbnormal = Utils.findRequiredViewAsType(source, R.id.pv_heart_abnormal, "field 'pvHeartAbnormal'", PieAbnormalView.class);
        target.rlvHeartAbnormal = Utils.findRequiredViewAsType(source, R.id.rlv_heart_abnormal, "field 'rlvHeartAbnormal'", UMExpandRecyclerView.class);
        // Looked up untyped first because the same view is both stored as a field and given a
        // listener; the description names both uses so a lookup error mentions each.
        View view = Utils.findRequiredView(source, R.id.iv_heart_abnormal_down, "field 'ivHeartAbnormalDown' and method 'onViewClicked'");
        target.ivHeartAbnormalDown = Utils.castView(view, R.id.iv_heart_abnormal_down, "field 'ivHeartAbnormalDown'", ImageView.class);
        view7f0a01c4 = view;
        // The debouncing listener collapses rapid repeat taps into a single doClick call instead
        // of invoking the fragment once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so the one shared handler can tell the three
                // click sources apart, presumably by id.
                target.onViewClicked(clicked);
            }
        });
        target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
        target.tvAboutText = Utils.findRequiredViewAsType(source, R.id.tv_about_text, "field 'tvAboutText'", TextView.class);
        target.llHeartAbnormalMore = Utils.findRequiredViewAsType(source, R.id.ll_heart_abnormal_more, "field 'llHeartAbnormalMore'", LinearLayout.class);
        target.llHeartAbnormalDate = Utils.findRequiredViewAsType(source, R.id.ll_heart_abnormal_date, "field 'llHeartAbnormalDate'", LinearLayout.class);
        target.llHeartAbnormalNull = Utils.findRequiredViewAsType(source, R.id.ll_heart_abnormal_null, "field 'llHeartAbnormalNull'", LinearLayout.class);
        target.tvHeartAbnormalSum = Utils.findRequiredViewAsType(source, R.id.tv_heart_abnormal_sum, "field 'tvHeartAbnormalSum'", TextView.class);
        target.rlHeartAbnormal = Utils.findRequiredViewAsType(source, R.id.rl_heart_abnormal, "field 'rlHeartAbnormal'", RelativeLayout.class);
        target.loadingActivity = Utils.findRequiredViewAsType(source, R.id.loading_activity, "field 'loadingActivity'", LottieAnimationView.class);
        target.llLoadingHeartAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_loading_heart_abnormal, "field 'llLoadingHeartAbnormal'", LinearLayout.class);
        target.ivBitmapNullAbnormal = Utils.findRequiredViewAsType(source, R.id.iv_bitmap_null_abnormal, "field 'ivBitmapNullAbnormal'", ImageView.class);
        target.tvBitmapNullAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_bitmap_null_abnormal, "field 'tvBitmapNullAbnormal'", TextView.class);
        target.umeHeartAbnormal = Utils.findRequiredViewAsType(source, R.id.ume_heart_abnormal, "field 'umeHeartAbnormal'", UMExpandLayout.class);
        target.llHeartAbnormalSum = Utils.findRequiredViewAsType(source, R.id.ll_heart_abnormal_sum, "field 'llHeartAbnormalSum'", LinearLayout.class);
        target.tvBitmapNullAbnormalTitle = Utils.findRequiredViewAsType(source, R.id.tv_bitmap_null_abnormal_title, "field 'tvBitmapNullAbnormalTitle'", TextView.class);
        target.tvNullAbnormalValueH = Utils.findRequiredViewAsType(source, R.id.tv_null_abnormal_value_h, "field 'tvNullAbnormalValueH'", TextView.class);
        target.tvNullAbnormalUnitH = Utils.findRequiredViewAsType(source, R.id.tv_null_abnormal_unit_h, "field 'tvNullAbnormalUnitH'", TextView.class);
        target.tvNullAbnormalValueM = Utils.findRequiredViewAsType(source, R.id.tv_null_abnormal_value_m, "field 'tvNullAbnormalValueM'", TextView.class);
        target.tvNullAbnormalUnitM = Utils.findRequiredViewAsType(source, R.id.tv_null_abnormal_unit_m, "field 'tvNullAbnormalUnitM'", TextView.class);
        target.tvBitmapNullAbnormalValue = Utils.findRequiredViewAsType(source, R.id.tv_bitmap_null_abnormal_value, "field 'tvBitmapNullAbnormalValue'", TextView.class);
        target.tvBitmapNullAbnormalUnit = Utils.findRequiredViewAsType(source, R.id.tv_bitmap_null_abnormal_unit, "field 'tvBitmapNullAbnormalUnit'", TextView.class);
        target.rvAbnormalEcgAll = Utils.findRequiredViewAsType(source, R.id.rv_abnormal_ecg_all, "field 'rvAbnormalEcgAll'", RecyclerView.class);
        target.llAbnormalEcgAll = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_ecg_all, "field 'llAbnormalEcgAll'", LinearLayout.class);
        // Reuses the local view variable; the previous clickable view is already saved in its own
        // field.
        view = Utils.findRequiredView(source, R.id.ll_heart_abnormal_detailed_illness, "field 'llHeartAbnormalDetailedIllness' and method 'onViewClicked'");
        target.llHeartAbnormalDetailedIllness = Utils.castView(view, R.id.ll_heart_abnormal_detailed_illness, "field 'llHeartAbnormalDetailedIllness'", LinearLayout.class);
        view7f0a024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvBluetoothConnectHelpHint = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_connect_help_hint, "field 'tvBluetoothConnectHelpHint'", TextView.class);
        target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
        // This button gets a listener but no field on target, so view7f0a04be is the only
        // reference this class keeps to it.
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_connect_help_button, "method 'onViewClicked'");
        view7f0a04be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is needed because this.target is cleared before the fragment's fields are
        // nulled.
        HeartAbnormalFragment target = this.target;
        // Guards against a second unbind, which would otherwise fail later with a less clear null
        // dereference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the view hierarchy be released while the fragment object
        // lives on. Fragment code that reads these fields after unbind gets null.
        target.pvHeartAbnormal = null;
        target.rlvHeartAbnormal = null;
        target.ivHeartAbnormalDown = null;
        target.tvAboutTitle = null;
        target.tvAboutText = null;
        target.llHeartAbnormalMore = null;
        target.llHeartAbnormalDate = null;
        target.llHeartAbnormalNull = null;
        target.tvHeartAbnormalSum = null;
        target.rlHeartAbnormal = null;
        target.loadingActivity = null;
        target.llLoadingHeartAbnormal = null;
        target.ivBitmapNullAbnormal = null;
        target.tvBitmapNullAbnormal = null;
        target.umeHeartAbnormal = null;
        target.llHeartAbnormalSum = null;
        target.tvBitmapNullAbnormalTitle = null;
        target.tvNullAbnormalValueH = null;
        target.tvNullAbnormalUnitH = null;
        target.tvNullAbnormalValueM = null;
        target.tvNullAbnormalUnitM = null;
        target.tvBitmapNullAbnormalValue = null;
        target.tvBitmapNullAbnormalUnit = null;
        target.rvAbnormalEcgAll = null;
        target.llAbnormalEcgAll = null;
        target.llHeartAbnormalDetailedIllness = null;
        target.tvBluetoothConnectHelpHint = null;
        target.rlVip = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the fragment reachable from these
        // views.
        view7f0a01c4.setOnClickListener(null);
        view7f0a01c4 = null;
        view7f0a024f.setOnClickListener(null);
        view7f0a024f = null;
        view7f0a04be.setOnClickListener(null);
        view7f0a04be = null;
    }
}

/*
 * Binds SpiritDetailsFragment's annotated fields to views in its inflated layout and wires the
 * help button to onViewClicked. The constructor looks up each id in source and assigns the field.
 * unbind reverses this, nulling the same fields and removing the click listener, and may run only
 * once per binding.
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

public class SpiritDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which marks the binding as
     * cleared.
     */
    private SpiritDetailsFragment target;
    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View tvBluetoothConnectHelpButton;

    /**
     * Runs on an already inflated layout, and every lookup below is required: a missing id throws
     * at once, naming the field from its description string.
     */
    public SpiritDetailsFragment_ViewBinding(SpiritDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the given class, so a layout
        // view of another type fails here instead of at first use.
        target.reportShev = Utils.findRequiredViewAsType(source, R.id.report_shev, "field 'reportShev'", ScaleplateBitmapView.class);
        target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
        target.tvAboutText = Utils.findRequiredViewAsType(source, R.id.tv_about_text, "field 'tvAboutText'", TextView.class);
        target.rsvSpiritDetails = Utils.findRequiredViewAsType(source, R.id.rsv_spirit_details, "field 'rsvSpiritDetails'", RecordScrollView.class);
        target.tvSpiritDetailsRanking1 = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_ranking1, "field 'tvSpiritDetailsRanking1'", TextView.class);
        target.tvSpiritDetailsRanking2 = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_ranking2, "field 'tvSpiritDetailsRanking2'", TextView.class);
        target.tvSpiritDetailsRanking3 = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_ranking3, "field 'tvSpiritDetailsRanking3'", TextView.class);

        // The same rule applies to the empty-state, chart, average and pie views. Each field here
        // has a matching null assignment in unbind, so adding a binding means adding both.
        target.tvNullDate = Utils.findRequiredViewAsType(source, R.id.tv_null_date, "field 'tvNullDate'", TextView.class);
        target.llNullDate = Utils.findRequiredViewAsType(source, R.id.ll_null_date, "field 'llNullDate'", RelativeLayout.class);
        target.llDate1 = Utils.findRequiredViewAsType(source, R.id.ll_date1, "field 'llDate1'", LinearLayout.class);
        target.llDate2 = Utils.findRequiredViewAsType(source, R.id.ll_date2, "field 'llDate2'", LinearLayout.class);
        target.llResidue = Utils.findRequiredViewAsType(source, R.id.ll_residue, "field 'llResidue'", LinearLayout.class);
        target.tvNullDateTips = Utils.findRequiredViewAsType(source, R.id.tv_null_date_tips, "field 'tvNullDateTips'", TextView.class);
        target.tvSpiritDetailsValue = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_value, "field 'tvSpiritDetailsValue'", TextView.class);
        target.tvSpiritDetailsDate = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_date, "field 'tvSpiritDetailsDate'", TextView.class);
        target.tvSpiritDetailsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_describe, "field 'tvSpiritDetailsDescribe'", TextView.class);
        target.tvSpiritDetailsDescribeCenter = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_describe_center, "field 'tvSpiritDetailsDescribeCenter'", TextView.class);
        target.sfvSpiritDetails = Utils.findRequiredViewAsType(source, R.id.sfv_spirit_details, "field 'sfvSpiritDetails'", SimpleFatiguedView.class);
        target.tvSpiritDetailsAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_average_value, "field 'tvSpiritDetailsAverageValue'", TextView.class);
        target.tvSpiritDetailsAverageDescribe = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_average_describe, "field 'tvSpiritDetailsAverageDescribe'", TextView.class);
        target.tvSpiritDetailsMinMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_spirit_details_min_max_value, "field 'tvSpiritDetailsMinMaxValue'", TextView.class);
        target.pvSpiritDetails = Utils.findRequiredViewAsType(source, R.id.pv_spirit_details, "field 'pvSpiritDetails'", PieView.class);
        target.rlvPie = Utils.findRequiredViewAsType(source, R.id.rlv_pie, "field 'rlvPie'", RecyclerView.class);
        target.ivFatiguedLineChart = Utils.findRequiredViewAsType(source, R.id.iv_fatigued_line_chart, "field 'ivFatiguedLineChart'", ImageView.class);
        target.ivNullDate = Utils.findRequiredViewAsType(source, R.id.iv_null_date, "field 'ivNullDate'", ImageView.class);
        // Plain findRequiredView is used because the field is a bare View and needs no cast.
        target.padding = Utils.findRequiredView(source, R.id.padding, "field 'padding'");
        target.tvBluetoothConnectHelpHint = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_connect_help_hint, "field 'tvBluetoothConnectHelpHint'", TextView.class);
        target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);

        // The button has no field; its description names the method it drives, which appears in
        // the error if the id is missing.
        tvBluetoothConnectHelpButton = Utils.findRequiredView(source, R.id.tv_bluetooth_connect_help_button, "method 'onViewClicked'");
        tvBluetoothConnectHelpButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                }
        );

    }

    @Override
    public void unbind() {
        SpiritDetailsFragment target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding no longer points at the fragment.
        this.target = null;

        // Nulling every view field stops the fragment from holding the old view tree after its
        // view is gone. Fragment code that touches these fields after unbind would meet null.
        target.reportShev = null;
        target.tvAboutTitle = null;
        target.tvAboutText = null;
        target.rsvSpiritDetails = null;
        target.tvSpiritDetailsRanking1 = null;
        target.tvSpiritDetailsRanking2 = null;
        target.tvSpiritDetailsRanking3 = null;
        target.tvNullDate = null;
        target.llNullDate = null;
        target.llDate1 = null;
        target.llDate2 = null;
        target.llResidue = null;
        target.tvNullDateTips = null;
        target.tvSpiritDetailsValue = null;
        target.tvSpiritDetailsDate = null;
        target.tvSpiritDetailsDescribe = null;
        target.tvSpiritDetailsDescribeCenter = null;
        target.sfvSpiritDetails = null;
        target.tvSpiritDetailsAverageValue = null;
        target.tvSpiritDetailsAverageDescribe = null;
        target.tvSpiritDetailsMinMaxValue = null;
        target.pvSpiritDetails = null;
        target.rlvPie = null;
        target.ivFatiguedLineChart = null;
        target.ivNullDate = null;
        target.padding = null;
        target.tvBluetoothConnectHelpHint = null;
        target.rlVip = null;

        // The anonymous listener refers to target, so it is detached from the button before the
        // button reference is dropped.
        tvBluetoothConnectHelpButton.setOnClickListener(null);
        tvBluetoothConnectHelpButton = null;

    }
}

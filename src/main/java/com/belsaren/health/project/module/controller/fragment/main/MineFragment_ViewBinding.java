/*
 * Connects MineFragment's view fields and click handler to the inflated layout in the Butter Knife
 * style. The constructor looks up each view by id and assigns it to the fragment. For the six
 * clickable ids it also installs a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind reverses this: it nulls the fragment's view fields and detaches the listeners, and it may
 * be called only once.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private MineFragment target;

    /**
     * Each of these view fields keeps a clicked view only so that unbind can remove its listener.
     */
    private View viewMineLlAddModule;

    private View viewLlMineVipNo;

    private View viewMineLlPersonalData;

    private View viewBtnBack;

    private View viewMineLlCutNumber;

    private View viewMineTvOutNumber;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, so a layout without one of
        // these views fails at bind time rather than later.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // The AsType variants also check the view's class, so a widget of the wrong type fails
        // here too.
        target.mineIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.mine_iv_head_portrait, "field 'mineIvHeadPortrait'", CircleImageView.class);
        target.mineTvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mineTvName'", TextView.class);
        target.tvMineHeight = Utils.findRequiredViewAsType(source, R.id.tv_mine_height, "field 'tvMineHeight'", TextView.class);
        target.tvMineWeight = Utils.findRequiredViewAsType(source, R.id.tv_mine_weight, "field 'tvMineWeight'", TextView.class);
        target.itemIvMineModuleTitle = Utils.findRequiredViewAsType(source, R.id.item_iv_mine_module_title, "field 'itemIvMineModuleTitle'", ImageView.class);
        target.itemTvMineModuleTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_mine_module_title, "field 'itemTvMineModuleTitle'", TextView.class);
        target.itemIvMinePointer = Utils.findRequiredViewAsType(source, R.id.item_iv_mine_pointer, "field 'itemIvMinePointer'", ImageView.class);
        target.mineRlvAddModule = Utils.findRequiredViewAsType(source, R.id.mine_rlv_add_module, "field 'mineRlvAddModule'", RecyclerView.class);
        target.mineRlv = Utils.findRequiredViewAsType(source, R.id.mine_rlv, "field 'mineRlv'", RecyclerView.class);
        target.mineShare = Utils.findRequiredViewAsType(source, R.id.mine_share, "field 'mineShare'", RecyclerView.class);
        // The add-module row is both a field and a click target, so it is found once, cast for the
        // field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.mine_ll_add_module, "field 'mineLlAddModule' and method 'onViewClicked'");
        target.mineLlAddModule = Utils.castView(view, R.id.mine_ll_add_module, "field 'mineLlAddModule'", LinearLayout.class);
        viewMineLlAddModule = view;
        // Debouncing drops a further click that arrives before the main thread re-enables clicks,
        // on top of the fragment's own isFastDoubleClick checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_vip_no, "field 'llMineVipNo' and method 'onViewClicked'");
        target.llMineVipNo = Utils.castView(view, R.id.ll_mine_vip_no, "field 'llMineVipNo'", LinearLayout.class);
        viewLlMineVipNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMineVipYes = Utils.findRequiredViewAsType(source, R.id.tv_mine_vip_yes, "field 'tvMineVipYes'", TextView.class);
        target.llMineVipYes = Utils.findRequiredViewAsType(source, R.id.ll_mine_vip_yes, "field 'llMineVipYes'", LinearLayout.class);
        // From here on the views are click-only targets; the fragment keeps no field for personal
        // data, back, cut number or log-out.
        view = Utils.findRequiredView(source, R.id.mine_ll_personal_data, "method 'onViewClicked'");
        viewMineLlPersonalData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_ll_cut_number, "method 'onViewClicked'");
        viewMineLlCutNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_tv_out_number, "method 'onViewClicked'");
        viewMineTvOutNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field keeps the fragment from holding views after its view hierarchy
        // is gone.
        target.statusBar = null;
        target.mineIvHeadPortrait = null;
        target.mineTvName = null;
        target.tvMineHeight = null;
        target.tvMineWeight = null;
        target.itemIvMineModuleTitle = null;
        target.itemTvMineModuleTitle = null;
        target.itemIvMinePointer = null;
        target.mineRlvAddModule = null;
        target.mineRlv = null;
        target.mineShare = null;
        target.mineLlAddModule = null;
        target.llMineVipNo = null;
        target.tvMineVipYes = null;
        target.llMineVipYes = null;

        // Removing the listeners stops the views from referencing the fragment through the
        // anonymous classes.
        viewMineLlAddModule.setOnClickListener(null);
        viewMineLlAddModule = null;
        viewLlMineVipNo.setOnClickListener(null);
        viewLlMineVipNo = null;
        viewMineLlPersonalData.setOnClickListener(null);
        viewMineLlPersonalData = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewMineLlCutNumber.setOnClickListener(null);
        viewMineLlCutNumber = null;
        viewMineTvOutNumber.setOnClickListener(null);
        viewMineTvOutNumber = null;
    }
}

/*
 * Connects RecordBehaviorActivity's fields to the views in its layout and sends five click targets
 * to the activity's one onViewClicked handler. The constructor looks up each id under a root view,
 * casts the view to the field's type and stores it on the target. It also keeps every clickable
 * view in a field of its own. unbind() undoes this once: it nulls the activity's fields and
 * removes every click listener. So it must come after the constructor and run at most once.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

/**
 * Holds the activity only from construction until unbind; a null target means the bindings were
 * already cleared.
 */
public class RecordBehaviorActivity_ViewBinding implements Unbinder {
    private RecordBehaviorActivity target;

    /**
     * Views that got a click listener are kept here. btn_back and the two time rows have no field
     * on the activity, yet unbind still has to detach their listeners.
     */
    private View viewRecordBehaviorDelete;
    private View viewRecordBehaviorYes;
    private View viewBack;
    private View viewRecordBehaviorStartTime;
    private View viewRecordBehaviorStopTime;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the required lookups fail.
     */
    public RecordBehaviorActivity_ViewBinding(RecordBehaviorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordBehaviorActivity_ViewBinding(final RecordBehaviorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException, naming the quoted description,
        // when the id is not under source or the view has another type. A layout change therefore
        // fails here rather than leaving a null field for later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_record_behavior_delete, "field 'ivRecordBehaviorDelete' and method 'onViewClicked'");
        target.ivRecordBehaviorDelete = Utils.castView(view, R.id.iv_record_behavior_delete, "field 'ivRecordBehaviorDelete'", ImageView.class);
        viewRecordBehaviorDelete = view;
        // Each listener is a DebouncingOnClickListener, which drops further clicks until it
        // re-enables itself on the main thread, so a fast double tap reaches onViewClicked once.
        // All five listeners pass in the clicked view, so the activity has to tell the targets
        // apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.umeRecordBehavior = Utils.findRequiredViewAsType(source, R.id.ume_record_behavior, "field 'umeRecordBehavior'", UMExpandLayout.class);
        target.tvRecordBehaviorStartTime = Utils.findRequiredViewAsType(source, R.id.tv_record_behavior_start_time, "field 'tvRecordBehaviorStartTime'", TextView.class);
        target.tvRecordBehaviorStopTime = Utils.findRequiredViewAsType(source, R.id.tv_record_behavior_stop_time, "field 'tvRecordBehaviorStopTime'", TextView.class);
        target.rlvRecordBehavior = Utils.findRequiredViewAsType(source, R.id.rlv_record_behavior, "field 'rlvRecordBehavior'", RecyclerView.class);
        target.etRecordBehavior = Utils.findRequiredViewAsType(source, R.id.et_record_behavior, "field 'etRecordBehavior'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_record_behavior_yes, "field 'tvRecordBehaviorYes' and method 'onViewClicked'");
        target.tvRecordBehaviorYes = Utils.castView(view, R.id.tv_record_behavior_yes, "field 'tvRecordBehaviorYes'", TextView.class);
        viewRecordBehaviorYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecordBehaviorStartTimeDate = Utils.findRequiredViewAsType(source, R.id.tv_record_behavior_start_time_date, "field 'tvRecordBehaviorStartTimeDate'", TextView.class);
        target.tvRecordBehaviorStartTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_record_behavior_start_time_hour, "field 'tvRecordBehaviorStartTimeHour'", TextView.class);
        target.llRecordBehaviorStartTime = Utils.findRequiredViewAsType(source, R.id.ll_record_behavior_start_time, "field 'llRecordBehaviorStartTime'", LinearLayout.class);
        target.tvRecordBehaviorStopTimeDate = Utils.findRequiredViewAsType(source, R.id.tv_record_behavior_stop_time_date, "field 'tvRecordBehaviorStopTimeDate'", TextView.class);
        target.tvRecordBehaviorStopTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_record_behavior_stop_time_hour, "field 'tvRecordBehaviorStopTimeHour'", TextView.class);
        target.llRecordBehaviorStopTime = Utils.findRequiredViewAsType(source, R.id.ll_record_behavior_stop_time, "field 'llRecordBehaviorStopTime'", LinearLayout.class);
        // Bound only for the click; no activity field gets this view.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.record_behavior_start_time, "method 'onViewClicked'");
        viewRecordBehaviorStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.record_behavior_stop_time, "method 'onViewClicked'");
        viewRecordBehaviorStopTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecordBehaviorActivity target = this.target;
        // A second call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binder no longer reaches the activity.
        this.target = null;

        target.tvTitle = null;
        target.ivRecordBehaviorDelete = null;
        target.umeRecordBehavior = null;
        target.tvRecordBehaviorStartTime = null;
        target.tvRecordBehaviorStopTime = null;
        target.rlvRecordBehavior = null;
        target.etRecordBehavior = null;
        target.tvRecordBehaviorYes = null;
        target.tvRecordBehaviorStartTimeDate = null;
        target.tvRecordBehaviorStartTimeHour = null;
        target.llRecordBehaviorStartTime = null;
        target.tvRecordBehaviorStopTimeDate = null;
        target.tvRecordBehaviorStopTimeHour = null;
        target.llRecordBehaviorStopTime = null;

        // Each anonymous listener captures the activity, so listeners are removed here; a view
        // that outlives the activity would otherwise keep it reachable.
        viewRecordBehaviorDelete.setOnClickListener(null);
        viewRecordBehaviorDelete = null;
        viewRecordBehaviorYes.setOnClickListener(null);
        viewRecordBehaviorYes = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRecordBehaviorStartTime.setOnClickListener(null);
        viewRecordBehaviorStartTime = null;
        viewRecordBehaviorStopTime.setOnClickListener(null);
        viewRecordBehaviorStopTime = null;
    }
}

/*
 * Binds ExerciseDateListActivity's annotated fields to the views with matching ids and connects
 * the back and right title buttons to its onViewClicked. The constructor fills the fields and
 * attaches the listeners, and unbind reverses this once by nulling the fields and detaching the
 * listeners.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsaren.health.project.R;

public class ExerciseDateListActivity_ViewBinding implements Unbinder {
    private ExerciseDateListActivity target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields have been cleared.
     */
    private View btnTitleRightView;
    private View btnBackView;

    public ExerciseDateListActivity_ViewBinding(ExerciseDateListActivity target) {
        // With no source view given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ExerciseDateListActivity_ViewBinding(final ExerciseDateListActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent; the string names the field in that error.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both the field and the click binding, so the same view gets the cast
        // and the listener.
        View view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight' and method 'onViewClicked'");
        target.btnTitleRight = Utils.castView(view, R.id.btn_title_right, "field 'btnTitleRight'", ImageView.class);
        btnTitleRightView = view;
        // ButterKnife's DebouncingOnClickListener filters repeated clicks before doClick forwards
        // the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvExerciseDateListTotal = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_total, "field 'tvExerciseDateListTotal'", TextView.class);
        target.tvExerciseDateListAccomplishNumber = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_accomplish_number, "field 'tvExerciseDateListAccomplishNumber'", TextView.class);
        target.tvExerciseDateListAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_average_speed, "field 'tvExerciseDateListAverageSpeed'", TextView.class);
        target.tvExerciseDateListConsumeCalorie = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_consume_calorie, "field 'tvExerciseDateListConsumeCalorie'", TextView.class);
        target.rvExerciseDateList = Utils.findRequiredViewAsType(source, R.id.rv_exercise_date_list, "field 'rvExerciseDateList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.flExerciseNoDate = Utils.findRequiredViewAsType(source, R.id.fl_exercise_no_date, "field 'flExerciseNoDate'", FrameLayout.class);
        target.tvExerciseDateListTotalElapsedHourValue = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_total_elapsed_hour_value, "field 'tvExerciseDateListTotalElapsedHourValue'", TextView.class);
        target.tvExerciseDateListTotalElapsedHour = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_total_elapsed_hour, "field 'tvExerciseDateListTotalElapsedHour'", TextView.class);
        target.tvExerciseDateListTotalElapsedMinuteValue = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_total_elapsed_minute_value, "field 'tvExerciseDateListTotalElapsedMinuteValue'", TextView.class);
        target.tvExerciseDateListTotalElapsedMinute = Utils.findRequiredViewAsType(source, R.id.tv_exercise_date_list_total_elapsed_minute, "field 'tvExerciseDateListTotalElapsedMinute'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view1, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view1;
        // The back button is wired the same way, and onViewClicked tells the two apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ExerciseDateListActivity target = this.target;
        // A second unbind call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.statusBar = null;
        target.tvTitle = null;
        target.btnTitleRight = null;
        target.tvExerciseDateListTotal = null;
        target.tvExerciseDateListAccomplishNumber = null;
        target.tvExerciseDateListAverageSpeed = null;
        target.tvExerciseDateListConsumeCalorie = null;
        target.rvExerciseDateList = null;
        target.refreshLayout = null;
        target.flExerciseNoDate = null;
        target.tvExerciseDateListTotalElapsedHourValue = null;
        target.tvExerciseDateListTotalElapsedHour = null;
        target.tvExerciseDateListTotalElapsedMinuteValue = null;
        target.tvExerciseDateListTotalElapsedMinute = null;
        target.rlTitle = null;
        target.btnBack = null;


        // Detaching the listeners drops their references to the target.
        btnTitleRightView.setOnClickListener(null);
        btnTitleRightView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;

    }
}

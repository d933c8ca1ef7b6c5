/*
 * Connects MeditationActivity's view fields to the views with matching ids inside a source view,
 * and later releases them. Each field is found and cast by id, and the recover panel also gets a
 * click listener that forwards to onViewClicked. unbind nulls every field and removes that
 * listener, and the stored activity reference shows whether the bindings are still live.
 */
package com.belsaren.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.viewGroup.EventLinearLayout;

public class MeditationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings were already released.
     */
    private MeditationActivity target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View llMeditationRecoverView;

    public MeditationActivity_ViewBinding(MeditationActivity target) {
        // Binds against the activity's window decor view, which holds its whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public MeditationActivity_ViewBinding(final MeditationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain every one of these ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.ivMeditationIng = Utils.findRequiredViewAsType(source, R.id.iv_meditation_ing, "field 'ivMeditationIng'", ImageView.class);
        target.tvMeditationTime = Utils.findRequiredViewAsType(source, R.id.tv_meditation_time, "field 'tvMeditationTime'", TextView.class);
        target.rlLongPressOverMeditation = Utils.findRequiredViewAsType(source, R.id.rl_long_press_over_meditation, "field 'rlLongPressOverMeditation'", RelativeLayout.class);
        target.llMeditationPauseState = Utils.findRequiredViewAsType(source, R.id.ll_meditation_pause_state, "field 'llMeditationPauseState'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_meditation_recover, "field 'llMeditationRecover' and method 'onViewClicked'");
        target.llMeditationRecover = Utils.castView(view, R.id.ll_meditation_recover, "field 'llMeditationRecover'", LinearLayout.class);
        llMeditationRecoverView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another one, before
        // onViewClicked is ever called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ringProgress = Utils.findRequiredViewAsType(source, R.id.ring_progress, "field 'ringProgress'", RingProgress.class);
        target.llMeditationStop = Utils.findRequiredViewAsType(source, R.id.ll_meditation_stop, "field 'llMeditationStop'", EventLinearLayout.class);
        target.llMeditationContinue = Utils.findRequiredViewAsType(source, R.id.ll_meditation_continue, "field 'llMeditationContinue'", LinearLayout.class);
        target.rlMeditationState = Utils.findRequiredViewAsType(source, R.id.rl_meditation_state, "field 'rlMeditationState'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MeditationActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnBack = null;
        target.ivMeditationIng = null;
        target.tvMeditationTime = null;
        target.rlLongPressOverMeditation = null;
        target.llMeditationPauseState = null;
        target.llMeditationRecover = null;
        target.ringProgress = null;
        target.llMeditationStop = null;
        target.llMeditationContinue = null;
        target.rlMeditationState = null;

        // Removes the listener so the view no longer holds a path back to the activity.
        llMeditationRecoverView.setOnClickListener(null);
        llMeditationRecoverView = null;
    }
}

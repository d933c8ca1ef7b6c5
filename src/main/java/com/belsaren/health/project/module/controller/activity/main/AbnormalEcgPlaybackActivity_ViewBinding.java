/*
 * Connects an AbnormalEcgPlaybackActivity to its layout. The constructor looks up each view by id
 * under a root view and stores it in the activity's fields. It gives each clickable view a
 * debouncing listener that forwards to the activity's single onViewClicked(View) handler. The ten
 * views that get listeners are also kept in this object's own fields, so unbind() can detach their
 * listeners after it has nulled the activity fields. Construction must come first, and unbind()
 * may run only once per binding.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.combination.abnormalEcg.AbnormalEcgView;

public class AbnormalEcgPlaybackActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind() sets it to null, and that null is how a second unbind() call
     * is detected.
     */
    private AbnormalEcgPlaybackActivity target;

    /**
     * Clickable views kept only so unbind() can clear their listeners. The activity fields can't
     * serve for this: unbind() nulls them first, and the finish icon has no activity field at all.
     */
    private View llPlaybackView;
    private View playbackPlayView;
    private View amplitude80View;
    private View amplitude60View;
    private View amplitudeFinishView;
    private View walkingSpeed25View;
    private View walkingSpeed10View;
    private View amplitude10View;
    private View amplitude40View;
    private View amplitude25View;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window. The window's content must already be set before this call, or the required lookups
     * throw.
     */
    public AbnormalEcgPlaybackActivity_ViewBinding(AbnormalEcgPlaybackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AbnormalEcgPlaybackActivity_ViewBinding(final AbnormalEcgPlaybackActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws IllegalStateException with the quoted
        // description when the id is absent or the view has another type. A layout change
        // therefore fails here, not later as a null pointer in the activity.
        target.pesvAbnormalEcgPlayback = Utils.findRequiredViewAsType(source, R.id.pesv_abnormal_ecg_playback, "field 'pesvAbnormalEcgPlayback'", AbnormalEcgView.class);
        target.tvAbnormalEcgPlaybackAmplitudeTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_playback_amplitude_title_time, "field 'tvAbnormalEcgPlaybackAmplitudeTitleTime'", TextView.class);
        target.tvAbnormalEcgPlaybackAmplitudeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_playback_amplitude_describe, "field 'tvAbnormalEcgPlaybackAmplitudeDescribe'", TextView.class);
        // Each clickable view is fetched once as a plain View and then cast for the activity
        // field. The same reference receives the listener. The description names both the field
        // and the method so an error message points at both.
        view = Utils.findRequiredView(source, R.id.tv_abnormal_ecg_playback_amplitude_10, "field 'tvAbnormalEcgPlaybackAmplitude10' and method 'onViewClicked'");
        target.tvAbnormalEcgPlaybackAmplitude10 = Utils.castView(view, R.id.tv_abnormal_ecg_playback_amplitude_10, "field 'tvAbnormalEcgPlaybackAmplitude10'", TextView.class);
        amplitude10View = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, then
        // passes the clicked view to onViewClicked. Every button shares that one handler, so it
        // tells them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_abnormal_ecg_playback_amplitude_25, "field 'tvAbnormalEcgPlaybackAmplitude25' and method 'onViewClicked'");
        target.tvAbnormalEcgPlaybackAmplitude25 = Utils.castView(view, R.id.tv_abnormal_ecg_playback_amplitude_25, "field 'tvAbnormalEcgPlaybackAmplitude25'", TextView.class);
        amplitude25View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_abnormal_ecg_playback_amplitude_40, "field 'tvAbnormalEcgPlaybackAmplitude40' and method 'onViewClicked'");
        target.tvAbnormalEcgPlaybackAmplitude40 = Utils.castView(view, R.id.tv_abnormal_ecg_playback_amplitude_40, "field 'tvAbnormalEcgPlaybackAmplitude40'", TextView.class);
        amplitude40View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_abnormal_ecg_playback_amplitude_60, "field 'tvAbnormalEcgPlaybackAmplitude60' and method 'onViewClicked'");
        target.tvAbnormalEcgPlaybackAmplitude60 = Utils.castView(view, R.id.tv_abnormal_ecg_playback_amplitude_60, "field 'tvAbnormalEcgPlaybackAmplitude60'", TextView.class);
        amplitude60View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_abnormal_ecg_playback_amplitude_80, "field 'tvAbnormalEcgPlaybackAmplitude80' and method 'onViewClicked'");
        target.tvAbnormalEcgPlaybackAmplitude80 = Utils.castView(view, R.id.tv_abnormal_ecg_playback_amplitude_80, "field 'tvAbnormalEcgPlaybackAmplitude80'", TextView.class);
        amplitude80View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only text with no listener, so no reference to it is kept here for unbind().
        target.tvAbnormalEcgPlaybackAmplitudeTime = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_playback_amplitude_time, "field 'tvAbnormalEcgPlaybackAmplitudeTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_abnormal_ecg_playback_walking_speed_10, "field 'tvAbnormalEcgPlaybackWalkingSpeed10' and method 'onViewClicked'");
        target.tvAbnormalEcgPlaybackWalkingSpeed10 = Utils.castView(view, R.id.tv_abnormal_ecg_playback_walking_speed_10, "field 'tvAbnormalEcgPlaybackWalkingSpeed10'", TextView.class);
        walkingSpeed10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_abnormal_ecg_playback_walking_speed_25, "field 'tvAbnormalEcgPlaybackWalkingSpeed25' and method 'onViewClicked'");
        target.tvAbnormalEcgPlaybackWalkingSpeed25 = Utils.castView(view, R.id.tv_abnormal_ecg_playback_walking_speed_25, "field 'tvAbnormalEcgPlaybackWalkingSpeed25'", TextView.class);
        walkingSpeed25View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The playback row and the play icon use the same shared handler as the amplitude and
        // speed options.
        view = Utils.findRequiredView(source, R.id.ll_playback, "field 'llPlayback' and method 'onViewClicked'");
        target.llPlayback = Utils.castView(view, R.id.ll_playback, "field 'llPlayback'", LinearLayout.class);
        llPlaybackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.playback_play, "field 'playbackPlay' and method 'onViewClicked'");
        target.playbackPlay = Utils.castView(view, R.id.playback_play, "field 'playbackPlay'", ImageView.class);
        playbackPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAbnormalEcgPlaybackWalkingSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_playback_walking_speed_value, "field 'tvAbnormalEcgPlaybackWalkingSpeedValue'", TextView.class);
        target.tvAbnormalEcgPlaybackWalkingSpeedDescribe = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_playback_walking_speed_describe, "field 'tvAbnormalEcgPlaybackWalkingSpeedDescribe'", TextView.class);
        target.tvAbnormalEcgPlaybackAmplitudeValue = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ecg_playback_amplitude_value, "field 'tvAbnormalEcgPlaybackAmplitudeValue'", TextView.class);
        // The finish icon is bound only for its click: the activity has no field for it, so
        // amplitudeFinishView is its only reference here.
        view = Utils.findRequiredView(source, R.id.iv_abnormal_ecg_playback_amplitude_finish, "method 'onViewClicked'");
        amplitudeFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AbnormalEcgPlaybackActivity target = this.target;
        // A second call finds target null and throws, so unbind() must be called exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched so this binding keeps no reference to the activity
        // afterwards.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree. Any activity
        // code that runs after unbind() must not use these fields.
        target.pesvAbnormalEcgPlayback = null;
        target.tvAbnormalEcgPlaybackAmplitudeTitleTime = null;
        target.tvAbnormalEcgPlaybackAmplitudeDescribe = null;
        target.tvAbnormalEcgPlaybackAmplitude10 = null;
        target.tvAbnormalEcgPlaybackAmplitude25 = null;
        target.tvAbnormalEcgPlaybackAmplitude40 = null;
        target.tvAbnormalEcgPlaybackAmplitude60 = null;
        target.tvAbnormalEcgPlaybackAmplitude80 = null;
        target.tvAbnormalEcgPlaybackAmplitudeTime = null;
        target.tvAbnormalEcgPlaybackWalkingSpeed10 = null;
        target.tvAbnormalEcgPlaybackWalkingSpeed25 = null;
        target.llPlayback = null;
        target.playbackPlay = null;
        target.tvAbnormalEcgPlaybackWalkingSpeedValue = null;
        target.tvAbnormalEcgPlaybackWalkingSpeedDescribe = null;
        target.tvAbnormalEcgPlaybackAmplitudeValue = null;

        // Removing each listener cuts the path from the views back to the activity, because the
        // anonymous listeners capture target.
        amplitude10View.setOnClickListener(null);
        amplitude10View = null;
        amplitude25View.setOnClickListener(null);
        amplitude25View = null;
        amplitude40View.setOnClickListener(null);
        amplitude40View = null;
        amplitude60View.setOnClickListener(null);
        amplitude60View = null;
        amplitude80View.setOnClickListener(null);
        amplitude80View = null;
        walkingSpeed10View.setOnClickListener(null);
        walkingSpeed10View = null;
        walkingSpeed25View.setOnClickListener(null);
        walkingSpeed25View = null;
        llPlaybackView.setOnClickListener(null);
        llPlaybackView = null;
        playbackPlayView.setOnClickListener(null);
        playbackPlayView = null;
        amplitudeFinishView.setOnClickListener(null);
        amplitudeFinishView = null;
    }
}

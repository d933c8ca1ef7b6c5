/*
 * Connects a BackgroundMusicActivity to its layout. The constructor looks up the list and the
 * more-label by id and stores them in the activity's fields. It gives the pull-up header a
 * debouncing listener that forwards to onViewClicked. unbind() nulls those fields and removes that
 * listener, and it throws if called a second time.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.recyclerView.RecordRecyclerView;

public class BackgroundMusicActivity_ViewBinding implements Unbinder {
    private BackgroundMusicActivity target;

    /**
     * Held only so unbind() can remove the header's listener, because the activity has no field
     * for that view.
     */
    private View pullUpView;

    public BackgroundMusicActivity_ViewBinding(BackgroundMusicActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BackgroundMusicActivity_ViewBinding(final BackgroundMusicActivity target, View source) {
        this.target = target;

        View view;
        target.backgroundMusic = Utils.findRequiredViewAsType(source, R.id.background_music, "field 'backgroundMusic'", RecordRecyclerView.class);
        target.tvBackgroundMusicMore = Utils.findRequiredViewAsType(source, R.id.tv_background_music_more, "field 'tvBackgroundMusicMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_background_music_pull_up, "method 'onViewClicked'");
        pullUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BackgroundMusicActivity target = this.target;
        // A second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundMusic = null;
        target.tvBackgroundMusicMore = null;

        pullUpView.setOnClickListener(null);
        pullUpView = null;
    }
}

/*
 * Finds the ring-progress image and name text of one background music row inside a source view,
 * stores them on the holder, and sets them back to null on unbind. A missing id makes the lookup
 * throw at bind time. A second unbind also throws, because target is cleared before the fields.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.combination.imageRingProgress.ImageRingProgressView;

public class BackgroundMusicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BackgroundMusicAdapter.ViewHolder target;

    public BackgroundMusicAdapter$ViewHolder_ViewBinding(BackgroundMusicAdapter.ViewHolder target,
                                                         View source) {
        this.target = target;

        // Cast to ImageRingProgressView, so the layout must use that class for this id.
        target.irpvBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.irpv_background_music, "field 'irpvBackgroundMusic'", ImageRingProgressView.class);
        target.tvItemBackgroundMusicName = Utils.findRequiredViewAsType(source, R.id.tv_item_background_music_name, "field 'tvItemBackgroundMusicName'", TextView.class);
    }

    @Override
    public void unbind() {
        BackgroundMusicAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.irpvBackgroundMusic = null;
        target.tvItemBackgroundMusicName = null;
    }
}

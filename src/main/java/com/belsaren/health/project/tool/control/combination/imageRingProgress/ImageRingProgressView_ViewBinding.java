/*
 * Finds the image and ring views by id inside a source view and stores them in the target's
 * package-visible fields. unbind later clears those fields.
 */
package com.belsaren.health.project.tool.control.combination.imageRingProgress;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class ImageRingProgressView_ViewBinding implements Unbinder {
    private ImageRingProgressView target;

    public ImageRingProgressView_ViewBinding(ImageRingProgressView target) {
        // The target itself serves as the source, so the lookups search the target's own child
        // views.
        this(target, target);
    }

    public ImageRingProgressView_ViewBinding(ImageRingProgressView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_image_ring_progress,
                "field 'circleImageView'", CircleImageView.class);
        target.ringProgress = Utils.findRequiredViewAsType(source, R.id.rp_image_ring_progress, "field 'ringProgress'",
                RingProgress.class);
    }

    @Override
    public void unbind() {
        ImageRingProgressView target = this.target;
        // A second unbind call lands here and throws, because the first call already cleared
        // target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields is what lets a repeated call be detected.
        this.target = null;

        target.circleImageView = null;
        target.ringProgress = null;
    }
}

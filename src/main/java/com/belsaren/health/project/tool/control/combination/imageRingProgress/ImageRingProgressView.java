/*
 * Combines a circular image and a ring progress indicator into one RelativeLayout. The two shorter
 * constructors delegate to the three-argument one, which stores the context and then calls
 * initView. initView inflates the layout into this view and then binds the two annotated fields,
 * so they hold the child views only once construction finishes. Getters and setters then give
 * callers direct access to both children.
 */
package com.belsaren.health.project.tool.control.combination.imageRingProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;

public class ImageRingProgressView extends RelativeLayout {

    private Context context;

    @BindView(R.id.civ_image_ring_progress)
    CircleImageView circleImageView;
    @BindView(R.id.rp_image_ring_progress)
    RingProgress ringProgress;

    public ImageRingProgressView(Context context) {
        // A null attribute set means the view takes no XML attributes and uses its defaults.
        this(context, null);
    }

    public ImageRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout, and
        // binding must follow because the lookup searches the inflated views.
        View view = LayoutInflater.from(context).inflate(R.layout.view_image_ring_progress, this);
        ButterKnife.bind(this, view);
    }

    public CircleImageView getCircleImageView() {
        return circleImageView;
    }

    public void setCircleImageView(CircleImageView circleImageView) {
        // Only the field is replaced here; the new view is not added to the layout.
        this.circleImageView = circleImageView;
    }

    public RingProgress getRingProgress() {
        return ringProgress;
    }

    public void setRingProgress(RingProgress ringProgress) {
        this.ringProgress = ringProgress;
    }
}

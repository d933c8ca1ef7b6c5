package com.belsaren.health.project.tool.control.combination.piechartview.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Donut chart of the stress and fatigue screens: the PieAbnormalView chart, fed with
 * Entity.PieEntry slices (setDrawText(false) leaves out the lead lines and labels).
 */
public class PieView extends PieAbnormalView {

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

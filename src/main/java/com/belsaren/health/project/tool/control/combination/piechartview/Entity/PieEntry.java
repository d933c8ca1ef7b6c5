package com.belsaren.health.project.tool.control.combination.piechartview.Entity;

import com.belsaren.health.project.tool.control.combination.piechartview.View.PieAbnormalView;

/**
 * Slice of a PieView: the same entry as PieAbnormalView.PieEntry (value, label, colour, angles).
 */
public class PieEntry extends PieAbnormalView.PieEntry {

    /**
     * @param percentage weight of the slice; its share of the sum sets the sweep angle
     * @param label      text drawn by the slice, or null
     */
    public PieEntry(int percentage, String label) {
        super(percentage, label);
    }
}

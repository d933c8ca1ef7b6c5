/*
 * Holds the trail response as a list of coordinate rows, each row being its own list of Double
 * values.
 */
package com.belsaren.health.project.module.business.item.getTrail;

import java.util.List;

public class BeanGetTrail {
    private List<List<Double>> coordArray;

    public List<List<Double>> getCoordArray() {
        return coordArray;
    }

    public void setCoordArray(List<List<Double>> coordArray) {
        this.coordArray = coordArray;
    }
}

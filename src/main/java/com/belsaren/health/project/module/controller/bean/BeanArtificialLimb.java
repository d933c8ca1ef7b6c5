package com.belsaren.health.project.module.controller.bean;

import java.util.List;

/**
 * Demo ECG samples read from the asset artificialLimb.json.
 */
public class BeanArtificialLimb {
    private List<List<Double>> data;

    public List<List<Double>> getData() {
        return data;
    }

    public void setData(List<List<Double>> data) {
        this.data = data;
    }
}

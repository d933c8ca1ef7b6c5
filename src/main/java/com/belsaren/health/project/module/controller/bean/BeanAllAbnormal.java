/*
 * Wraps a list of entries, each pairing an abnormality name with an explanation and a further info
 * text. None of the accessors check or copy values.
 */
package com.belsaren.health.project.module.controller.bean;

import java.util.List;

/**
 * Explanations of the abnormal ECG kinds, read from the asset allAbnormal.json.
 */
public class BeanAllAbnormal {
    /**
     * Null until set. The getter returns the stored list itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Entries are found by this name or by list position. Nothing here indexes them.
         */
        private String abnName;
        private String explanation;
        private String info;

        public String getAbnName() {
            return abnName;
        }

        public void setAbnName(String abnName) {
            this.abnName = abnName;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}

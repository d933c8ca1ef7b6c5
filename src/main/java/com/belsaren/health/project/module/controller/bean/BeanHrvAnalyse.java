/*
 * Holds a two-level table of analysis texts. A text is reached as
 * getStress().get(s).getFatigued().get(f), which yields a title and a body text. Neither level
 * checks indexes or copies its list.
 */
package com.belsaren.health.project.module.controller.bean;

import java.util.List;

/**
 * HRV analysis texts by stress level and fatigue level, read from the asset allAbnormal.json.
 */
public class BeanHrvAnalyse {
    /**
     * Both levels are plain lists. Either may be null until set, and an index past the end throws
     * IndexOutOfBoundsException.
     */
    private List<StressBean> stress;

    public List<StressBean> getStress() {
        return stress;
    }

    public void setStress(List<StressBean> stress) {
        this.stress = stress;
    }

    public static class StressBean {
        /**
         * Inner list of the cells for one outer entry. It can be a different length from the inner
         * lists of other entries.
         */
        private List<FatiguedBean> fatigued;

        public List<FatiguedBean> getFatigued() {
            return fatigued;
        }

        public void setFatigued(List<FatiguedBean> fatigued) {
            this.fatigued = fatigued;
        }

        public static class FatiguedBean {
            private String title;
            /**
             * The String body text shown with title.
             */
            private String context;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}

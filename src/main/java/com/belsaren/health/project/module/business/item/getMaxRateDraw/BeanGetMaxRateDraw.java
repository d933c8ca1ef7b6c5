/*
 * Groups three records of one shape, max, min and rr. Each is a Bean with a name, a dateTime text,
 * an int hr and a list of ValueBean points. Bean and ValueBean are plain nested holders. A reader
 * reaches a point through getMax().getValue().get(i) and must check each step for null.
 */
package com.belsaren.health.project.module.business.item.getMaxRateDraw;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetMaxRateDraw {
    /**
     * All three fields share the type Bean, so one piece of reading code can handle any of them.
     */
    private Bean max;
    private Bean min;
    private Bean rr;

    public Bean getMax() {
        return max;
    }

    public void setMax(Bean max) {
        this.max = max;
    }

    public Bean getMin() {
        return min;
    }

    public void setMin(Bean min) {
        this.min = min;
    }

    public Bean getRr() {
        return rr;
    }

    public void setRr(Bean rr) {
        this.rr = rr;
    }

    public static class Bean {
        private String name;
        private String dateTime;
        private int hr;
        /**
         * This is a list of point objects, not of numbers; each ValueBean keeps its own four
         * fields.
         */
        private List<ValueBean> value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public int getHr() {
            return hr;
        }

        public void setHr(int hr) {
            this.hr = hr;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        public static class ValueBean {
            /**
             * This is the only float among the point's fields: r and t are text and h is an int.
             * Nothing here converts between them or ties h to the outer hr.
             */
            private float v;
            private String r;
            private int h;
            private String t;

            public float getV() {
                return v;
            }

            public void setV(float v) {
                this.v = v;
            }

            public String getR() {
                return r;
            }

            public void setR(String r) {
                this.r = r;
            }

            public int getH() {
                return h;
            }

            public void setH(int h) {
                this.h = h;
            }

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

        }

    }

}

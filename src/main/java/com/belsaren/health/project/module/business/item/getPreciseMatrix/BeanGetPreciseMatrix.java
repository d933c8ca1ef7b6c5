/*
 * Response bean for the precise matrix query. cnt, avgMs and avgPf are single int values, and
 * matrixList holds entries that each pair an msAxis and a pfAxis with a value.
 */
package com.belsaren.health.project.module.business.item.getPreciseMatrix;

import java.util.List;

public class BeanGetPreciseMatrix {
    private int cnt;
    private int avgMs;
    private int avgPf;
    /**
     * Stays null until set, so code iterating it should check for null, while the int fields read
     * as 0 until set.
     */
    private List<MatrixListBean> matrixList;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getAvgMs() {
        return avgMs;
    }

    public void setAvgMs(int avgMs) {
        this.avgMs = avgMs;
    }

    public int getAvgPf() {
        return avgPf;
    }

    public void setAvgPf(int avgPf) {
        this.avgPf = avgPf;
    }

    public List<MatrixListBean> getMatrixList() {
        return matrixList;
    }

    public void setMatrixList(List<MatrixListBean> matrixList) {
        this.matrixList = matrixList;
    }

    /**
     * Static nested, so instances exist independently of any outer BeanGetPreciseMatrix and can be
     * built on their own as list elements.
     */
    public static class MatrixListBean {
        private int msAxis;
        private int pfAxis;
        private int value;

        public int getMsAxis() {
            return msAxis;
        }

        public void setMsAxis(int msAxis) {
            this.msAxis = msAxis;
        }

        public int getPfAxis() {
            return pfAxis;
        }

        public void setPfAxis(int pfAxis) {
            this.pfAxis = pfAxis;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}

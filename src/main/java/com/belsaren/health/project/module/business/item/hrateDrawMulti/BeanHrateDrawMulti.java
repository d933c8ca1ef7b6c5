/*
 * Pairs one MaxMinAvgBean summary with a list of VoHrateMlutisBean entries. The summary holds max,
 * min, avg and an hrTime text. Each entry holds a time text and a list of integers. Nothing here
 * computes the summary from the lists, so the two parts agree only as far as the data put into
 * them does.
 */
package com.belsaren.health.project.module.business.item.hrateDrawMulti;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanHrateDrawMulti {
    private MaxMinAvgBean maxMinAvg;
    /**
     * Since the field name is the key, renaming voHrateMlutis would leave the list null.
     */
    private List<VoHrateMlutisBean> voHrateMlutis;

    public MaxMinAvgBean getMaxMinAvg() {
        return maxMinAvg;
    }

    public void setMaxMinAvg(MaxMinAvgBean maxMinAvg) {
        this.maxMinAvg = maxMinAvg;
    }

    public List<VoHrateMlutisBean> getVoHrateMlutis() {
        return voHrateMlutis;
    }

    public void setVoHrateMlutis(List<VoHrateMlutisBean> voHrateMlutis) {
        this.voHrateMlutis = voHrateMlutis;
    }

    public static class MaxMinAvgBean {
        private int max;
        private int min;
        /**
         * max, min and avg are primitive ints, so a summary missing one of them reads 0 for it.
         */
        private int avg;
        private String hrTime;

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getAvg() {
            return avg;
        }

        public void setAvg(int avg) {
            this.avg = avg;
        }

        public String getHrTime() {
            return hrTime;
        }

        public void setHrTime(String hrTime) {
            this.hrTime = hrTime;
        }

    }

    public static class VoHrateMlutisBean {
        private String time;
        /**
         * The elements are boxed Integer, so a null inside the array becomes a null element that
         * throws when unboxed to int.
         */
        private List<Integer> hrateArray;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<Integer> getHrateArray() {
            return hrateArray;
        }

        public void setHrateArray(List<Integer> hrateArray) {
            this.hrateArray = hrateArray;
        }

    }

}

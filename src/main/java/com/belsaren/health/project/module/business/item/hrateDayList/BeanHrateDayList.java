/*
 * Carries one page of daily heart-rate rows: a total count and a list in which each row pairs a
 * dateTime string with rateMax and rateMin.
 */
package com.belsaren.health.project.module.business.item.hrateDayList;

import java.util.List;

public class BeanHrateDayList {
    /**
     * Plain int, so a total that is never set reads as 0, while the list stays null until
     * setHrateDayLists is called.
     */
    private int total;
    private List<HrateDayListsBean> hrateDayLists;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HrateDayListsBean> getHrateDayLists() {
        return hrateDayLists;
    }

    public void setHrateDayLists(List<HrateDayListsBean> hrateDayLists) {
        this.hrateDayLists = hrateDayLists;
    }

    /**
     * Static nested, so rows can be created without an outer instance.
     */
    public static class HrateDayListsBean {
        private String dateTime;
        private int rateMax;
        private int rateMin;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public int getRateMax() {
            return rateMax;
        }

        public void setRateMax(int rateMax) {
            this.rateMax = rateMax;
        }

        public int getRateMin() {
            return rateMin;
        }

        public void setRateMin(int rateMin) {
            this.rateMin = rateMin;
        }
    }
}

/*
 * Carries one page of per-minute heart-rate rows: a total count and a list of rows, each holding a
 * dateTime string and an int rateAvg.
 */
package com.belsaren.health.project.module.business.item.hrateMinuteList;

import java.util.List;

public class BeanHrateMinuteList {
    private int total;
    /**
     * The getter and setter hand the same List reference in and out, so changes a caller makes to
     * it show up in this bean.
     */
    private List<HrMinuteListsBean> hrMinuteLists;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HrMinuteListsBean> getHrMinuteLists() {
        return hrMinuteLists;
    }

    public void setHrMinuteLists(List<HrMinuteListsBean> hrMinuteLists) {
        this.hrMinuteLists = hrMinuteLists;
    }

    public static class HrMinuteListsBean {
        private String dateTime;
        private int rateAvg;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public int getRateAvg() {
            return rateAvg;
        }

        public void setRateAvg(int rateAvg) {
            this.rateAvg = rateAvg;
        }
    }
}

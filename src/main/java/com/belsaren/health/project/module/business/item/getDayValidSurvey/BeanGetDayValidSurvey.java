/*
 * Holds the result that RequestGetDayValidSurvey receives from getDayValidSurvey and passes on to
 * its view. That result is a list of histogram points plus several text values. Every field is
 * plain state, set through setters and read through getters, with no checks or conversion.
 */
package com.belsaren.health.project.module.business.item.getDayValidSurvey;

import java.util.List;

public class BeanGetDayValidSurvey {

    /**
     * Null until setHistogram is called. The getter and setter pass the list reference itself, so
     * a caller that changes the returned list also changes this bean's data.
     */
    private List<HistogramBean> histogram;
    private String ofMonthAvg;
    private String promptOne;
    private String promptTwo;
    private String todayTime;
    private String validAllTime;
    private String youAvg;

    public String getOfMonthAvg() {
        return ofMonthAvg;
    }

    public void setOfMonthAvg(String ofMonthAvg) {
        this.ofMonthAvg = ofMonthAvg;
    }

    public String getPromptOne() {
        return promptOne;
    }

    public void setPromptOne(String promptOne) {
        this.promptOne = promptOne;
    }

    public String getPromptTwo() {
        return promptTwo;
    }

    public void setPromptTwo(String promptTwo) {
        this.promptTwo = promptTwo;
    }

    public String getTodayTime() {
        return todayTime;
    }

    public void setTodayTime(String todayTime) {
        this.todayTime = todayTime;
    }

    public String getValidAllTime() {
        return validAllTime;
    }

    public void setValidAllTime(String validAllTime) {
        this.validAllTime = validAllTime;
    }

    public String getYouAvg() {
        return youAvg;
    }

    public void setYouAvg(String youAvg) {
        this.youAvg = youAvg;
    }

    public List<HistogramBean> getHistogram() {
        return histogram;
    }

    public void setHistogram(List<HistogramBean> histogram) {
        this.histogram = histogram;
    }

    /**
     * One histogram point: a collection time kept as text, and an int index that reads as 0 until
     * set.
     */
    public static class HistogramBean {
        private String collectionTime;
        private int index;

        public String getCollectionTime() {
            return collectionTime;
        }

        public void setCollectionTime(String collectionTime) {
            this.collectionTime = collectionTime;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}

/*
 * Holds one detail reply: min, max and average values; four level counts (high, medium, normal,
 * release), each with a text; a general desc; two tips; and a list of timed points. The one method
 * with logic, getYAxis, turns a text such as one of the level texts into a
 * SimpleFatiguedView.YAxis. It does this by reading the first number range out of the text and
 * using the range's width as the band's weight. BeanGetPfDetail inherits all of this unchanged.
 */
package com.belsaren.health.project.module.business.item.getMsDetail;

import com.belsaren.health.project.tool.control.lineChart.SimpleFatiguedView;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGetMsDetail {
    private int avg;
    private int max;
    private int min;
    private int high;
    private int medium;
    private int normal;
    private int release;
    /**
     * A plain int with no bounds check, so nothing here keeps it within 0 to 100.
     */
    private int percentHigher;
    private String desc;
    private String highDesc;
    private String mediumDesc;
    private String normalDesc;
    private String releaseDesc;
    private String tips1;
    private String tips2;
    /**
     * Each point carries its own desc text besides its time and value; the list is null when the
     * key is absent.
     */
    private List<DataListBean> dataList;

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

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

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getMedium() {
        return medium;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public int getPercentHigher() {
        return percentHigher;
    }

    public void setPercentHigher(int percentHigher) {
        this.percentHigher = percentHigher;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHighDesc() {
        return highDesc;
    }

    public void setHighDesc(String highDesc) {
        this.highDesc = highDesc;
    }

    public String getMediumDesc() {
        return mediumDesc;
    }

    public void setMediumDesc(String mediumDesc) {
        this.mediumDesc = mediumDesc;
    }

    public String getNormalDesc() {
        return normalDesc;
    }

    public void setNormalDesc(String normalDesc) {
        this.normalDesc = normalDesc;
    }

    public String getReleaseDesc() {
        return releaseDesc;
    }

    public void setReleaseDesc(String releaseDesc) {
        this.releaseDesc = releaseDesc;
    }

    public String getTips1() {
        return tips1;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * A band of the chart for one level text such as "30-60": titled with the text and weighted by
     * the width of its range (1 without one).
     */
    public SimpleFatiguedView.YAxis getYAxis(String desc) {
        // A null text becomes an empty title, so the YAxis title is never null, the pattern finds
        // no range and the weight stays 1.
        String title = desc == null ? "" : desc;
        // This default weight is used when the text has no range or the range does not increase.
        int weight = 1;
        // Matches two digit runs joined by a hyphen, a tilde, a full-width tilde or an em dash,
        // with optional spaces around the joiner. find() takes only the first match, so "30-60 and
        // 70-80" uses 30-60.
        Matcher matcher = Pattern.compile("(\\d+)\\s*[-~～—]\\s*(\\d+)").matcher(title);
        if (matcher.find()) {
            // The width is the second number minus the first, so "30-60" gives 60 - 30 = 30.
            // parseInt throws NumberFormatException for a digit run too large for int, such as
            // eleven digits.
            int span = Integer.parseInt(matcher.group(2)) - Integer.parseInt(matcher.group(1));
            // A zero-width or reversed range such as "60-30" (span -30) keeps weight 1, so no band
            // gets a zero or negative weight.
            if (span > 0) {
                weight = span;
            }
        }
        // The title keeps the whole text, not just the numbers; "30-60 normal" keeps that full
        // title with weight 30.
        return new SimpleFatiguedView.YAxis(title, weight);
    }

    /**
     * A plain holder for one point: a time text, an int value and a desc text. The value reads 0
     * when the key is absent.
     */
    public static class DataListBean {
        private String time;
        private int value;
        private String desc;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

}

/*
 * Heart rate zone settings: three named thresholds, the user's maximum heart rate and five range
 * values. All are plain integers, with no check on their order or bounds.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 心率区间数据结构
 */
public class HeartRateInterval implements Serializable {
    private static final long serialVersionUID = 1L;
    public int burnFatThreshold;//燃烧脂肪阈值
    public int aerobicThreshold;//有氧阈值
    public int limitThreshold;//极限阈值

    public int userMaxHr;//用户最大心率
    public int range1;//心率区间1
    public int range2;//心率区间2
    public int range3;//心率区间3
    public int range4;//心率区间4
    public int range5;//心率区间5

    /**
     * The log key is spelled limintThreshold although the field is limitThreshold, so log searches
     * must use the key as printed.
     */
    @Override
    public String toString() {
        return "HeartRateInterval{" +
                "burnFatThreshold=" + burnFatThreshold +
                ", aerobicThreshold=" + aerobicThreshold +
                ", limintThreshold=" + limitThreshold +
                ", userMaxHR=" + userMaxHr +
                ", range1=" + range1 +
                ", range2=" + range2 +
                ", range3=" + range3 +
                ", range4=" + range4 +
                ", range5=" + range5 +
                '}';
    }
}

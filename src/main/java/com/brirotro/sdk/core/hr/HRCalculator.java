package com.brirotro.sdk.core.hr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Corrects RR intervals (ms) for heart-rate display: an interval outside 300..2000 ms, or more than
 * 30 % away from the median of the recent in-range ones, is replaced by that median.
 */
public class HRCalculator {

    private static final AtomicInteger ids = new AtomicInteger();
    private static final int HISTORY = 8;

    private final int instanceId = ids.incrementAndGet();
    private final List<Integer> history = new ArrayList<>();

    public void init() {
        history.clear();
    }

    public HRResult calculate(long time, int[] rri) {
        HRResult result = new HRResult();
        if (rri == null) {
            result.dest_rri = new int[0];
            return result;
        }
        result.dest_rri = new int[rri.length];
        for (int i = 0; i < rri.length; i++) {
            int value = rri[i];
            Integer median = median();
            boolean outOfRange = value < 300 || value > 2000;
            boolean outlier = median != null && Math.abs(value - median) > median * 0.3;
            if ((outOfRange || outlier) && median != null) {
                result.dest_rri[i] = median;
                result.is_modified = true;
                if (!outOfRange) add(value);
            } else {
                result.dest_rri[i] = value;
                if (!outOfRange) add(value);
            }
        }
        return result;
    }

    private void add(int value) {
        history.add(value);
        if (history.size() > HISTORY) history.remove(0);
    }

    private Integer median() {
        if (history.size() < 3) return null;
        int[] sorted = new int[history.size()];
        for (int i = 0; i < sorted.length; i++) sorted[i] = history.get(i);
        Arrays.sort(sorted);
        return sorted[sorted.length / 2];
    }

    public void destroy() {
        history.clear();
    }

    public int getInstanceId() {
        return instanceId;
    }
}

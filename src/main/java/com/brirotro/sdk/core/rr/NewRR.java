package com.brirotro.sdk.core.rr;

import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Respiration rate (breaths a minute) from the chest movement in the acceleration: the
 * acceleration magnitude over the last 30 s is centred and its upward zero crossings counted.
 */
public class NewRR {

    private static final long WINDOW_MS = 30_000;

    private int samplingFrequency = 256;
    private final List<double[]> points = new ArrayList<>();
    private final List<Float> results = new ArrayList<>();

    public void setSamplingFrequency(int samplingFrequency) {
        if (samplingFrequency > 0) this.samplingFrequency = samplingFrequency;
    }

    /**
     * @return the respiration rate, 0 until 10 s of movement are known
     */
    public float calculate(int accAccuracy, SampleData data) {
        Motion[] acc = (Motion[]) data.getData("acc");
        Object timeValue = data.getData("time");
        long time = timeValue instanceof Long ? (Long) timeValue : data.time;
        if (acc == null || acc.length == 0) return 0;
        double scale = accAccuracy > 0 ? accAccuracy : 1;
        for (int i = 0; i < acc.length; i++) {
            double x = acc[i].getX() / scale, y = acc[i].getY() / scale, z = acc[i].getZ() / scale;
            long t = time + i * 1000L / acc.length;
            points.add(new double[]{t, Math.sqrt(x * x + y * y + z * z)});
        }
        while (!points.isEmpty() && points.get(0)[0] < time - WINDOW_MS) points.remove(0);
        double span = points.get(points.size() - 1)[0] - points.get(0)[0];
        if (span < 10_000) return 0;
        double mean = 0;
        for (double[] p : points) mean += p[1];
        mean /= points.size();
        int crossings = 0;
        for (int i = 1; i < points.size(); i++) {
            if (points.get(i - 1)[1] < mean && points.get(i)[1] >= mean) crossings++;
        }
        float rate = (float) (crossings * 60_000 / span);
        results.add(rate);
        if (results.size() > 10) results.remove(0);
        return rate;
    }

    public float getAverageRR() {
        if (results.isEmpty()) return 0;
        float sum = 0;
        for (float r : results) sum += r;
        return sum / results.size();
    }

    public void reset() {
        points.clear();
        results.clear();
    }
}

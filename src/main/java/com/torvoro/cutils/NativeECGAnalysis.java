package com.torvoro.cutils;

/**
 * Plain-Java ECG helpers in place of the native ones (not in the tree): baseline removal by a
 * centred moving average (strict: a shorter window), linear resampling, and range checks.
 * QRS statistics and the lost-sample count of the native code are unknown (empty / 0).
 * Methods are static (TorvoroFilter calls them through a field it never assigns).
 */
public class NativeECGAnalysis {

    public static double[] filterBaseline(double[] data) {
        return removeMean(data, 64);
    }

    public static double[] filterBaselineStrict(double[] data) {
        return removeMean(data, 16);
    }

    private static double[] removeMean(double[] data, int half) {
        if (data == null) return null;
        double[] prefix = new double[data.length + 1];
        for (int i = 0; i < data.length; i++) prefix[i + 1] = prefix[i] + data[i];
        double[] out = new double[data.length];
        for (int i = 0; i < data.length; i++) {
            int from = Math.max(0, i - half);
            int to = Math.min(data.length, i + half + 1);
            out[i] = data[i] - (prefix[to] - prefix[from]) / (to - from);
        }
        return out;
    }

    /**
     * @return the values resampled from one rate to another by linear interpolation
     */
    public static double[] resample(double[] data, int from, int to) {
        if (data == null || data.length == 0 || from <= 0 || to <= 0) return data;
        int n = (int) ((long) data.length * to / from);
        double[] out = new double[n];
        for (int i = 0; i < n; i++) {
            double pos = (double) i * from / to;
            int k = (int) pos;
            double f = pos - k;
            out[i] = k + 1 < data.length ? data[k] * (1 - f) + data[k + 1] * f : data[data.length - 1];
        }
        return out;
    }

    public static double[] getQrsStats(double[] data, int algorithm) {
        return new double[0];
    }

    public static int getLostCount(int lastIndex, int index, long algorithmLocation, int variant) {
        return 0;
    }

    /**
     * @return 0 when the ECG stays within ±5 mV, 1 otherwise
     */
    public static int checkECG(double[] voltages, int how) {
        if (voltages == null) return 1;
        for (double v : voltages) {
            if (Math.abs(v) > 5) return 1;
        }
        return 0;
    }

    /**
     * @return 0 when every heart rate lies in 30..220, 1 otherwise
     */
    public static int checkHR(int[] heartRates) {
        if (heartRates == null) return 1;
        for (int hr : heartRates) {
            if (hr < 30 || hr > 220) return 1;
        }
        return 0;
    }
}

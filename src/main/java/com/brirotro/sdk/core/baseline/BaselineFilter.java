package com.brirotro.sdk.core.baseline;

/**
 * Removes the baseline wander of an ECG block: subtracts a centred moving average (1/4 of a
 * second at 256 Hz, clipped at the block's ends).
 */
public class BaselineFilter {

    private static final int HALF_WINDOW = 32;

    public static double[] filter(double[] ecg) {
        if (ecg == null || ecg.length == 0) return null;
        double[] prefix = new double[ecg.length + 1];
        for (int i = 0; i < ecg.length; i++) prefix[i + 1] = prefix[i] + ecg[i];
        double[] out = new double[ecg.length];
        for (int i = 0; i < ecg.length; i++) {
            int from = Math.max(0, i - HALF_WINDOW);
            int to = Math.min(ecg.length, i + HALF_WINDOW + 1);
            out[i] = ecg[i] - (prefix[to] - prefix[from]) / (to - from);
        }
        return out;
    }
}

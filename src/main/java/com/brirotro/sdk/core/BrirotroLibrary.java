package com.brirotro.sdk.core;

import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.model.BatteryInfo;

/**
 * The SDK's signal algorithms, which were a native library not in the tree, in plain Java.
 * Battery percentage, ECG smoothing, activity and atrial-fibrillation screening are computed
 * here from what their callers show. The patch's packet decryption is NOT: its key derivation from
 * the serial number and hardware version is not known, so {@link #aes128_Decrypt} is a stand-in
 * that hands the bytes back unchanged (data of encrypting patches stays unreadable).
 */
public class BrirotroLibrary {

    /**
     * Stand-in: the key derivation is unknown; nothing is set up.
     */
    public static void aes128_init(String sn, String hwVersion) {
    }

    /**
     * Stand-in: returns the bytes unchanged (the decryption key is unknown).
     */
    public static byte[] aes128_Decrypt(byte[] data) {
        return data;
    }

    /**
     * Screens 50 RR intervals for atrial fibrillation by their irregularity: the root mean square
     * of successive differences relative to the mean interval (above 0.1 counts as irregular).
     *
     * @return 1 irregular (AFib), 0 regular, -1 too few or invalid intervals
     */
    public static int afib_predict(double[] rrSeconds) {
        if (rrSeconds == null || rrSeconds.length < 10) return -1;
        double sum = 0;
        for (double rr : rrSeconds) {
            if (rr <= 0) return -1;
            sum += rr;
        }
        double mean = sum / rrSeconds.length;
        double squares = 0;
        for (int i = 1; i < rrSeconds.length; i++) {
            double d = rrSeconds[i] - rrSeconds[i - 1];
            squares += d * d;
        }
        double rmssd = Math.sqrt(squares / (rrSeconds.length - 1));
        return rmssd / mean > 0.1 ? 1 : 0;
    }

    /**
     * @return the charge left in percent for a cell voltage in millivolts
     */
    public static int calculatePercentage(int mV, BatteryInfo.ChargeStatus status) {
        return (int) Math.round(Battery.getPercent(mV / 1000.0) * 100);
    }

    /**
     * Activity from acceleration (in g): the wearer moves when the spread of the acceleration
     * magnitude exceeds 0.1 g.
     *
     * @return true when moving (false without data)
     */
    public static boolean detectActivity(float[] x, float[] y, float[] z, short[] ecg) {
        int n = Math.min(x.length, Math.min(y.length, z.length));
        if (n == 0) return false;
        double[] magnitude = new double[n];
        double mean = 0;
        for (int i = 0; i < n; i++) {
            magnitude[i] = Math.sqrt(x[i] * x[i] + y[i] * y[i] + z[i] * z[i]);
            mean += magnitude[i];
        }
        mean /= n;
        double variance = 0;
        for (double m : magnitude) variance += (m - mean) * (m - mean);
        return Math.sqrt(variance / n) > 0.1;
    }

    private static float lastSample;
    private static boolean hasLast;

    /**
     * Smooths ECG in millivolts with a 5-point moving average; a continuous block is joined to the
     * previous block's last value.
     */
    public static synchronized float[] filterEcg(float[] mv, boolean continuous) {
        if (mv == null) return null;
        float[] out = new float[mv.length];
        for (int i = 0; i < mv.length; i++) {
            double sum = 0;
            int count = 0;
            for (int k = i - 2; k <= i + 2; k++) {
                if (k >= 0 && k < mv.length) {
                    sum += mv[k];
                    count++;
                } else if (k < 0 && continuous && hasLast) {
                    sum += lastSample;
                    count++;
                }
            }
            out[i] = (float) (sum / count);
        }
        if (mv.length > 0) {
            lastSample = mv[mv.length - 1];
            hasLast = true;
        }
        return out;
    }
}

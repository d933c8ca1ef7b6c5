/*
 * Keeps a sliding window of the three most recent samples. On each new sample it builds
 * accelerometer and ECG arrays from the whole window and passes them to the native activity
 * detector. Acceleration is divided by the newest sample's accAccuracy and thinned to at most five
 * points per axis per sample. ECG values are concatenated in full.
 */
package app.interceptor.activity;

import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class ActivityDetector {

    private ArrayList<SampleData> samples = new ArrayList<>();

    public boolean detect(SampleData data) {
        samples.add(data);
        // The first two calls return false without running detection.
        if (samples.size() < 3) {
            return false;
        }

        if (samples.size() > 3) {
            // One sample is added per call, so this drops just the oldest one.
            while (samples.size() > 3) {
                samples.remove(0);
            }
        }

        float[] accX = new float[]{};
        float[] accY = new float[]{};
        float[] accZ = new float[]{};
        short[] ecg = new short[]{};

        Integer accAccuracy = (Integer) data.getData("accAccuracy");

        for (int i = 0; i < samples.size(); i++) {
            Motion[] acc = (Motion[]) samples.get(i).getData("acc");
            int[] rawEcg = (int[]) samples.get(i).getData("ecg");

            float[] tX = new float[acc.length];
            float[] tY = new float[acc.length];
            float[] tZ = new float[acc.length];

            for (int j = 0; j < acc.length; j++) {
                tX[j] = acc[j].getX() / accAccuracy.floatValue();
                tY[j] = acc[j].getY() / accAccuracy.floatValue();
                tZ[j] = acc[j].getZ() / accAccuracy.floatValue();
            }

            // downSample
            tX = downsample(tX);
            tY = downsample(tY);
            tZ = downsample(tZ);

            accX = ArrayUtils.addAll(accX, tX);
            accY = ArrayUtils.addAll(accY, tY);
            accZ = ArrayUtils.addAll(accZ, tZ);

            short[] tEcg = new short[rawEcg.length];
            for (int j = 0; j < rawEcg.length; j++) {
                // Narrowing to short keeps the low 16 bits of each value.
                tEcg[j] = (short) rawEcg[j];
            }

            ecg = ArrayUtils.addAll(ecg, tEcg);
        }

        return BrirotroLibrary.detectActivity(accX, accY, accZ, ecg);
    }

    public void reset() {
        samples.clear();
    }

    private float[] downsample(float[] data) {
        // downsample to at most 5 evenly spaced points
        int maxPoints = 5;
        int targetPoints = Math.min(maxPoints, data.length);
        // Uses integer division. For example, 12 points give targetPoints 5 and step 2, which
        // picks indices 0, 2, 4, 6 and 8. Three points give step 1 and keep all of them.
        int step = data.length / targetPoints;
        float[] result = new float[targetPoints];
        for (int i = 0; i < targetPoints; i++) {
            result[i] = data[i * step];
        }
        return result;
    }

}

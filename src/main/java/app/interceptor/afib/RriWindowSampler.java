/*
 * Gathers samples and their RR intervals while consecutive sample times stay less than three
 * seconds apart, and hands out fixed windows of 50 intervals in seconds. A first sample or a break
 * in time restarts collection. Intervals beyond a full window stay buffered for the next call,
 * while the sample list keeps growing until reset or clearBuffers.
 */
package app.interceptor.afib;

import com.brirotro.sdk.data.stream.afib.EventHandler;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;

public class RriWindowSampler {
    private static final int windowLength = 50;

    private SampleData lastData;
    private ArrayList<Integer> rriValues = new ArrayList<>();
    private ArrayList<SampleData> samples = new ArrayList<>();

    private boolean logEnabled = false;

    public RriWindowSampler(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    private void addSample(SampleData data) {
        lastData = data;
        samples.add(data);

        int[] sampleRri = (int[]) data.getData("rri");
        if (sampleRri != null && sampleRri.length > 0) {
            for (int i = 0; i < sampleRri.length; i++) {
                // Only the leading positive values are taken, and the first zero or negative entry
                // ends the array. For example, 800, 790, 0, 810 yields 800 and 790.
                if (sampleRri[i] <= 0) {
                    break;
                }
                this.rriValues.add(sampleRri[i]);
            }
        }
    }

    // returns null, or the next 50 RR intervals in seconds
    public double[] takeWindow(SampleData data) {

        if (data == null) {
            return null;
        }

        // The very first sample only seeds the buffers, so a window can be returned from the
        // second call on.
        if (lastData == null) {
            addSample(data);
            return null;
        }

        // continuous
        if (!isContinuous(lastData, data)) {
            EventHandler.log("isContinious = false, preData = " + lastData + ", data = " + data, logEnabled);
            reset();
            addSample(data);
            return null;
        }

        addSample(data);
        if (rriValues.size() < windowLength) {
            return null;
        }

        double[] rriIntervals = new double[windowLength];
        for (int i = 0; i < windowLength; i++) {
            // Removing from the front hands out the oldest intervals. For example, 60 buffered
            // values give one window and leave 10, and 800 becomes 0.8.
            rriIntervals[i] = rriValues.remove(0) / 1000.0;
        }

        return rriIntervals;
    }

    public ArrayList<SampleData> getSamples() {
        // Returns the field itself, so later additions and clears show through to the caller.
        return samples;
    }

    private boolean isContinuous(SampleData preData, SampleData data) {// 判断两个数据是否是连续的
        if (preData == null || data == null) {
            throw new RuntimeException("can not compare a null data");
        }
        boolean isContinuous = false;
        try {
            long diff = 3000;
            long preDataTime = (Long) preData.getData("time");
            long diffTime = ((Long) data.getData("time")) - preDataTime;
            if (0 < diffTime && diffTime < diff) {
                isContinuous = true;
            }
        } catch (Exception e) {
            // A missing time throws on unboxing. The exception is caught here, and the samples
            // count as not continuous.
            e.printStackTrace();
        }
        return isContinuous;
    }

    public void reset() {
        clearBuffers();
        lastData = null;
    }

    public void clearBuffers() {
        samples.clear();
        rriValues.clear();
    }
}

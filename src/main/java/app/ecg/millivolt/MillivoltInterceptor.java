/*
 * Converts each accepted sample's raw ecg counts into millivolts by dividing by its magnification,
 * and can add a filtered copy of the result. The smoothing filter is told whether the sample
 * follows its predecessor closely in time, using previousTime from the last smoothed sample.
 */
package app.ecg.millivolt;

import app.interceptor.SampleInterceptor;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

public class MillivoltInterceptor extends SampleInterceptor {

    public boolean smoothing;
    /**
     * Zero until the first smoothed sample, and only updated when smoothing is on.
     */
    public long previousTime;

    public MillivoltInterceptor(boolean smoothing) {
        this.smoothing = smoothing;
    }

    public MillivoltInterceptor(Device device, boolean smoothing) {
        super(device);
        this.smoothing = smoothing;
    }

    public MillivoltInterceptor(Device device, DataReceiveListener dataReceiveListener, boolean smoothing) {
        super(device, dataReceiveListener);
        this.smoothing = smoothing;
    }

    @Override
    public boolean accepts(SampleData data) {
        Long time = (Long) data.getData("time");
        Integer magnification = (Integer) data.getData("magnification");
        int[] ecg = (int[]) data.getData("ecg");

        if (time != null && time > 0 &&
                ecg != null && ecg.length > 0) {

            // A missing or non-positive magnification is replaced with the default divisor, so
            // process can always unbox and divide by it.
            if (magnification == null || magnification <= 0) {
                data.putData("magnification", 3776);
            }

            return true;
        }
        return false;
    }

    @Override
    public SampleData process(SampleData data) {
        long time = (long) data.getData("time");
        int magnification = (int) data.getData("magnification");
        int[] ecg = (int[]) data.getData("ecg");

        float[] mvEcg = new float[ecg.length];
        for (int i = 0; i < ecg.length; i++) {
            // For example, a raw value of 7552 with magnification 3776 gives 2.0.
            mvEcg[i] = ecg[i] / (magnification * 1f);
        }
        data.putData("ecgInMillivolt", mvEcg);

        if (smoothing) {
            boolean continuous = false;
            // The first sample, with no earlier time, counts as continuous. After that, a gap
            // strictly between 500 and 2000 is needed.
            if (previousTime > 0) {
                long dt = time - previousTime;
                if (dt > 500 && dt < 2000) {
                    continuous = true;
                }
            } else {
                continuous = true;
            }
            previousTime = time;

            data.putData("smoothEcgInMillivolt", BrirotroLibrary.filterEcg(mvEcg, continuous));
        }

        return data;
    }
}

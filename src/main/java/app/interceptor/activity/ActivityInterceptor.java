/*
 * Adds an activity flag to each sample that carries accelerometer data, ECG data and an
 * accAccuracy value, using one ActivityDetector whose window start clears. Samples missing any of
 * these are logged and forwarded unchanged, without the flag.
 */
package app.interceptor.activity;

import app.interceptor.SampleInterceptor;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

public class ActivityInterceptor extends SampleInterceptor {

    public static final String TAG = "ActivityInterceptor";

    public ActivityDetector detector;

    public ActivityInterceptor() {
        detector = new ActivityDetector();
    }

    @Override
    public boolean accepts(SampleData data) {
        Motion[] acc = (Motion[]) data.getData("acc");
        int[] ecg = (int[]) data.getData("ecg");
        Integer accuracy = (Integer) data.getData("accAccuracy");
        if (acc == null || acc.length <= 0) {
            VitalLog.w(TAG, "empty acc list");
            return false;
        }

        if (ecg == null || ecg.length <= 0) {
            VitalLog.w(TAG, "empty ecg list");
            return false;
        }

        if (accuracy == null) {
            VitalLog.w(TAG, "accAccuracy can not be null");
            return false;
        }

        return true;
    }

    @Override
    public SampleData process(SampleData data) {
        // The flag is stored under "activity". AfibEventInterceptor requires that entry, so this
        // stage must come earlier in the chain.
        data.putData(ActivityInterceptor.activityKey, detector.detect(data));
        return data;
    }

    @Override
    public void start() {
        detector.reset();
    }
}

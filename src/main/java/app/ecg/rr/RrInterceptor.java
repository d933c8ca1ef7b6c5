/*
 * Runs the NewRR calculator on samples that carry time, ECG and acc data. accepts filters and
 * prepares samples, and process writes the calculator's "RR" and its average "avRR" into each
 * sample. The calculator's sampling frequency is set once from the device at construction. For
 * VVBP devices, the first sample to reach the protocol check decides whether the calculator is
 * reset.
 */
package app.ecg.rr;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.rr.NewRR;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import app.interceptor.SampleInterceptor;

/**
 * RR 算法
 */
public class RrInterceptor extends SampleInterceptor {

    public NewRR rrCalculator;

    private volatile boolean initialized = false;

    public RrInterceptor(Device device) {
        super(device);
        rrCalculator = new NewRR();
        Integer ecgSamplingFrequency = DeviceInfoUtils.getEcgSamplingFrequency(device);
        rrCalculator.setSamplingFrequency(ecgSamplingFrequency);
    }

    private boolean hasValidProtocol(SampleData sampleData) {
        if (sampleData.deviceModel == DeviceModel.VVBP) {
            // A VVBP sample passes only when "protocol" equals "0x43", ignoring case; other models
            // always pass.
            return "0x43".equalsIgnoreCase((String) sampleData.getData("protocol"));
        } else {
            return true;
        }
    }

    @Override
    public boolean accepts(SampleData sampleData) {

        Long time = (Long) sampleData.getData("time");
        Integer magnification = (Integer) sampleData.getData("magnification");
        int[] ecg = (int[]) sampleData.getData("ecg");
        Motion[] acc = (Motion[]) sampleData.getData("acc");
        int[] rwl = (int[]) sampleData.getData("rwl");

        // VV310 devices are never processed here.
        if(DeviceInfoUtils.isVV310(device)){
            return false;
        }

        if (time == null || time <= 0) {
            VitalLog.i("data has no time field, skip RR algo.");
            return false;
        }

        if (ecg == null || ecg.length <= 0) {
            VitalLog.w("data has no ecg data, skip RR algo.");
            return false;
        }

        if (acc == null || acc.length <= 0) {
            VitalLog.w("data has no acc data, skip RR algo.");
            return false;
        }

        // This runs once per instance for VVBP devices. If the first sample lacks protocol 0x43,
        // the calculator is reset, and initialized stops the check from repeating.
        if (DeviceInfoUtils.isVVBP(device) && !initialized) {
            if (!hasValidProtocol(sampleData)) {
                // need to re-init the rr algo
                rrCalculator.reset();
            }

            initialized = true;
        }

        // rwl is required only when the protocol check passes, so VVBP samples with another
        // protocol continue without it.
        if (hasValidProtocol(sampleData) && ListUtils.isEmpty(new int[][]{rwl})) {
            VitalLog.w("data has no rwl data, skip RR algo.");
            return false;
        }

        if (magnification == null || magnification <= 0) {
            // accepts also writes a default magnification of 3776 into the sample when the value
            // is missing or not positive, so process always sees a positive value.
            sampleData.putData("magnification", 3776);
        }

        return true;
    }

    @Override
    public SampleData process(final SampleData sampleData) {
        try {
            float rr = rrCalculator.calculate(DeviceInfoUtils.getAccSamplingAccuracy(device), sampleData);
            float avRR = rrCalculator.getAverageRR();
            sampleData.putData("RR", rr);
            sampleData.putData("avRR", avRR);
        } catch (Exception e) {
            VitalLog.e(e);
            VitalLog.e(sampleData.toFileString());
        }
        return sampleData;
    }
}

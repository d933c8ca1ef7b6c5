/*
 * Delays each accepted sample by one step so it can take the heart values of the sample that
 * follows. The held sample's HR, rwl and rri are overwritten with the newer sample's values before
 * it is forwarded, and the newer sample becomes the one held. In bypass mode samples pass straight
 * through, but the latest is still remembered.
 */
package app.ecg.smooth;

import app.interceptor.SampleInterceptor;
import app.interceptor.Switchable;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;

import java.util.Observable;

public class DataMergeInterceptor extends SampleInterceptor implements Switchable {

    private volatile boolean bypass;
    /**
     * The sample waiting for its successor, or null before the first accepted sample.
     */
    private SampleData pendingSample;

    public DataMergeInterceptor(Device device, DataReceiveListener dataReceiveListener) {
        super(device, dataReceiveListener);

        if (DeviceInfoUtils.isVVBP(device)) {
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        bypass = !enabled;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (accepts(arg)) {
            SampleData data = (SampleData) arg;
            if (bypass) {
                forward(arg);
                // Kept even in bypass, so re-enabling pairs the next sample with this one.
                pendingSample = data;
                return;
            }

            if (pendingSample == null) {
                pendingSample = data;
                return;
            }

            if (!pendingSample.isFromSameDevice(data)) {
                // A sample from another device is dropped, and the held sample stays pending.
                return;
            }
            // carry the newer sample's heart values over to the held sample before forwarding it
            pendingSample.putData("HR", data.getData("HR"));
            pendingSample.putData("rwl", data.getData("rwl"));
            pendingSample.putData("rri", data.getData("rri"));
            SampleData d = pendingSample;
            pendingSample = data;
            forward(d);
        } else {
            forward(arg);
        }
    }

    @Override
    public boolean accepts(Object data) {
        // VVBP devices are always accepted, before the firmware check.
        if (DeviceInfoUtils.isVVBP(device)) {
            return true;
        }
        // Firmware at or above the version in this check is not accepted, so its samples go
        // through unchanged in update.
        if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "1.2.1.0023") >= 0) {
            return false;
        }
        return super.accepts(data);
    }

    @Override
    public boolean accepts(SampleData data) {
        return super.accepts(data);
    }
}

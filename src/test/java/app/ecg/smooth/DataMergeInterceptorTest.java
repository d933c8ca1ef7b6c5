/*
 * Runs SampleData through an InterceptorChain of a DataMergeInterceptor followed by a
 * ForwardInterceptor. Both get the same listener, which appends each delivered sample's HR to
 * heartRates. One test compares two samples with the chain enabled and with it disabled.
 */
package app.ecg.smooth;

import static org.junit.Assert.assertEquals;

import app.ecg.forward.ForwardInterceptor;
import app.interceptor.InterceptorChain;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DataMergeInterceptorTest {

    private final List<Object> heartRates = new ArrayList<>();

    private InterceptorChain chain() {
        Device device = new Device("AA:BB", "VV330", 0);
        device.setModel(DeviceModel.VV330);
        // Model and firmware version are set on the device before the interceptors are built from
        // it.
        DeviceInfoUtils.setFwVersion(device, "1.2.0.0001");
        DataReceiveListener listener = new DataReceiveListener() {
            @Override
            public void onReceiveData(Device d, Map<String, Object> data) {
                heartRates.add(((SampleData) data.get("data")).getData("HR"));
            }
        };
        InterceptorChain chain = new InterceptorChain()
                .addInterceptor("align", new DataMergeInterceptor(device, listener))
                .addInterceptor("post", new ForwardInterceptor(device, listener));
        chain.link();
        return chain;
    }

    private static SampleData sample(int hr) {
        SampleData sample = new SampleData();
        sample.deviceID = "AA:BB";
        sample.putData("HR", hr);
        return sample;
    }

    @Test
    public void enabledMergeTakesTheNextSamplesHeartRateAndDisabledPassesThrough() {
        InterceptorChain merging = chain();
        merging.setEnabled(true);
        merging.dispatch(sample(60));
        merging.dispatch(sample(70));
        // When enabled, samples with HR 60 and 70 give a single delivery, carrying 70.
        assertEquals("[70]", heartRates.toString());

        // heartRates is shared by both chains, so it is emptied before the second run.
        heartRates.clear();
        InterceptorChain bypassed = chain();
        bypassed.setEnabled(false);
        bypassed.dispatch(sample(60));
        bypassed.dispatch(sample(70));
        // When disabled, both samples are delivered unchanged and in order.
        assertEquals("[60, 70]", heartRates.toString());
    }
}

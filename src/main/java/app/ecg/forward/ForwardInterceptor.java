package app.ecg.forward;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.interceptor.SampleInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 对接转发功能拦截器
 */
public class ForwardInterceptor extends SampleInterceptor {


    public ForwardInterceptor(Device device, DataReceiveListener listener) {
        super(device, listener);
    }

    /**
     * Each sample goes to the chain's data receiver in a new map under "data". The same sample
     * object is returned.
     */
    @Override
    public SampleData process(SampleData sample) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("data", sample);
        if (listener != null) {
            listener.onReceiveData(device, dataMap);
        }
        return sample;
    }
}

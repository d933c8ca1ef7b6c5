/*
 * Passes each sample that has a time, an activity flag and a non-empty rri array, together with
 * the device and listener, to an EventHandler created with the given log setting. The sample
 * itself is forwarded unchanged.
 */
package app.interceptor.afib;

import app.interceptor.SampleInterceptor;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.data.stream.afib.EventHandler;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

public class AfibEventInterceptor extends SampleInterceptor {

    private EventHandler eventHandler;

    public AfibEventInterceptor(Device device, DataReceiveListener listener, boolean logEnabled) {
        super(device, listener);
        eventHandler = new EventHandler(logEnabled);
    }

    @Override
    public boolean accepts(SampleData data) {
        Long time = (Long) data.getData("time");
        if (time == null) {
            return false;
        }

        // The activity flag exists only after ActivityInterceptor has processed the sample, so
        // samples that lack it are skipped here.
        Boolean activity = (Boolean) data.getData(SampleInterceptor.activityKey);
        if (activity == null) {
            return false;
        }

        int[] rri = (int[]) data.getData(SampleInterceptor.rriKey);
        return !ListUtils.isEmpty(rri);

    }

    @Override
    public SampleData process(SampleData data) {
        eventHandler.addEventData(device, data, listener);
        return data;
    }
}

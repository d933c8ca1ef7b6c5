/*
 * Saves each passing sample through a DatabaseManager save event and then hands it on with its
 * deviceInfo entry removed. Samples from the VV330_1 model are saved only when they are flash
 * data.
 */
package app.data.storage;

import app.interceptor.SampleInterceptor;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;

public class DataSaveInterceptor extends SampleInterceptor {

    public DataSaveInterceptor(Device device, DataReceiveListener dataReceiveListener) {
        super(device, dataReceiveListener);
    }

    @Override
    public SampleData process(SampleData data) {
        // The record is built before deviceInfo is removed further down.
        VitalData vitalData = new VitalData(data);
        if (!DeviceInfoUtils.isVV330_1(data.deviceModel)) {
            DatabaseManager.postDataSaveEvent(vitalData);
        } else {
            if (data.isFlash()) {
                DatabaseManager.postDataSaveEvent(vitalData);
            }
        }
        // Removed only after the save event is posted, so later stages see the sample without it.
        data.removeData("deviceInfo");
        return data;
    }
}

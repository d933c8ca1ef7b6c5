/*
 * Checks which samples DataSaveInterceptor posts for saving. A recorder subscribed on the event
 * bus collects each VitalData from posted DataSaveEvents. Three samples from one device are then
 * processed with database saving allowed, and the test checks which were posted and what happened
 * to the live sample.
 */
package app.data.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataSaveInterceptorTest {

    /**
     * Subscriber that collects each VitalData of every DataSaveEvent, in arrival order.
     */
    public static class SaveRecorder {
        final List<VitalData> saved = new ArrayList<>();

        @Subscribe
        public void onDataSaveEvent(DatabaseManager.DataSaveEvent event) {
            for (VitalData data : event.datas) {
                saved.add(data);
            }
        }
    }

    /**
     * Builds a sample with a fixed device id and time plus a flash flag; deviceInfo is set so the
     * test can see whether processing strips it.
     */
    private static SampleData sample(DeviceModel model, boolean flash) {
        SampleData data = new SampleData();
        data.deviceID = "AA:BB:CC:DD:EE:04";
        data.deviceModel = model;
        data.time = 1700000000000L;
        data.putData("time", data.time);
        data.putData("flash", flash);
        data.putData("deviceInfo", "{}");
        return data;
    }

    @Test
    public void samplesArePostedForSavingExceptLiveVv330_1() {
        // Replaces the shared builder with one that allows saving to the database.
        VitalClient.getInstance().builder = new VitalClient.Builder().allowSaveDataToDB(true);
        SaveRecorder recorder = new SaveRecorder();
        EventBusHelper.register(recorder);
        try {
            Device device = new Device("AA:BB:CC:DD:EE:04", "ECGRec_4", 0);
            DataSaveInterceptor interceptor = new DataSaveInterceptor(device, null);

            SampleData live = interceptor.process(sample(DeviceModel.VV330, false));
            interceptor.process(sample(DeviceModel.VV330_1, false));
            interceptor.process(sample(DeviceModel.VV330_1, true));

            // Three samples produce two saves, the live VV330 and the flash VV330_1; the live
            // VV330_1 is not posted.
            assertEquals(2, recorder.saved.size());
            assertEquals(DeviceModel.VV330, recorder.saved.get(0).deviceModel);
            // The saved record keeps the sample's time.
            assertEquals(1700000000000L, recorder.saved.get(0).time);
            assertEquals(DeviceModel.VV330_1, recorder.saved.get(1).deviceModel);
            // The returned live sample no longer carries deviceInfo after processing.
            assertNull(live.getData("deviceInfo"));
        } finally {
            EventBusHelper.unregister(recorder);
        }
    }
}

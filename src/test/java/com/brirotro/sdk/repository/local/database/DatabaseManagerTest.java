/*
 * Exercises DatabaseManager backed by Room. VitalData samples are inserted, counted per device,
 * read back oldest first with their payload maps intact, and deleted. A known device is then
 * stored with its extras and cleared. Sample counts are taken relative to the starting count, so
 * rows already present would not upset the arithmetic.
 */
package com.brirotro.sdk.repository.local.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brirotro.sdk.demo.repository.database.VitalDevice;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.repository.local.database.room.DatabaseManager_Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseManagerTest {

    @Test
    public void storesAndReadsSamplesAndKnownDevices() {
        DatabaseManager db = DatabaseManager.getInstance();
        db.init(RuntimeEnvironment.getApplication(), DatabaseManager.FLAG_USE_ROOM);
        // The Room database is opened once per JVM and earlier tests leave newer samples and
        // devices in it: start from empty tables.
        DatabaseManager_Room.getInstance().getDatabase().getVitalDataDAO().deleteAll();
        db.getDeviceDAO().deleteAll();

        long before = db.getDataDAO().getCount();
        VitalData later = new VitalData();
        later.deviceID = "AA:BB:CC:DD:EE:03";
        later.deviceModel = DeviceModel.VV330_1;
        later.time = 2000L;
        later.putData("time", 2000L);
        later.putData("ecg", new int[]{1, 2, 3});
        // Arrays of ints and of Motion objects must survive storage, so the payload is checked
        // element by element after reading.
        later.putData("acc", new Motion[]{new Motion(1, -2, 1000)});
        VitalData earlier = new VitalData();
        earlier.deviceID = "AA:BB:CC:DD:EE:04";
        earlier.time = 1000L;
        // The rows are inserted in reverse time order, so the query below has to order by time,
        // not by insertion.
        db.getDataDAO().insert(later, earlier);

        assertEquals(before + 2, db.getDataDAO().getCount());
        assertEquals(1, db.getDataDAO().getCount("AA:BB:CC:DD:EE:03"));
        // Asks for as many rows as the table holds, so the sample at 1000 should come first and
        // the one at 2000 last.
        List<VitalData> oldest = db.getDataDAO().queryOldestAll(before + 2);
        assertEquals(1000L, oldest.get(0).time);
        VitalData read = oldest.get(oldest.size() - 1);
        assertEquals(DeviceModel.VV330_1, read.deviceModel);
        assertEquals(2000L, read.getData("time"));
        assertEquals(3, ((int[]) read.getData("ecg"))[2]);
        assertEquals(-2, ((Motion[]) read.getData("acc"))[0].getY());

        // rows read back can be deleted (as the uploader does after sending them)
        db.getDataDAO().delete(oldest.get(0));
        assertEquals(before + 1, db.getDataDAO().getCount());

        Device device = new Device("AA:BB:CC:DD:EE:05", "O2 1234", -50);
        device.setModel(DeviceModel.Checkme_O2);
        device.putExtraInfo("ecgSamplingFrequency", 256);
        db.getDeviceDAO().insert(new VitalDevice(device));
        List<VitalDevice> devices = db.getDeviceDAO().queryAll();
        assertEquals(1, devices.size());
        assertEquals("O2 1234", devices.get(0).getDeviceName());
        // The model set on the Device is stored among the extras under the key model, beside the
        // extras put in explicitly.
        assertEquals(DeviceModel.Checkme_O2, devices.get(0).getExtras().get("model"));
        assertEquals(256, devices.get(0).getExtras().get("ecgSamplingFrequency"));
        // Cleared again so that later tests sharing this JVM-wide database start without this
        // device.
        db.getDeviceDAO().deleteAll();
        assertTrue(db.getDeviceDAO().queryAll().isEmpty());
    }
}

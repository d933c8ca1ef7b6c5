/*
 * Initialises the SDK client with a default Builder and checks that the database manager then
 * provides both its data and device DAOs. A command sent to a device that was never connected is
 * expected to fail at once: the error callback runs exactly once with code 3200 before execute
 * returns.
 */
package com.brirotro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VitalClientTest {

    @Test
    public void initCompletesAndExecuteThenWantsAConnectedDevice() {
        Application app = RuntimeEnvironment.getApplication();
        VitalClient.getInstance().init(app, new VitalClient.Builder());

        assertNotNull(DatabaseManager.getInstance().getDataDAO());
        assertNotNull(DatabaseManager.getInstance().getDeviceDAO());

        List<String> errors = new ArrayList<>();
        // The device is only constructed from a serial, a name and -60, and is never connected
        // through the client, which is what the expected 3200 error reports.
        VitalClient.getInstance().execute(new Device("AA:BB:CC:DD:EE:01", "ECGRec_1", -60),
                new CommandRequest.Builder().setType(1013).build(), new Callback() {
                    @Override
                    public void onError(int code, String msg) {
                        errors.add(code + " " + msg);
                    }
                });
        assertEquals(1, errors.size());
        assertEquals("3200 device should connected first!", errors.get(0));
    }
}

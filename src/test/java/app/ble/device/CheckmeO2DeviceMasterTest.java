/*
 * Checks CheckmeO2DeviceMaster.isCacheAllInvalid on cached SpO2 readings: true for four readings
 * all 255, false for a cache one reading short of that, and false when any reading is valid, here
 * 97.
 */
package app.ble.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckmeO2DeviceMasterTest {

    @Test
    public void resetOnlyForAFullWindowOfInvalidSpo2() {
        CheckmeO2DeviceMaster master = new CheckmeO2DeviceMaster(RuntimeEnvironment.getApplication(),
                DeviceHub.getInstance(), new Device("AA:BB:CC:DD:EE:08", "O2 5678", 0));
        try {
            assertTrue(CheckmeO2DeviceMaster.isCacheAllInvalid(master, List.of(255, 255, 255, 255)));
            assertFalse(CheckmeO2DeviceMaster.isCacheAllInvalid(master, List.of(255, 255, 255)));
            assertFalse(CheckmeO2DeviceMaster.isCacheAllInvalid(master, List.of(255, 97, 255, 255)));
        } finally {
            // Unregisters the master from the shared event bus so it does not outlive this test.
            EventBusHelper.unregister(master);
        }
    }
}

/*
 * Feeds DeviceCommand's static callbacks an event with the values 316, 5 and 0 and a data callback
 * with 577 and an empty byte array, then expects the first ShadowLog entry under each of two tags
 * to be at error level.
 */
package app.device.command;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceCommandTest {

    @Test
    public void aFailedInfoRequestAndAnEmptyParameterPayloadAreLoggedAsErrors() {
        DeviceCommand.onEvent(316, 5, 0);
        DeviceCommand.onData(577, new byte[0], 0);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ACME_CMD").get(0).type);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("DeviceParaChangedHandler").get(0).type);
    }
}

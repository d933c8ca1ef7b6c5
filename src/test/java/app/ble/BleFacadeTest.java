/*
 * Checks that an operation listener added through BleFacade receives events raised by
 * DeviceCommand.onEvent, and that it hears nothing more once removed.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.command.DeviceCommand;
import app.listener.OperationNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleFacadeTest {

    @Test
    public void watchEventsReachTheListenerAddedThroughTheFacade() {
        List<Object> seen = new ArrayList<>();
        OperationNotifier.OperationListener listener = new OperationNotifier.OperationListener() {
            @Override
            public void onSuccess() {
                seen.add("ok");
            }

            @Override
            public void onOperationError(OperationNotifier.OperationError error) {
                seen.add(error);
            }
        };
        BleFacade.addOperationListener(listener);

        // The test expects code 400 with status 0 to yield onSuccess, code 401 with status 1 to
        // yield LOW_BATTERY, and code 9999 to yield nothing.
        DeviceCommand.onEvent(400, 0, 1);
        DeviceCommand.onEvent(401, 1, 2);
        DeviceCommand.onEvent(9999, 1, 3); // no dispatcher takes it
        // Listener calls are posted to the main looper, so it is drained before each assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok", OperationNotifier.OperationError.LOW_BATTERY), seen);

        BleFacade.removeOperationListener(listener);
        DeviceCommand.onEvent(400, 0, 4);
        shadowOf(Looper.getMainLooper()).idle();
        // The size stays 2: the event sent after removal reaches no listener.
        assertEquals(2, seen.size());
    }
}

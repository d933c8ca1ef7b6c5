/*
 * Checks that PatchRequestHandler accepts a patch-status request and passes it to the patch. The
 * test sets up VitalClient, then sends two requests for a patch named "ECGRec_6". A type 2008
 * request is refused, so handleRequest returns false. A type 1017 request is accepted and returns
 * true. No link is open, so the accepted command can only end through the callback's onError. The
 * test polls until that error code comes back.
 */
package app.patch.sampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatchRequestHandlerTest {

    @Test
    public void statusRequestRunsThePatchStatusCommandOnThePatch() throws Exception {
        // VitalClient is set up first because the handler goes through the client's instance.
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        Device patch = new Device("AA:BB:CC:DD:EE:06", "ECGRec_6", 0);
        // The callback may run on a thread other than the test's, so a copy-on-write list collects
        // the error codes.
        List<Integer> errors = new CopyOnWriteArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }
        };

        assertFalse(PatchRequestHandler.handleRequest(patch, new CommandRequest.Builder().setType(2008).build(), callback));
        assertTrue(PatchRequestHandler.handleRequest(patch, new CommandRequest.Builder().setType(1017).build(), callback));
        // Polls for up to 200 rounds of 10 ms, about two seconds. Each round idles the main looper
        // so that callbacks posted to it get to run, and the loop stops as soon as an error
        // arrives.
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the 1017 command reached the patch's dispatcher; no link is up, so it ends as "not connected"
        assertEquals(List.of(3200), errors);
    }
}

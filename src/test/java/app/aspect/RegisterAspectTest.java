/*
 * Checks that RegisterAspect is woven in and that registering a listener through EventBusHelper
 * still delivers posted events to its @Subscribe method.
 */
package app.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;

import org.aspectj.lang.Aspects;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RegisterAspectTest {

    public static class Listener {
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            heard.add(event);
        }
    }

    @Test
    public void registerRunsThroughTheWovenAspectAndStillSubscribes() {
        assertTrue(Aspects.hasAspect(RegisterAspect.class));
        Listener listener = new Listener();
        EventBusHelper.register(listener);
        try {
            // The assertion follows the post directly, so delivery to onEvent is expected on the
            // posting thread before post returns.
            EventBusHelper.getDefault().post("connected");
            assertEquals(List.of("connected"), listener.heard);
        } finally {
            // Unregisters in finally so the listener does not stay on the default bus for other
            // tests.
            EventBusHelper.unregister(listener);
        }
    }
}

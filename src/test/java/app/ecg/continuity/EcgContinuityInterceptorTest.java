/*
 * Pushes SampleData straight into an EcgContinuityInterceptor for a VV330 device through its
 * Observer-style update method and records what it passes to its own observers. The test runs the
 * same three samples, one second apart, once disabled and once enabled.
 */
package app.ecg.continuity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

public class EcgContinuityInterceptorTest {

    private static SampleData sample(long time) {
        SampleData sample = new SampleData();
        sample.deviceID = "AA:BB";
        sample.putData("time", time);
        // Every sample carries the same eight ECG values, so consecutive samples differ only in
        // time.
        sample.putData("ecg", new int[]{10, 400, 10, -20, 10, 380, 10, -15});
        return sample;
    }

    private static List<Object> run(boolean enabled, SampleData... samples) {
        Device device = new Device("AA:BB", "VV330", 0);
        device.setModel(DeviceModel.VV330);
        EcgContinuityInterceptor interceptor = new EcgContinuityInterceptor(device);
        final List<Object> out = new ArrayList<>();
        interceptor.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                out.add(arg);
            }
        });
        interceptor.setEnabled(enabled);
        for (SampleData sample : samples) {
            interceptor.update(null, sample);
        }
        return out;
    }

    @Test
    public void filtersTheMiddleOfThreeContinuousSamplesOnlyWhenEnabled() {
        SampleData a = sample(1000), b = sample(2000), c = sample(3000);
        List<Object> disabled = run(false, a, b, c);
        // Both modes pass on two objects for three inputs; when disabled, the second is b itself.
        assertEquals(2, disabled.size());
        assertSame(b, disabled.get(1));

        List<Object> enabled = run(true, a, b, c);
        assertEquals(2, enabled.size());
        // When enabled, the second output is a different SampleData that still carries b's time of
        // 2000.
        assertNotSame(b, enabled.get(1));
        assertEquals(2000L, ((SampleData) enabled.get(1)).getData("time"));
    }
}

/*
 * Checks App as the receiver of the device service's broadcasts. Starting the SDK link must launch
 * InformService with the cached token and the API base-URL index. State broadcasts then update
 * App.state and reach the registered listener, and ECG broadcasts fill App.queue. An impedance
 * broadcast clears that queue and blocks it until a second impedance broadcast releases it.
 */
package com.belsaren.health.project.local.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belsaren.health.project.module.controller.service.InformService;
import com.belsaren.health.project.module.controller.service.MacBean;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.initialize.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** App as the hub of the device's data: service start, state, and the ECG queue the screens draw. */
@RunWith(RobolectricTestRunner.class)
public class AppLiveDataTest {

    /**
     * Receivers run on the main looper, so the helper idles it after each send; code after a call
     * to send sees the receiver's effects.
     */
    private void send(Intent intent) {
        App.getApp().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an ECG data broadcast carrying the given number of samples, every one of them 0.
     */
    private Intent ecg(int samples) {
        return new Intent("com.electro.clothes.HrData").putExtra("sdk_ecg", new int[samples]);
    }

    @Test
    public void deviceDataReachesTheScreensThroughApp() {
        App app = App.getApp();
        CacheManager.saveToken("tk");
        MacBean mac = new MacBean();
        mac.setMac("AA:BB:CC:DD:EE:FF");
        mac.setMac_name("ECGRec_01");
        app.startTorvoRoSDK(mac, false);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InformService.class.getName(), service.getComponent().getClassName());
        assertEquals("tk", service.getStringExtra("token"));
        // With -1 as the fallback, a missing BaseUrl extra fails this check unless the index
        // itself is -1.
        assertEquals(ApiClient.getInstance().getBaseURlIndx(), service.getIntExtra("BaseUrl", -1));

        List<Object> states = new ArrayList<>();
        app.setStateOnChangeListener(states::add);
        send(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 1).putExtra("sdk_state", 2));
        assertEquals(2, app.state);
        assertEquals(2, states.get(states.size() - 1));

        // Without the server's realFlag 1 the trace is the synthetic cycle of artificialLimb.json.
        send(ecg(250));
        assertEquals(250, app.queue.size());
        // Every sample sent was 0, so a maximum above 1000 shows the queue holds replaced values,
        // while its size of 250 still equals the number of samples sent.
        assertTrue(Collections.max(app.queue) > 1000);

        // An electrode off clears the trace, and samples are ignored until it is back on.
        send(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 2).putExtra("sdk_impedance", true));
        send(ecg(10));
        // The 250 earlier samples were cleared and the 10 sent while the electrode was off were
        // dropped, which leaves 0.
        assertEquals(0, app.queue.size());
        send(new Intent("com.electro.clothes.ApplicationReceiver").putExtra("sdk_type", 2).putExtra("sdk_impedance", false));
        send(ecg(10));
        // Once the electrode is back on, the queue grows from 0 to exactly the 10 samples sent.
        assertEquals(10, app.queue.size());
    }
}

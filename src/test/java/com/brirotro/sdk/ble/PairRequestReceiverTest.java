/*
 * Checks that PairRequestReceiver answers a PIN pairing request only for a supported patch. Each
 * request goes as an ordered broadcast to the registered receiver, and the main looper is idled so
 * the receiver runs before the shadow device's PIN is read. The expected PIN is the code that
 * BleCrypto derives from the device name.
 */
package com.brirotro.sdk.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.ble2.BleCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PairRequestReceiverTest {

    private BluetoothDevice pair(Application app, String mac, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        Intent intent = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN);
        // Sent as an ordered broadcast with no permission; the idle below delivers it before the
        // device is returned.
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
        return device;
    }

    @Test
    public void answersPinOfSupportedPatchOnly() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new PairRequestReceiver(), new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));

        BluetoothDevice patch = pair(app, "AA:BB:CC:DD:EE:07", "ECGRec_0007");
        assertArrayEquals(BleCrypto.deriveCode("ECGRec_0007").getBytes(), shadowOf(patch).getPin());

        BluetoothDevice other = pair(app, "AA:BB:CC:DD:EE:08", "Headset");
        // A name not recognised as a patch gets no PIN at all, so the shadow reports null.
        assertNull(shadowOf(other).getPin());
    }
}

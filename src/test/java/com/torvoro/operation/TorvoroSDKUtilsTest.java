/*
 * Tests the Torvoro layer: the key check in TorvoroSDKUtils, the scan and cache-transfer paths of
 * BleConnectionService, gzip handling, and step-count decoding in Program. A dynamic proxy stands
 * in for a hand-written TorvoroCallback. It records each call as its name plus arguments, and the
 * tests search that list. The service is built through Robolectric and driven directly, after
 * PatchLink.phone() has prepared the Bluetooth environment.
 */
package com.torvoro.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import app.ble.device.PatchLink;
import org.robolectric.RuntimeEnvironment;

import com.brirotro.sdk.DataReceiveListener;
import com.torvoro.data.TorvoroUserInfo;
import com.torvoro.service.BleConnectionService;
import com.torvoro.utils.Program;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TorvoroSDKUtilsTest {

    /** A callback that notes each call with its arguments. */
    private static TorvoroCallback recording(List<String> calls) {
        return (TorvoroCallback) Proxy.newProxyInstance(TorvoroSDKUtilsTest.class.getClassLoader(),
                new Class<?>[]{TorvoroCallback.class}, (proxy, method, args) -> {
                    // For example, a call with argument 3 is recorded as getBleState[3]; calls
                    // with no arguments get null args and are recorded by name alone.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Returning null works for void methods; a proxied method with a primitive
                    // return type would throw instead.
                    return null;
                });
    }

    @Test
    public void placeholderKeysAreRefusedAndNothingStarts() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        TorvoroSDKUtils.getInstance().setContext(app, "YOUR_TORVORO_APP_KEY", "YOUR_TORVORO_APP_SECRET",
                new TorvoroInitCallback() {
                    @Override
                    public void initResult(boolean success, String message) {
                        results.add(success + " " + message);
                    }
                });
        // The failed local key check must come back through the callback given to setContext.
        TorvoroSDKUtils.getInstance().init(null);

        assertEquals("[false LOCAL CHECK FAIL]", results.toString());
        // No service connection is bound once the check has failed.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void serviceBehindTheCheckStartsAScanForTheWearer() throws Exception {
        List<String> calls = new ArrayList<>();
        TorvoroCallback callback = recording(calls);
        // a phone with BLE, storage mounted and the permissions granted
        PatchLink.phone();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BleConnectionService service = Robolectric.buildService(BleConnectionService.class).create().get();
        service.setCallback(callback);
        service.setUserInfo(new TorvoroUserInfo("13800000000", 1, 70, 175, "1990-01-01", "nick", "name"));
        service.startScan();

        // Using calls.toString() as the message shows every recorded call if this check fails.
        assertTrue(calls.toString(), calls.contains("getBleState[3]"));
        // the BLE scan really starts
        for (int i = 0; i < 1000 && shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void unzippingAFileWithoutTheEdxExtensionKeepsTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.gz");
        // The content is real gzip data, so an unchanged length shows that the name alone kept
        // unzipFile from rewriting the file.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeInt(Integer.MAX_VALUE);
            out.writeInt(Integer.MAX_VALUE);
            out.writeLong(1000L);
            out.writeInt(7);
        }
        long length = file.length();

        TorvoroSDKUtils.getInstance().unzipFile(file);

        assertEquals(length, file.length());
    }

    @Test
    public void aCacheTransferOpensNoFillMinuteAndAGrowingBlockCountRestartsItsProgress() throws Exception {
        List<String> calls = new ArrayList<>();
        TorvoroCallback callback = recording(calls);
        PatchLink.phone();
        BleConnectionService service = Robolectric.buildService(BleConnectionService.class).create().get();
        service.setCallback(callback);
        service.setMac("AA:BB:CC:DD:EE:09");
        service.setUserInfo(new TorvoroUserInfo("13800000009", 1, 70, 175, "1990-01-01", "nick", "name"));
        // dataReceiveListener is private, so reflection is used to feed flash-status changes
        // straight in.
        Field field = BleConnectionService.class.getDeclaredField("dataReceiveListener");
        field.setAccessible(true);
        DataReceiveListener listener = (DataReceiveListener) field.get(service);

        // the patch reports 40 cached blocks still to send, then 50 as it records more
        listener.onFlashStatusChange(null, 40);
        // A count of 50 above the 40 already reported should restart progress at 0 of 50.
        listener.onFlashStatusChange(null, 50);

        assertTrue(calls.toString(), calls.contains("localTransProgress[50, 0]"));
        // no minute of fill is written before any cached data has arrived
        File stored = new File(Program.getDataPathByUid("13800000009"));
        // Waits up to about 1 s for any stray background write before requiring that the data
        // directory still does not exist.
        for (int i = 0; i < 100 && !stored.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(Arrays.toString(stored.list()), stored.exists());
    }

    @Test
    public void aStepCountAbove32767IsReadWhole() {
        byte[] frame = new byte[12];
        // Byte 10 is the high byte and byte 11 the low: 0x9C40 is 40000, which read as a signed
        // 16-bit value would be -25536.
        frame[10] = (byte) 0x9C;
        frame[11] = 0x40;

        assertEquals(40000, Program.getStepCountData(frame)[0]);
    }
}

/*
 * Simulates a phone and one BLE patch for Robolectric tests. phone initialises VitalClient and
 * sets up permissions, the BLE feature, storage, GPS and an enabled adapter. connect starts a
 * DeviceHub connection and completes it on the shadow GATT. answer then polls for each newly
 * written frame and feeds the replies of a function such as patch back as notifications, while
 * await advances the main looper step by step until a condition holds. Frames are FF FE, a body
 * and a two-byte sum, as built by frame.
 */
package app.ble.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.model.Device;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Test side of a BLE link: a phone with BLE on and one peripheral answering through Robolectric's GATT shadow. */
public class PatchLink {
    /**
     * Client characteristic configuration descriptor UUID; every characteristic built by service
     * carries one, so enabling notifications has a descriptor to write.
     */
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static Application phone() throws Exception {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        Application app = (Application) VitalClient.getInstance().getAppContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Uses reflection to set the static runtimeChecker in the SDK checker's holder to null,
        // discarding any instance held from earlier use.
        Field checker = Class.forName("com.brirotro.sdk.common.ble.BleRuntimeChecker$InternalSingleInstance")
                .getDeclaredField("runtimeChecker");
        checker.setAccessible(true);
        checker.set(null, null);
        return app;
    }

    /**
     * Builds a primary service in which each characteristic allows notify, write and read and
     * carries a CCC descriptor.
     */
    public static BluetoothGattService service(UUID service, UUID... characteristics) {
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : characteristics) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_WRITE
                            | BluetoothGattCharacteristic.PERMISSION_READ);
            c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(c);
        }
        return s;
    }

    /** Connects through DeviceHub and brings the link up (ACL up, services found); returns the GATT client. */
    public static BluetoothGatt connect(Application app, Device device, BluetoothConnectListener listener,
                                        BluetoothGattService... services) throws Exception {
        BluetoothDevice peripheral = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getId());
        shadowOf(peripheral).setName(device.getName());
        DeviceHub.getInstance().connect(device, new BleConnectOptions.Builder().build(), listener);
        // The GATT client exists only once the hub has opened one on the peripheral, which can
        // happen on a later looper turn.
        await(() -> !shadowOf(peripheral).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(peripheral).getBluetoothGatts().get(0);
        // Services are made discoverable before the connection is reported, so discovery started
        // after it finds them.
        for (BluetoothGattService s : services) {
            shadowOf(gatt).addDiscoverableService(s);
        }
        for (BluetoothGattService s : services) {
            // Allows setCharacteristicNotification to succeed for each characteristic.
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                shadowOf(gatt).allowCharacteristicNotification(c);
            }
        }
        // The connection is reported on the GATT callback, in the BluetoothManager's connected
        // list and as an ACL broadcast, so checks made through any of these see the link up.
        shadowOf(gatt).notifyConnection(device.getId());
        shadowOf(app.getSystemService(BluetoothManager.class)).addDevice(BluetoothProfile.GATT,
                BluetoothProfile.STATE_CONNECTED, peripheral);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, peripheral));
        return gatt;
    }

    /** Notifies bytes from the peripheral on a characteristic. */
    public static void notify(BluetoothGatt gatt, UUID service, UUID characteristic, byte[] data) {
        // a copy of the characteristic, as the stack hands each notification: the phone's own writes keep their value
        BluetoothGattCharacteristic held = gatt.getService(service).getCharacteristic(characteristic);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(characteristic, held.getProperties(), held.getPermissions());
        // Attaching the copy to a new service gives the characteristic a parent service for any
        // code that reads it.
        new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY).addCharacteristic(c);
        c.setValue(data);
        // The code under test's callback is called directly, on the calling thread.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
    }

    /** The device-info service of a VV330 patch, as a GATT server would hold it. */
    public static BluetoothGattService patchInfo() {
        BluetoothGattService info = service(BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.MANUFACTURER_NAME_UUID, BleUuids.FIRMWARE_REVISION_UUID, BleUuids.HARDWARE_REVISION_UUID);
        // The manufacturer name holds semicolon-separated key=value pairs; the setup test expects
        // a sampling frequency of 250 taken from them.
        info.getCharacteristic(BleUuids.MANUFACTURER_NAME_UUID)
                .setValue("model=VV330;ecgSamplingFrequency=250;magnification=1;hasHR=true");
        info.getCharacteristic(BleUuids.FIRMWARE_REVISION_UUID).setValue("1.5.0.0002");
        info.getCharacteristic(BleUuids.HARDWARE_REVISION_UUID).setValue("3.0");
        return info;
    }

    /** A frame FF FE body... with its two-byte big-endian sum. */
    public static byte[] frame(int... body) {
        byte[] data = new byte[body.length + 4];
        // The sum includes the two header bytes; for example, frame(0x0a, 0x36, 0) sums
        // 0xFF+0xFE+0x0A+0x36 = 0x23D and ends 02 3D.
        int sum = 0xFF + 0xFE;
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xFE;
        for (int i = 0; i < body.length; i++) {
            data[i + 2] = (byte) body[i];
            sum += body[i] & 0xFF;
        }
        data[data.length - 2] = (byte) (sum >> 8);
        data[data.length - 1] = (byte) sum;
        return data;
    }

    /** Plays the peripheral until done: every new frame the phone writes gets the answers the function gives. */
    public static boolean answer(BluetoothGatt gatt, UUID service, UUID notify, java.util.function.Function<byte[], byte[][]> device,
                                 java.util.List<byte[]> written, BooleanSupplier done) throws InterruptedException {
        // Holds the frame already handled, starting with the last entry of written, so a frame
        // left from an earlier call is not answered again; frames are compared by reference.
        byte[][] last = {written.isEmpty() ? null : written.get(written.size() - 1)};
        return await(() -> {
            // The shadow exposes only the latest written value, so this relies on the phone
            // writing one frame and waiting for its answer before it writes the next.
            byte[] w = shadowOf(gatt).getLatestWrittenBytes();
            if (w != null && w != last[0]) {
                last[0] = w;
                written.add(w);
                for (byte[] reply : device.apply(w)) {
                    notify(gatt, service, notify, reply);
                }
            }
            return done.getAsBoolean();
        });
    }

    /** An ECG patch (VV330): serial SN0042, idle and not charging, acking every setting. */
    public static byte[][] patch(byte[] w) {
        // Anything shorter than five bytes, or not starting with 0xFF, gets no reply.
        if (w.length < 5 || (w[0] & 0xFF) != 0xFF) {
            return new byte[0][];
        }
        switch (w[2]) {
            case 0x0e:
                return new byte[][]{frame(0x0e, 'S', 'N', '0', '0', '4', '2', 0)};
            case 0x36:
                // 0x36 gets an ack plus a second, unframed reply beginning 0x37, from which the
                // setup test expects a battery level of 80.
                return new byte[][]{frame(0x0a, 0x36, 0), {0x37, 0, 2, 80, 0x0f, (byte) 0xa0, 0}};
            case 0x03:
                // 0x03 is acked with 0x07 in the opcode's place.
                return new byte[][]{frame(0x0a, 0x07, 0)};
            default:
                // Every other opcode gets an 0x0a frame that echoes it.
                return new byte[][]{frame(0x0a, w[2], 0)};
        }
    }

    /** Runs the main looper 25 ms a step (letting worker threads run) until the condition holds or 75 s pass. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // Each step also sleeps 5 ms of real time, so a wait that never succeeds spends about 15 s
        // of wall clock.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Checks once more, so a condition met on the last step is still reported as true.
        return done.getAsBoolean();
    }
}

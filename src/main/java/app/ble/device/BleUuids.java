/*
 * Fixed GATT identifiers: a service with notify and write characteristics for data, plus the
 * device-information service and three of its text characteristics.
 */
package app.ble.device;

import java.util.UUID;

public class BleUuids {

    /**
     * The three data UUIDs share one base and differ only in the last digits of their first group.
     */
    public static final UUID DATA_SERVICE_UUID = UUID.fromString("2344c100-7994-1cca-b98b-00ffd0b3ca8a");
    public static final UUID DATA_NOTIFY_UUID = UUID.fromString("2344c101-7994-1cca-b98b-00ffd0b3ca8a");
    public static final UUID DATA_WRITE_UUID = UUID.fromString("2344c102-7994-1cca-b98b-00ffd0b3ca8a");

    /**
     * This and the three below use the standard Bluetooth base-UUID form,
     * 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID DEVICE_INFO_SERVICE_UUID =
            UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID HARDWARE_REVISION_UUID =
            UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_REVISION_UUID =
            UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID MANUFACTURER_NAME_UUID =
            UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
}

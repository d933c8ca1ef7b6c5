/*
 * Describes one step of a device's BLE connection as a plain mutable object holding the device,
 * its connect options and a type string naming the step. Each static factory fills these three
 * base fields through the constructor. Only disconnecting and disconnected also set active, and
 * only error sets code and msg. On every other event those fields keep their defaults: false, 0
 * and null. Events are told apart only by comparing their type strings.
 */
package app.scan.event;

import android.bluetooth.BluetoothDevice;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * Connection event of a device, posted on the event bus; type names the step (e.g.
 * "ON_DISCONNECTED"). The static methods build one event per step.
 */
public class ConnectEventFactory {

    public BluetoothDevice device;
    public String type;
    public BleConnectOptions options;
    /** For ON_DISCONNECTING / ON_DISCONNECTED: the disconnect was asked for. */
    public boolean active;
    /** For ON_ERROR. */
    public int code;
    /**
     * Readable text of an ON_ERROR event; it stays null on every other type.
     */
    public String msg;

    /**
     * Leaves active false, code 0 and msg null; the step-specific factories below set them after
     * construction.
     */
    public ConnectEventFactory(BluetoothDevice device, String type, BleConnectOptions options) {
        this.device = device;
        this.type = type;
        this.options = options;
    }

    public static ConnectEventFactory connected(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_CONNECTED", options);
    }

    public static ConnectEventFactory connecting(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_CONNECTING", options);
    }

    public static ConnectEventFactory deviceReady(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_DEVICE_READY", options);
    }

    public static ConnectEventFactory enableNotify(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_ENABLE_NOTIFY", options);
    }

    /**
     * resume and createResumeEvent build identical events, both typed ON_RESUME, so a listener
     * cannot tell which factory produced one.
     */
    public static ConnectEventFactory resume(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_RESUME", options);
    }

    public static ConnectEventFactory retryConnect(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_RETRY_CONNECT", options);
    }

    public static ConnectEventFactory serviceReady(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_SERVICE_READY", options);
    }

    public static ConnectEventFactory start(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_START", options);
    }

    public static ConnectEventFactory tryReconnect(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_TRY_RECONNECT", options);
    }

    public static ConnectEventFactory tryRescanning(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_TRY_RESCANNING", options);
    }

    public static ConnectEventFactory createResumeEvent(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_RESUME", options);
    }

    /**
     * Scan start and stop share this event class with the connection steps and differ from them
     * only by their type string.
     */
    public static ConnectEventFactory createScanStartEvent(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_SCAN_START", options);
    }

    public static ConnectEventFactory createScanStopEvent(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEventFactory(device, "ON_SCAN_STOP", options);
    }

    /**
     * Sets active after construction, since the constructor takes only the three base fields;
     * disconnected below does the same.
     */
    public static ConnectEventFactory disconnecting(BluetoothDevice device, boolean active, BleConnectOptions options) {
        ConnectEventFactory event = new ConnectEventFactory(device, "ON_DISCONNECTING", options);
        event.active = active;
        return event;
    }

    public static ConnectEventFactory disconnected(BluetoothDevice device, boolean active, BleConnectOptions options) {
        ConnectEventFactory event = new ConnectEventFactory(device, "ON_DISCONNECTED", options);
        event.active = active;
        return event;
    }

    /**
     * Stores code and msg unchanged; no other factory here writes them, so they are set only on
     * events built by this method.
     */
    public static ConnectEventFactory error(BluetoothDevice device, int code, String msg, BleConnectOptions options) {
        ConnectEventFactory event = new ConnectEventFactory(device, "ON_ERROR", options);
        event.code = code;
        event.msg = msg;
        return event;
    }
}

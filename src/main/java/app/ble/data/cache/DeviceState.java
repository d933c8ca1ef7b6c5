package app.ble.data.cache;

/**
 * State of the current watch session; reset() starts a fresh one.
 */
public final class DeviceState {

    private static final DeviceState INSTANCE = new DeviceState();

    private DeviceState() {
    }

    public static DeviceState getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}

package app.ble.device.model;

import java.io.Serializable;

/**
 * Device settings sent to the watch.
 */
public class DeviceConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

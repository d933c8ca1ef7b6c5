package app.ble.device.model;

import java.io.Serializable;

/**
 * Unit settings sent to the watch.
 */
public class UnitConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

package app.ble.device.model;

import java.io.Serializable;

/**
 * Switch settings sent to the watch.
 */
public class SwitchConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

package app.ble.device.model;

import java.io.Serializable;

/**
 * Display settings sent to the watch.
 */
public class DisplayConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

package app.ble.device.model;

import java.io.Serializable;

/**
 * Screen settings sent to the watch.
 */
public class ScreenConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

package app.ble.device.model;

import java.io.Serializable;

/**
 * Feature switches sent to the watch.
 */
public class FeatureConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

package app.device.model;

import java.io.Serializable;

/**
 * Data record reported by the watch to DataNotifier's listeners.
 */
public class DeviceData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public byte[] data;
}

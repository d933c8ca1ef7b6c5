package app.ble;

import java.io.Serializable;

/**
 * A watch found by a scan or kept for reconnection.
 */
public class BleDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String address;
    public int rssi;

    /** What the scan and connection listeners are told about a watch. */
    public static class Info implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public String address;
        public int rssi;
    }
}

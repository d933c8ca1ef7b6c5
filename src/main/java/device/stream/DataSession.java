/*
 * Keeps the device and listener a stream was built with, plus a timestamp, and receives the data,
 * reset and release calls that DeviceStream forwards to it.
 */
package device.stream;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

public class DataSession {

    private DataReceiveListener listener;
    private Device device;
    /**
     * Public, so callers can write it directly as well as through setTimestamp.
     */
    public long timestamp;

    public DataSession(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void onData(byte[] data) {

    }

    public void reset() {

    }

    public void release() {

    }
}

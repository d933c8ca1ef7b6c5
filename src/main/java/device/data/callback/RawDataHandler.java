/*
 * Interface for handling a device's raw bytes with a listener; destroy does nothing by default.
 */
package device.data.callback;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

public interface RawDataHandler {
    void handleRawData(Device device, byte[] rawData, DataReceiveListener listener);

    default void destroy() {
    }
}

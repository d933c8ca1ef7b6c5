/*
 * Wraps one device and listener in a DataSession and acts as a BatteryParser whose status bytes go
 * straight to that session. The constructor registers the object with the SDK event bus. close
 * resets the session before unregistering, so close is the call that ends the event subscription.
 */
package device.stream;

import device.data.callback.BatteryParser;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;

public class DeviceStream implements BatteryParser {

    private DataReceiveListener listener;
    private Device device;
    public DataSession session;

    public DeviceStream(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;

        session = new DataSession(device, listener);

        EventBusHelper.register(this);
    }

    public void setTimestamp(long timestamp) {
        this.session.setTimestamp(timestamp);
    }

    @Subscribe
    public void onEvent(Object event) {

    }

    @Override
    public void processStatus(byte[] data) {
        this.session.onData(data);
    }

    public void flush() {
        // flush releases the session but keeps both the bus registration and the same session
        // object.
        this.session.release();
    }

    public void close() {
        this.session.reset();
        EventBusHelper.unregister(this);
    }

}

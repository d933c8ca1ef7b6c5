/*
 * A device master that adds no behaviour of its own and inherits everything, including
 * construction, from Bp5sDeviceMaster.
 */
package app.ble.device;

import android.content.Context;

import com.brirotro.sdk.model.Device;

public class Bp5cDeviceMaster extends Bp5sDeviceMaster {

    private static final String TAG = "DeviceMaster_BP5C";

    public Bp5cDeviceMaster(Context context, DeviceHub client, Device device) {
        super(context, client, device);
    }

}

package com.brirotro.sdk.dataparser.vv330;

import com.brirotro.sdk.model.Device;

/**
 * Stream state of a VV330 patch, as its enable/disable stream commands set it.
 */
public class ReceiveDataParser_VV330 {

    public static final String KEY_STREAM_ENABLED = "streamEnabled";

    /**
     * Records on the device whether it streams live data.
     */
    public static void setStreamEnabled(Device device, boolean enabled) {
        if (device != null && device.getExtras() != null) {
            device.getExtras().put(KEY_STREAM_ENABLED, enabled);
        }
    }
}

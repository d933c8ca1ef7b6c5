package com.brirotro.sdk.common.ble.connect.event;

/**
 * A firmware update of a device started or ended: event is OTA_START, OTA_COMPLETE, OTA_CANCEL or OTA_ERROR.
 */
public class OTAEvent {

    public String mac;
    public String event;

    public OTAEvent(String mac, String event) {
        this.mac = mac;
        this.event = event;
    }
}

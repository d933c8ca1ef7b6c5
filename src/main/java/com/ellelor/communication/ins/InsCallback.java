package com.ellelor.communication.ins;

/**
 * Receives the wristband's notifications as JSON, tagged with the device and the action name.
 */
public interface InsCallback {
    void onNotify(String deviceId, String deviceName, String action, String json);
}

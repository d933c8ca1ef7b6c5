package com.ellelor.communication.manager;

import java.util.Map;

/**
 * Stand-in for the blood-pressure cuff vendor SDK's client callback (outside code no registry
 * serves): the events the manager reports to a registered client.
 */
public abstract class iHealthDevicesCallback {

    public void onDeviceConnectionStateChange(String mac, String deviceType, int status, int errorId, Map manufacturerData) {
    }

    public void onScanDevice(String mac, String deviceType, int rssi, Map manufacturerData) {
    }

    public void onScanFinish() {
    }

    public void onScanError(String deviceType, long remainTime) {
    }

    public void onDeviceNotify(String mac, String deviceType, String action, String message) {
    }

    public void onUserStatus(String username, int userStatus) {
    }
}

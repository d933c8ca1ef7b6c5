package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;

import java.util.Map;

/**
 * Receives the data a device sends. The map passed to {@link #onReceiveData} holds the
 * {@link com.brirotro.sdk.model.SampleData} (or an event) under "data"; the one passed to
 * {@link #onBatteryChange} holds the {@link com.brirotro.sdk.model.BatteryInfo} under "data".
 */
public interface DataReceiveListener {

    default void onReceiveData(Device device, Map<String, Object> data) {
    }

    default void onBatteryChange(Device device, Map<String, Object> data) {
    }

    default void onDeviceInfoUpdate(Device device, Map<String, Object> data) {
    }

    default void onLeadStatusChange(Device device, boolean isLeadOn) {
    }

    default void onFlashStatusChange(Device device, int status) {
    }

    default void onFlashUploadFinish(Device device) {
    }
}

/*
 * Callbacks for a firmware update on one device, from start and DFU start through progress to
 * completion, error or cancel; all of them default to doing nothing.
 */
package com.brirotro.sdk.ble.ota;

import com.brirotro.sdk.model.Device;

public interface OTAListener {
    default void onStart(Device device) {
    }

    default void onDfuStart(Device device) {
    }

    default void onProgressChanged(Device device, int progress) {
    }

    default void onComplete(Device device) {
    }

    default void onError(Device device, int errorCode, String errorMsg) {
    }

    default void onCancel(Device device, String errorMsg) {
    }
}

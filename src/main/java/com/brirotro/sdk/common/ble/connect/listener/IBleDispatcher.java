package com.brirotro.sdk.common.ble.connect.listener;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;

/**
 * Runs GATT requests one at a time; told when each one ends.
 */
public interface IBleDispatcher {
    void onRequestFinish(BaseIORequest request);
}

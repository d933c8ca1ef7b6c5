/*
 * Scan callbacks with empty default bodies, so implementers override only the events they need:
 * start, each result, stop and error.
 */
package com.brirotro.sdk.common.ble.scan;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.listener.BleListener;

public interface BleScanListener extends BleListener {

    default void onStart() {

    }

    default void onScanResult(ScanResult scanResult) {

    }

    default void onStop() {

    }

    default void onError(int code, String message) {

    }
}

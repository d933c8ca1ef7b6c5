package com.brirotro.sdk.common.ble.scan;

/**
 * Starts and stops BLE scans.
 */
public interface IScanOperation {
    void startScan(ScanOptions options, BleScanListener listener);

    void stopScanning(BleScanListener listener);
}

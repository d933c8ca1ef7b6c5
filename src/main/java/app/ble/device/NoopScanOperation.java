/*
 * Implements IScanOperation with empty methods, so starting or stopping a scan through it has no
 * effect and never calls the listener.
 */
package app.ble.device;

import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.IScanOperation;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

public class NoopScanOperation implements IScanOperation {

    @Override
    public void startScan(ScanOptions scanOption, BleScanListener listener) {
    }

    @Override
    public void stopScanning(BleScanListener listener) {
    }
}

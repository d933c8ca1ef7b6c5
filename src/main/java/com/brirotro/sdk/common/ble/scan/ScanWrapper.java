package com.brirotro.sdk.common.ble.scan;

/**
 * A scan's options with the listener it reports to.
 */
public class ScanWrapper {
    public ScanOptions options;
    public BleScanListener listener;
}

package com.brirotro.sdk.demo.repository.device;

import com.brirotro.sdk.model.Device;

/**
 * A device found by a scan.
 */
public class ScanEvent {
    public Device device;
}

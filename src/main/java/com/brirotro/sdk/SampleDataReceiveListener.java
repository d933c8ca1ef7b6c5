package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

/**
 * Receives each decoded sample of a device, live or from its flash.
 */
public interface SampleDataReceiveListener {

    void onReceiveSampleData(Device device, boolean isFlash, SampleData sampleData);
}

/*
 * Defines the callbacks a device-specific handler gets for incoming Bluetooth bytes. Only
 * handleData must be implemented; every other hook does nothing by default, so each handler
 * overrides just the ones its device uses, and getBatteryInfo returns null unless overridden.
 */
package app.vital.ble;

import app.ble.device.DeviceMaster;

import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Profile;

public interface BleDataHandler {

    void handleData(DeviceMaster deviceMaster, RealCommand command, byte[] btValues);

    default void handleRaw(byte[] btValues) {
    }

    default void setEnabled(boolean enabled) {
        // no-op by default
    }

    default void destroy() {
        // no-op by default
    }

    default void reset() {
    }

    default void setParameter(String name, String value) {
    }

    default void setProfile(Profile profile) {
    }

    default BatteryInfo getBatteryInfo(byte cpuStatus, byte batStatus, byte[] value) {
        return null;
    }

    default void setDelay(long delayTime) {
    }

    default void setWindow(long startTime, long endTime, long sampleRate) {
    }

}

/*
 * Battery callback interface in which every method defaults to doing nothing, and parseBattery to
 * returning null.
 */
package device.data.callback;

import com.brirotro.sdk.model.BatteryInfo;

public interface BatteryParser {
    default void processData(byte[] data) {
    }

    default void reset() {
    }

    default BatteryInfo parseBattery(byte battStatus, byte battLevel, byte[] battery) {
        return null;
    }

    default void processStatus(byte[] data) {
    }
}

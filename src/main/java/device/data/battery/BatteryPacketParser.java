/*
 * Interface for handlers that turn raw battery packets into BatteryInfo; reset and destroy do
 * nothing by default.
 */
package device.data.battery;

import com.brirotro.sdk.model.BatteryInfo;

public interface BatteryPacketParser {
    void processData(byte[] packet);

    default void reset() {
    }

    default void destroy() {
    }

    BatteryInfo parseBattery(byte battStatus, byte battLevel, byte[] battery);
}

package wear.ble.sdk;

/**
 * Stand-in for the wristband vendor SDK's settings cache (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class BleSettings {

    private static wear.ble.sdk.device.model.UnitInfo unitInfo;

    /**
     * @return the units last read from the wristband, or null when none was read
     */
    public static wear.ble.sdk.device.model.UnitInfo getUnitInfo() {
        return unitInfo;
    }
}

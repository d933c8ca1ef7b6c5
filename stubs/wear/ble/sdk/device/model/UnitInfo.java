package wear.ble.sdk.device.model;

/**
 * Stand-in for the wristband vendor SDK's unit settings (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class UnitInfo {
    public int distanceUnit;
    public int weightUnit;
    public int temperatureUnit;
    public int stepUnit;
    public int calorieUnit;
    public int heartRateUnit;
    public int heightUnit;
    public int timeUnit;
}

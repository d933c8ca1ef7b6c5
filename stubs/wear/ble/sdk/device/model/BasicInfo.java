package wear.ble.sdk.device.model;

/**
 * Stand-in for the wristband vendor SDK's BasicInfo record (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class BasicInfo {
}

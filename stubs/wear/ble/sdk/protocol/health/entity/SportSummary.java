package wear.ble.sdk.protocol.health.entity;

/**
 * Stand-in for the wristband vendor SDK's SportSummary health record (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class SportSummary {
}

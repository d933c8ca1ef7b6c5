package wear.ble.sdk.protocol.health.entity;

/**
 * Stand-in for the wristband vendor SDK's SleepSummary health record (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class SleepSummary {
}

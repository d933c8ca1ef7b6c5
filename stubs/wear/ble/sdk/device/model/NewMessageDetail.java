package wear.ble.sdk.device.model;

/**
 * Stand-in for the wristband vendor SDK's new-message notice (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class NewMessageDetail {
    /** 1 call, 2 text, 3 other app message */
    public int type;
    public String sender;
    public String title;
    public String content;
}

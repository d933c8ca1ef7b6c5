package app.ble.device.model;

import java.io.Serializable;

/**
 * Reminder settings sent to the watch.
 */
public class ReminderConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

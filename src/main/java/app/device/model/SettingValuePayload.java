package app.device.model;

import java.io.Serializable;

/**
 * Payload of setting code 126 (blood pressure adjust), read from the watch's JSON by Gson.
 */
public class SettingValuePayload implements Serializable {
    private static final long serialVersionUID = 1L;

    public Value value;

    public Value getValue() {
        return value;
    }

    public static class Value implements Serializable {
        private static final long serialVersionUID = 1L;

        public int systolic;
        public int diastolic;
    }
}

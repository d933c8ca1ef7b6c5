package com.brirotro.sdk.data;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import java.util.HashMap;
import java.util.Map;

/**
 * The JSON forms of a sample: {@link DataFormated} keeps everything (and can be read back into a
 * sample); the DataFormatedNet* forms are what the upload sends for each kind of device.
 */
public class DataJsonConverter {

    /**
     * A whole sample.
     */
    public static class DataFormated {
        public String deviceID;
        public String deviceName;
        public String deviceSN;
        public DeviceModel deviceModel;
        public long time;
        public Map<String, Object> data = new HashMap<>();

        public DataFormated() {
        }

        public DataFormated(SampleData sample) {
            deviceID = sample.deviceID;
            deviceName = sample.deviceName;
            deviceSN = sample.deviceSN;
            deviceModel = sample.deviceModel;
            time = sample.time;
            if (sample.extras != null) data.putAll(sample.extras);
        }
    }

    /**
     * Upload form of an ECG patch sample: device, time and the data map.
     */
    public static class DataFormatedNet {
        public String deviceId;
        public String deviceName;
        public String deviceSN;
        public String deviceType;
        public long recordTime;
        public Map<String, Object> data = new HashMap<>();

        public DataFormatedNet(SampleData sample) {
            deviceId = sample.deviceID;
            deviceName = sample.deviceName;
            deviceSN = sample.deviceSN;
            deviceType = sample.deviceModel == null ? null : sample.deviceModel.name();
            recordTime = sample.time;
            if (sample.extras != null) data.putAll(sample.extras);
        }
    }

    /** Upload form of a blood-pressure reading. */
    public static class DataFormatedNetBPRaw extends DataFormatedNet {
        public DataFormatedNetBPRaw(SampleData sample) {
            super(sample);
        }
    }

    /** Upload form of an oximeter reading. */
    public static class DataFormatedNetSpO2 extends DataFormatedNet {
        public DataFormatedNetSpO2(SampleData sample) {
            super(sample);
        }
    }

    /** Upload form of a temperature reading. */
    public static class DataFormatedNetTemp extends DataFormatedNet {
        public DataFormatedNetTemp(SampleData sample) {
            super(sample);
        }
    }
}

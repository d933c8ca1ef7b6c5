package app.device.command;

/**
 * Watch command core. The watch protocol engine is phone-side code that is not in this
 * project: this stand-in keeps the watch's reported state, and routes the watch's events and data
 * (onEvent/onData, called by whatever link delivers them) to the dispatcher that supports the code.
 * With no watch link, sends answer -1 (not sent) and the state getters answer 0.
 */
public final class DeviceCommand {

    /** Result of a send when no watch link is attached. */
    public static final int NOT_SENT = -1;

    private static volatile boolean deviceReady;

    private DeviceCommand() {
    }

    /** Routes one event from the watch to the first dispatcher that supports its type. */
    public static void onEvent(int eventType, int errorCode, int messageletId) {
        if (BatteryStatusDispatcher.supports(eventType)) {
            BatteryStatusDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (BooleanStatusDispatcher.supports(eventType)) {
            BooleanStatusDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (DeviceInfoDispatcher.supports(eventType)) {
            DeviceInfoDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (DeviceParamDispatcher.supports(eventType)) {
            DeviceParamDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (HealthSettingDispatcher.supports(eventType)) {
            HealthSettingDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (MediaControlDispatcher.supports(eventType)) {
            MediaControlDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (ReportDispatcher.supports(eventType)) {
            ReportDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (SettingDispatcher.supports(eventType)) {
            SettingDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else if (StateCommandDispatcher.supports(eventType)) {
            StateCommandDispatcher.handleEvent(eventType, errorCode, messageletId);
        } else {
            NoOpDispatcher.handleEvent(eventType, errorCode, messageletId);
        }
    }

    /** Routes one data payload from the watch to the first dispatcher that supports its type. */
    public static void onData(int dataType, byte[] data, int messageletId) {
        if (BatteryStatusDispatcher.supports(dataType)) {
            BatteryStatusDispatcher.handleData(dataType, data, messageletId);
        } else if (BooleanStatusDispatcher.supports(dataType)) {
            BooleanStatusDispatcher.handleData(dataType, data, messageletId);
        } else if (DeviceInfoDispatcher.supports(dataType)) {
            DeviceInfoDispatcher.handleData(dataType, data, messageletId);
        } else if (DeviceParamDispatcher.supports(dataType)) {
            DeviceParamDispatcher.handleData(dataType, data, messageletId);
        } else if (HealthSettingDispatcher.supports(dataType)) {
            HealthSettingDispatcher.handleData(dataType, data, messageletId);
        } else if (MediaControlDispatcher.supports(dataType)) {
            MediaControlDispatcher.handleData(dataType, data, messageletId);
        } else if (ReportDispatcher.supports(dataType)) {
            ReportDispatcher.handleData(dataType, data, messageletId);
        } else if (SettingDispatcher.supports(dataType)) {
            SettingDispatcher.handleData(dataType, data, messageletId);
        } else if (StateCommandDispatcher.supports(dataType)) {
            StateCommandDispatcher.handleData(dataType, data, messageletId);
        } else {
            NoOpDispatcher.handleData(dataType, data, messageletId);
        }
    }

    /** Called by the watch link when it attaches or drops. */
    public static void setDeviceReady(boolean ready) {
        deviceReady = ready;
    }

    public static int getGpsState() {
        return 0;
    }

    public static int getGpsInfo(int type) {
        return deviceReady ? 0 : NOT_SENT;
    }

    public static int sendData(byte[] data, int type) {
        return NOT_SENT;
    }

    public static int parseGpsData(byte[] data, int length) {
        return NOT_SENT;
    }

    public static int sendCommand(int group, int code) {
        return NOT_SENT;
    }

    public static int getDeviceStatus() {
        return 0;
    }

    public static int getDeviceSignal() {
        return 0;
    }

    public static int getDeviceCount() {
        return 0;
    }

    public static int getDeviceMode() {
        return 0;
    }

    public static boolean isDeviceReady() {
        return deviceReady;
    }
}

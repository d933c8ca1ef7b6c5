/*
 * Value object for scanner notifications. Each static factory builds one kind of event and sets
 * only the fields that kind uses: device is set only for scan results, and code and msg only for
 * errors, so the rest stay null or 0.
 */
package app.vital.core.ble.scan;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScanEvent {
    public static final String EVENT_SCAN_RESULT = "ON_SCAN_RESULT";
    public static final String EVENT_START = "ON_START";
    public static final String EVENT_STOP = "ON_STOP";
    public static final String EVENT_ERROR = "ON_ERROR";
    public ScanResult device;
    /**
     * Holds one of the four EVENT_ constants, which is how a receiver tells the kinds apart.
     */
    public String event;
    /**
     * Code is 0 for events that are not errors, and ofError may also be passed 0, so check event
     * rather than code to detect an error.
     */
    public int code;
    public String msg;

    public static ScanEvent ofScanResult(ScanResult scanResult) {
        ScanEvent event = new ScanEvent();
        event.device = scanResult;
        event.event = EVENT_SCAN_RESULT;
        return event;
    }

    public static ScanEvent ofStart() {
        ScanEvent event = new ScanEvent();
        event.event = EVENT_START;
        return event;
    }


    public static ScanEvent ofStop() {
        ScanEvent event = new ScanEvent();
        event.event = EVENT_STOP;
        return event;
    }

    public static ScanEvent ofError(int code, String msg) {
        ScanEvent event = new ScanEvent();
        event.event = EVENT_ERROR;
        event.code = code;
        event.msg = msg;
        return event;
    }

    @Override
    public String toString() {
        return "ScanEvent{" +
                "device=" + device +
                ", event='" + event + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

}

/*
 * Turns a device's reply to event types 400 and 401 into one success or error callback on
 * OperationNotifier. Data packets for these types are ignored.
 */
package app.device.command;

import app.listener.OperationNotifier;
import app.listener.OperationNotifier.OperationError;

public final class BatteryStatusDispatcher {
    public static boolean supports(int eventType) {
        return eventType == 400 || eventType == 401;
    }

    public static void handleEvent(int eventType, int errorCode, int messageletId) {
        if (errorCode == 0) {
            OperationNotifier.notifyOperationSuccess();
        } else {
            // Error codes 1 to 3 map to specific errors; any other non-zero code, negative ones
            // included, becomes PARA_OTHER.
            OperationError error;
            if (errorCode == 1) {
                error = OperationError.LOW_BATTERY;
            } else if (errorCode == 2) {
                error = OperationError.DEVICE_NOT_SUPPORT;
            } else if (errorCode == 3) {
                error = OperationError.PARA_ERROR;
            } else {
                error = OperationError.PARA_OTHER;
            }
            OperationNotifier.notifyOperationError(error);
        }
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
    }
}

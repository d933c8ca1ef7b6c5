/*
 * Reports the result of event type 403 to SyncNotifier as a boxed Boolean that is true only for
 * error code 0; data packets are ignored.
 */
package app.device.command;

import app.listener.SyncNotifier;

public final class BooleanStatusDispatcher {
    public static boolean supports(int eventType) {
        return eventType == 403;
    }

    public static void handleEvent(int eventType, int errorCode, int messageletId) {
        boolean isOK = true;
        if (errorCode != 0) {
            isOK = false;
        }
        SyncNotifier.notifySync(Boolean.valueOf(isOK));
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
    }
}

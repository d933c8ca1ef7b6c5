/*
 * Forwards events 410, 411 and 412 to CameraControl's begin, continue and end callbacks; error
 * codes and data packets are not used.
 */
package app.device.command;

import app.listener.CameraControl;

public final class StateCommandDispatcher {
    public static boolean supports(int eventType) {
        switch (eventType) {
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
                return true;
            default:
                return false;
        }
    }

    public static void handleEvent(int eventType, int errorCode, int messageletId) {
        // Unlisted types, 413 and 414 among them, fall out of the switch with no call.
        switch (eventType) {
            case 410:
                CameraControl.notifyBegin();
                break;
            case 411:
                CameraControl.notifyContinue();
                break;
            case 412:
                CameraControl.notifyEnd();
                break;
        }
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
    }
}

/*
 * Discards every event and data packet it is given, because both handlers are empty.
 */
package app.device.command;

public final class NoOpDispatcher {
    public static void handleEvent(int eventType, int errorCode, int messageletId) {
    }

    public static void handleData(int dataType, byte[] data, int messageletId) {
    }

}

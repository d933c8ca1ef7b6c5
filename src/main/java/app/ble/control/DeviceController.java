/*
 * Holds static state for watch link control: send() appends models to a shared pending list that
 * getPendingCount reports and flushQueue empties, and the setters record link settings in static
 * fields. The status queries return fixed values, so callers see no bound, enabled or paired watch
 * and zero counts, whatever was sent.
 */
package app.ble.control;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Link and queue control of the watch. Stand-in for the watch back end, phone-side code that is not in this project:
 * the link actions have nothing to act on, the settings are kept, and send() queues the model
 * for the back end (getPendingCount).
 */
public final class DeviceController {

    /**
     * A copy-on-write list lets several threads add, count and clear without locking; each add
     * copies the backing array, which suits a short queue.
     */
    private static final List<Object> pending = new CopyOnWriteArrayList<>();
    private static int mode;
    private static int[] indexes = new int[0];
    private static boolean flag;
    private static boolean option;
    private static boolean switchOn;
    private static boolean state;

    private DeviceController() {
    }

    /**
     * Null and duplicate models are accepted and each call adds one entry, so three sends leave
     * getPendingCount at 3 until flushQueue.
     */
    public static void send(Object model) {
        pending.add(model);
    }

    public static int getPendingCount() {
        return pending.size();
    }

    /**
     * Returns 0 regardless of getPendingCount; the two counts are independent.
     */
    public static int getCount() {
        return 0;
    }

    public static int getTaskCount() {
        return 0;
    }

    /**
     * Always false, whatever setters or send calls came before.
     */
    public static boolean isBound() {
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isPaired() {
        return false;
    }

    public static void setMode(int value) {
        mode = value;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show through here.
     */
    public static void setIndexes(int[] value) {
        indexes = value;
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static void setOption(boolean value) {
        option = value;
    }

    public static void setSwitch(boolean value) {
        switchOn = value;
    }

    public static void setState(boolean value) {
        state = value;
    }

    /**
     * Discards every queued model without delivering it; getPendingCount returns 0 afterwards.
     */
    public static void flushQueue() {
        pending.clear();
    }

    public static void cancelScan() {
    }

    public static void cancelTask() {
    }

    public static void clearAll() {
    }

    public static void closeAll() {
    }

    public static void closeChannel() {
    }

    public static void connectAll() {
    }

    public static void disconnectAll() {
    }

    public static void disposeSession() {
    }

    public static void enableService() {
    }

    public static void finishTask() {
    }

    public static void flushAll() {
    }

    public static void openAll() {
    }

    public static void openChannel() {
    }

    public static void pauseAll() {
    }

    public static void pauseLink() {
    }

    public static void pauseLinkAll() {
    }

    public static void refreshLinkMode() {
    }

    public static void refreshQueue() {
    }

    public static void releaseLink() {
    }

    public static void resetLink() {
    }

    public static void restartLink() {
    }

    public static void resumeLink() {
    }

    public static void scanAll() {
    }

    public static void startAll() {
    }

    public static void startScan() {
    }

    public static void stopAllTasks() {
    }

    public static void stopScan() {
    }

    public static void stopService() {
    }

    public static void syncAll() {
    }

    public static void syncData() {
    }

    public static void updateFirmware() {
    }
}

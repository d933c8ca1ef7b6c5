/*
 * Runs a repeating ack command for one device on its own background thread. Each scheduled message
 * carries a round counter, the number of leading rounds that send operate 1, and the spacing.
 * handleMessage sends one command and reposts itself with the counter raised, so the loop runs
 * until cancelPending, a restart or release removes it. The static sendCommand helpers build the
 * command request and hand it to VitalClient.
 */
package app.device.protocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;

public class AckHandler implements Handler.Callback {
    public static final String TAG = "AckHandler";

    /**
     * Static and shared by every instance: when false, sendCommand does nothing for any device.
     */
    public static boolean enabled = true;
    private static final String KEY_MAX_OK_ACK_COUNT = "maxOkAckCount";
    private static final String KEY_CURRENT_COUNT = "key_currentCount";
    private static final String KEY_GAP_TIME = "gapTime";

    private HandlerThread thread;
    private Handler handler;
    private Device device;

    public AckHandler(Device device) {
        this.device = device;
        thread = new HandlerThread("AckHandler_" + device.getName());
        // The thread must be started before getLooper, which waits for the thread's looper;
        // messages then run on that thread, not the caller's.
        thread.start();
        handler = new Handler(thread.getLooper(), this::handleMessage);
    }

    private Message buildMessage(long maxOkAckCount, long currentCount, long gapTime) {
        Message obtain = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_MAX_OK_ACK_COUNT, maxOkAckCount);
        bundle.putLong(KEY_CURRENT_COUNT, currentCount);
        bundle.putLong(KEY_GAP_TIME, gapTime);
        obtain.setData(bundle);
        return obtain;
    }

    public void startAcking() {
        // Three rounds with operate 1, then operate 0, 3000 ms apart, with the first round sent at
        // once.
        restartAcking(3, 3000, 0);
    }

    public void startNoAck() {
        // maxOkAckCount 0 means every round, from the first, sends operate 0.
        restartAcking(0, 3000, 0);
    }

    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        long maxOkAckCount = bundle.getLong(KEY_MAX_OK_ACK_COUNT);
        long currentCount = bundle.getLong(KEY_CURRENT_COUNT);
        long gapTime = bundle.getLong(KEY_GAP_TIME);

        // operate 1 for the first maxOkAckCount rounds, then 0; after 30 rounds only every 20th is logged
        if (currentCount < maxOkAckCount) {
            sendCommand(device, 1, 0xFF, 3000, true);
        } else if (currentCount < 30) {
            sendCommand(device, 0, 0xFF, 3000, true);
        } else {
            sendCommand(device, 0, 0xFF, 3000, 0 == currentCount % 20);
        }
        // Reposting is what keeps the loop alive. For example, with gapTime 3000 and maxOkAckCount
        // 3, rounds 0, 1 and 2 at 0, 3000 and 6000 ms send operate 1, and round 3 at 9000 ms sends
        // operate 0.
        handler.sendMessageDelayed(buildMessage(maxOkAckCount, currentCount + 1, gapTime), gapTime);
        return false;
    }

    public void restartAcking(long maxOkAckCount, long gapTime, long delayTimeMs) {
        // Cancelling first keeps a single loop per handler; without it, two chains of rounds would
        // post commands side by side.
        cancelPending();
        handler.sendMessageDelayed(buildMessage(maxOkAckCount, 0, gapTime), delayTimeMs);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        // Quits the looper after dropping queued rounds; no posted round runs afterwards, so this
        // is the last call on the instance.
        thread.quit();
    }

    public static void sendCommand(Device device, int operate, int subN, int timeout) {
        sendCommand(device, operate, subN, timeout, true, new DefaultCallback());
    }

    public static void sendCommand(Device device, int operate, int subN, int timeout, boolean loggable) {
        sendCommand(device, operate, subN, timeout, loggable, new DefaultCallback());
    }

    public static void sendCommand(Device device, int operate, int subN, int timeout, boolean loggable, Callback callback) {
        // A null device or a disabled flag returns silently, and the callback is never invoked.
        if (null == device) {
            return;
        }
        if (!enabled) {
            return;
        }

        CommandRequest request = new CommandRequest.Builder()
                .setType(2001)
                .setTimeout(timeout)
                .addParam("operate", operate)
                .addParam("subN", subN)
                .setLoggable(loggable)
                .build();
        VitalClient.getInstance().execute(device, request, callback);
    }

    public static void sendCommandWithMode(
            Device device,
            int operate,
            int subN,
            int timeout,
            boolean isFlash,
            int mode,
            boolean loggable,
            Callback callback) {

        if (null == device) {
            return;
        }

        // Adds isFlash as 1 or 0, plus mode, to the same request type; this variant checks only
        // for a null device, not the enabled flag.
        CommandRequest request = new CommandRequest.Builder()
                .setType(2001)
                .setTimeout(timeout)
                .addParam("operate", operate)
                .addParam("subN", subN)
                .addParam("isFlash", isFlash ? 1 : 0)
                .addParam("mode", mode)
                .setLoggable(loggable)
                .build();
        VitalClient.getInstance().execute(device, request, callback);
    }
}

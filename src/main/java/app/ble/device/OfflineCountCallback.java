/*
 * First stage of a history read. It receives the stored-record count and either completes at once
 * with an empty map or puts an OfflineDataCallback in the master's pending slot and requests the
 * records.
 */
package app.ble.device;

import com.brirotro.sdk.Callback;

import java.util.HashMap;
import java.util.Map;

public class OfflineCountCallback implements Callback {
    public final Bp5sDeviceMaster master;
    public final com.brirotro.sdk.Callback callback;
    public final boolean deleteAfterRead;

    public OfflineCountCallback(Bp5sDeviceMaster master, com.brirotro.sdk.Callback callback, boolean deleteAfterRead) {
        this.master = master;
        this.callback = callback;
        this.deleteAfterRead = deleteAfterRead;
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        int offlineNum = (int) result.get("offlineNum");
        if (offlineNum <= 0) {
            callback.onComplete(new HashMap<>());
            master.pendingCallback = null;
            return;
        }
        // A one-element array gives the next stage a counter it can increase across batches.
        final int[] counter = {0};
        master.pendingCallback = new OfflineDataCallback(this, counter, offlineNum);
        Bp5sDeviceMaster.getControl(master).getOfflineData();

    }

    @Override
    public void onError(int code, String msg) {
        master.pendingCallback = null;
        callback.onError(code, msg);
    }
}

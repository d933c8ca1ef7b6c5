/*
 * Second stage of a history read. It receives record batches and reports cumulative progress to
 * the user's callback after each one. When the count reaches the total, it frees the master's slot
 * and, if deletion was requested, queues deletion of the device's memory.
 */
package app.ble.device;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OfflineDataCallback implements Callback {
    public final OfflineCountCallback offlineCountCallback;
    public final int[] counter;
    public final int totalNum;

    public OfflineDataCallback(OfflineCountCallback offlineCountCallback, int[] counter, int totalNum) {
        this.offlineCountCallback = offlineCountCallback;
        this.counter = counter;
        this.totalNum = totalNum;
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        ArrayList<SampleData> dataList = (ArrayList<SampleData>) result.get("data");
        counter[0] += dataList.size();
        Map<String, Object> docResult = new HashMap<>();
        docResult.put("totalCount", totalNum);
        docResult.put("currentCount", counter[0]);
        // Truncated percentage: with 7 records in all, a batch of 5 gives 71, and a following
        // batch of 2 gives 7 of 7 and 100.
        docResult.put("progress", (int) (counter[0] * 1.0 / (totalNum * 1.0) * 100));
        docResult.put("data", dataList);
        VitalLog.d("DeviceMaster_BP5S", LogCommon.getPrefix(offlineCountCallback.master.device2) + ", " + GSON.toJson(docResult));
        offlineCountCallback.callback.onComplete(docResult);
        if (counter[0] >= totalNum) {
            offlineCountCallback.master.pendingCallback = null;
            if (!offlineCountCallback.deleteAfterRead) {
                return;
            }
            // Queued so the delete runs on the io thread after this notification returns; the slot
            // is already null, so the delete's busy check passes.
            offlineCountCallback.master.commandQueue.onNext(new DeleteHistoryRunnable(this));
        }
    }

    @Override
    public void onError(int code, String msg) {
        offlineCountCallback.callback.onError(code, msg);
        offlineCountCallback.master.pendingCallback = null;
    }
}

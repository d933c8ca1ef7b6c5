/*
 * Periodically moves stored device readings from the local database to the cloud. start arms an
 * RxTimer, and each tick reads up to 1500 of the oldest rows and converts them to event records.
 * The rows are sent as concurrent batches through Uploader2, and each batch's rows are deleted
 * only after the server accepts that batch. A failed batch becomes a result instead of an error,
 * so one bad batch does not sink the round. The zipped results pick the next delay and feed the
 * upload listener, while the running flag, changed under the instance lock, lets stop end the
 * loop.
 */
package app.upload2;

import android.content.Context;

import app.upload.UploadManager;
import app.upload.Uploader2;

import com.google.gson.JsonObject;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.Uploader;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.repository.model.EventData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.RxTimer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUploader implements UploadManager {
    private static final String TAG = "DataUploader";
    private static final int IMMEDIATE_DELAY_MS = 0;
    /**
     * 10000 ms wait, used after an empty query, a round with fewer than 1500 accepted rows, or a
     * stream error.
     */
    private static final int RETRY_DELAY_MS = 1000 * 10;
    private static final int MAX_RETRY_COUNT = 10;
    private static final int SPLIT_SIZE = 150;//split 1500 to 10 group
    private Context context;
    private UploaderStrategy strategy;
    private RxTimer timer = new RxTimer();
    private long timerId;
    /**
     * Volatile and also written under the lock; scheduleTimer checks it, so no new tick is armed
     * once stop has run.
     */
    private volatile boolean running;
    private Uploader2 cloudApi;
    private Uploader.UploadListener uploadListener;

    private DataUploader() {

    }

    public static DataUploader getInstance() {
        return DataUploaderHolder.getInstance();
    }

    /**
     * When cloud upload is disabled, this returns without rescheduling, so the timer loop halts
     * until start arms it again.
     */
    private void uploadPendingData() {

        //是否开启上传数据的功能
        if (!VitalClient.getInstance().getBuilder().isAllowUploadDataToCloud()) {
            return;
        }

        // Takes the oldest rows first, so rows from rejected batches stay in the table and lead
        // the next query.
        List<VitalData> query = DatabaseManager.getInstance().getDataDAO().queryOldestAll(1500L);
        if (ListUtils.isEmpty(query)) {
            // Nothing to send: poll again in 10 s.
            scheduleTimer(RETRY_DELAY_MS);
            return;
        }

        long totalCount = DatabaseManager.getInstance().getDataDAO().getCount();
        // Per the field note, 1500 rows become 10 groups of 150, and each group is sent as one
        // request.
        List<List<VitalData>> splice = ArrayUtils.spliceArrays(query, SPLIT_SIZE);
        VitalLog.d(TAG, "splice.size = " + splice.size() + ", query.size = " + query.size() + ", totalCount = " + totalCount);

        List<Observable<UploadResult>> batchList = new ArrayList<>();
        for (int i = 0; i < splice.size(); i++) {
            batchList.add(buildBatchObservable(i, splice.get(i)));
        }

        // zip waits for one result from every batch. Because each batch turns its errors into a
        // result, zip normally emits once, carrying the union of the accepted rows.
        Observable.zip(batchList, new Function<Object[], List<VitalData>>() {
            @Override public List<VitalData> apply(Object[] objects) throws Exception {
                StringBuilder stringBuilder = new StringBuilder();
                List<VitalData> querySuccess = new ArrayList<>();
                Map<String, List<Integer>> error = new HashMap<>();
                for (Object object : objects) {
                    UploadResult uploadResult = (UploadResult) object;
                    if (uploadResult.status == UploadResultCode.OK) {
                        querySuccess.addAll(uploadResult.data);
                    } else {
                        addError(error, uploadResult.index, uploadResult.error);
                    }
                }

                // Groups batch indexes by error message. For example, batches 2 and 5 failing with
                // message m log as a single entry "{ task index = [2,5], error msg: m }, ".
                for (Map.Entry<String, List<Integer>> entry : error.entrySet()) {
                    stringBuilder.append("{ task index = ");
                    stringBuilder.append(GSON.toJson(entry.getValue()));
                    stringBuilder.append(", error msg: ");
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append(" }, ");
                }
                if (!StringUtils.isEmpty(stringBuilder.toString())) {
                    VitalLog.w(TAG, stringBuilder.toString());
                }
                return querySuccess;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<List<VitalData>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(List<VitalData> vitalData) {
                if (vitalData.size() > 0) {
                    VitalLog.d(TAG, describeUpload(vitalData));
                    reportUploadTimes(DataUploader.this, vitalData);
                }
                // A full 1500 accepted rows means more may be waiting, so the next round starts at
                // once. If instead 1350 are accepted (one batch of 150 failed), the next round
                // waits 10 s.
                long delay = vitalData.size() >= 1500 ? IMMEDIATE_DELAY_MS : RETRY_DELAY_MS;
                scheduleTimer(delay);
            }

            @Override public void onError(Throwable e) {
                VitalLog.d(TAG, "upload error:" + e.getMessage());
                // Keeps the loop alive after an unexpected stream failure.
                scheduleTimer(RETRY_DELAY_MS);
            }

            @Override public void onComplete() {

            }
        });
    }

    public static class DataUploaderHolder {
        private static final DataUploader INSTANCE = new DataUploader();

        private DataUploaderHolder() {
        }

        public static DataUploader getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void init(Context context, UploaderStrategy strategy) {
        // cloudApi is used by every batch, so init must be called before start.
        this.context = context;
        this.strategy = strategy;
        cloudApi = Uploader2.getInstance();
    }

    @Override
    public void start() {
        // Set before scheduling, because scheduleTimer returns early while running is false.
        running = true;
        scheduleTimer(IMMEDIATE_DELAY_MS);
    }

    @Override
    public void stop() {
        // This cancels the pending timer. A round already in flight still finishes but does not
        // reschedule.
        synchronized (this) {
            running = false;
            timer.cancel(timerId);
        }
    }

    @Override
    public void destroy() {
        // Only stops the loop; the singleton keeps its context, strategy and listener.
        stop();
    }

    /**
     * Holds one request stage. payload is first the List<EventData> being sent and later the
     * JsonObject response, while batch keeps the source rows to delete on success.
     */
    public static class PendingBatch<T> {
        public T payload;
        public List<VitalData> batch;

        private PendingBatch() {
        }
    }

    /**
     * Outcome of one batch. index is the batch's position in the round and is used only for error
     * logging; success carries the rows, failure carries the Throwable.
     */
    public static class UploadResult {
        public int index;
        public int status;
        public List<VitalData> data;
        public Throwable error;

        public UploadResult(int index, List<VitalData> data) {
            this.index = index;
            this.data = data;
            this.status = UploadResultCode.OK;
        }

        public UploadResult(int index, Throwable error) {
            this.index = index;
            this.status = UploadResultCode.FAILED;
            this.error = error;
        }
    }

    public static class UploadResultCode {
        public static int OK = 0;
        public static int FAILED = -1;
    }

    /**
     * Synchronized with stop, so a tick cannot be armed after stop has cleared running. Cancelling
     * the previous id first keeps at most one pending timer.
     */
    private synchronized void scheduleTimer(long delay) {
        if (!running) {
            return;
        }
        timer.cancel(timerId);

        timerId = timer.timer(delay, new RxTimer.RxAction() {
            @Override public void action(long number) {
                triggerUpload(DataUploader.this);
            }
        });
    }

    /**
     * A null message is a valid HashMap key, so errors without a message form their own group.
     */
    private void addError(Map<String, List<Integer>> map, int index, Throwable error) {
        //用ErrorMsg做Key分组
        List<Integer> indexList = map.get(error.getMessage());
        if (indexList == null) {
            indexList = new ArrayList<>();
        }
        indexList.add(index);
        map.put(error.getMessage(), indexList);
    }

    private static void triggerUpload(DataUploader dataUploader) {
        dataUploader.uploadPendingData();
    }

    /**
     * Per-batch chain: upload the events, pair the response with the rows, check it, and turn any
     * error into a failed UploadResult so zip still receives a value. subscribeOn(io) lets batches
     * run at the same time.
     */
    private Observable<UploadResult> buildBatchObservable(int index, List<VitalData> batchList) {
        PendingBatch<List<EventData>> pendingBatch = new PendingBatch<>();
        pendingBatch.payload =
                toEventDataList(batchList);
        pendingBatch.batch = batchList;
        return cloudApi.upload(pendingBatch.payload)
                .map(json -> wrapRequest(pendingBatch, json))
                .flatMap(newRequest -> sendBatch(index, newRequest))
                .onErrorReturn(error -> errorResult(index, error))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    private static ObservableSource<UploadResult> sendBatch(int index, PendingBatch newRequest) throws Exception {
        PendingBatch<JsonObject> request = newRequest;
        return Observable.create(emitter -> {
            handleResponse(request.payload, request.batch, index, emitter);
        });
    }

    /**
     * Builds a fresh PendingBatch so the response can sit in payload while the same row list is
     * carried along.
     */
    private static PendingBatch wrapRequest(PendingBatch pendingBatch, JsonObject response) throws Exception {
        PendingBatch newRequest = new PendingBatch();
        newRequest.batch = pendingBatch.batch;
        newRequest.payload = response;
        return newRequest;
    }

    /**
     * A batch counts as accepted if the response text contains "Batch ingestion done" or its code
     * is 200. If neither holds and code is absent, the exception thrown here reaches onErrorReturn
     * like any other failure.
     */
    private static void handleResponse(JsonObject responseObj, List<VitalData> batch, int index,
                                       ObservableEmitter<UploadResult> emitter) throws Exception {
        if (responseObj.toString().contains("Batch ingestion done") || responseObj.get("code").getAsInt() == 200) {
            VitalData[] dbBatch = new VitalData[batch.size()];
            batch.toArray(dbBatch);
            // Rows are deleted before onNext, so a batch is reported as uploaded only after it has
            // been removed locally.
            DatabaseManager.getInstance().getDataDAO().delete(dbBatch);
            emitter.onNext(new UploadResult(index, batch));
            emitter.onComplete();
        } else {
            // Rejected rows stay in the database for the next round.
            emitter.onError(new Throwable("ingestion error: " + responseObj.toString()));
        }
    }

    private static UploadResult errorResult(int index, Throwable throwable) throws Exception {
        return new UploadResult(index, throwable);
    }

    /**
     * Maps each row to an event type by device model: VV200 to temperature, BP5S to blood
     * pressure, Checkme_O2 to SpO2, and any other model to ECG with the deviceInfo patch message.
     * receiveTime is expected to be a Long.
     */
    private List<EventData> toEventDataList(List<VitalData> list) {
        List<EventData> eventDataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VitalData vitalData = list.get(i);
            EventData eventData;
            if (vitalData.getDeviceModel() == DeviceModel.VV200) {
                eventData = new EventData("TemperatureRaw",
                        vitalData.deviceName,
                        new DataJsonConverter.DataFormatedNetTemp(vitalData),
                        vitalData.time);
                eventData.setCollectTime((Long) vitalData.getData("receiveTime"));
                try {
                    // Battery is optional: a missing or non-numeric value leaves it unset instead
                    // of failing the batch.
                    eventData.setDeviceBattery(Integer.parseInt((String) vitalData.getData("battery")));
                } catch (Exception e) {

                }
            } else if (vitalData.getDeviceModel() == DeviceModel.BP5S) {
                eventData = new EventData("BPRaw", vitalData.deviceName, new DataJsonConverter.DataFormatedNetBPRaw(vitalData), vitalData.time);
                // BP5S events carry no battery level.
                eventData.setCollectTime((Long) vitalData.getData("receiveTime"));
            }else if (vitalData.getDeviceModel() == DeviceModel.Checkme_O2){
                eventData = new EventData("SpO2Raw", vitalData.deviceName, new DataJsonConverter.DataFormatedNetSpO2(vitalData), vitalData.time);
                eventData.setCollectTime((Long) vitalData.getData("receiveTime"));
                try {
                    eventData.setDeviceBattery(Integer.parseInt((String) vitalData.getData("battery")));
                } catch (Exception e) {

                }
            } else {
                eventData = new EventData("EcgRaw",
                        vitalData.deviceName,
                        new DataJsonConverter.DataFormatedNet(vitalData),
                        vitalData.time);
                eventData.setCollectTime((Long) vitalData.getData("receiveTime"));
                try {
                    eventData.setDeviceBattery(Integer.parseInt((String) vitalData.getData("battery")));
                } catch (Exception e) {

                }
                eventData.setPatchMessage((String) vitalData.getData("deviceInfo"));
            }
            eventDataList.add(eventData);
        }
        return eventDataList;
    }

    public UploaderStrategy getStrategy() {
        return strategy;
    }

    private static void reportUploadTimes(DataUploader dataUploader, List<VitalData> eventData) {
        dataUploader.sendUploadTimes(eventData);
    }

    /**
     * Keeps the newest time per deviceID. For example, rows for A at 10, 30 and 20 report (A, 30)
     * once; the listener, if set, is called once per device.
     */
    private void sendUploadTimes(List<VitalData> eventData) {
        Map<String, Long> map = new HashMap<>();
        for (VitalData data : eventData) {
            if (map.containsKey(data.deviceID)) {
                Long time = map.get(data.deviceID);
                if (time < data.time) {
                    map.put(data.deviceID, data.time);
                }
            } else {
                map.put(data.deviceID, data.time);
            }
        }
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            if (getUploadListener() != null) {
                getUploadListener().onUpload(entry.getKey(), entry.getValue());
            }
        }
    }


    //按设备名分组列出已上传数据的时间
    public String describeUpload(List<VitalData> vitalDataList) {
        // Builds text such as "upload finish, data size = 3, [A{1,2}, B{3}]". Device order follows
        // HashMap iteration, and times within a device keep input order.
        StringBuilder uploadLog = new StringBuilder();
        uploadLog.append("upload finish, data size = ").append(vitalDataList.size()).append(", ");
        uploadLog.append("[");
        Map<String, List<VitalData>> rowsByDevice = new HashMap<>();
        for (int i = 0; i < vitalDataList.size(); i++) {
            VitalData data = vitalDataList.get(i);
            String deviceName = data.getDeviceName();
            List<VitalData> deviceRows = rowsByDevice.get(deviceName);
            if (deviceRows == null) {
                deviceRows = new ArrayList<>();
                rowsByDevice.put(deviceName, deviceRows);
            }
            deviceRows.add(data);
        }

        for (Map.Entry<String, List<VitalData>> entry : rowsByDevice.entrySet()) {
            uploadLog.append(entry.getKey()).append("{");
            List<VitalData> deviceRows = entry.getValue();
            for (int i = 0; i < deviceRows.size(); i++) {
                uploadLog.append(deviceRows.get(i).getTime());
                if (i != deviceRows.size() - 1) {
                    uploadLog.append(",");
                }
            }
            uploadLog.append("}, ");
        }
        // After trim the text ends with "}," so one character is cut to drop the comma. With no
        // rows it ends with "[" and the result is "[]".
        String logMsg = uploadLog.toString().trim();
        if (!logMsg.endsWith("[")) {
            logMsg = logMsg.substring(0, logMsg.length() - 1);
        }
        logMsg = logMsg + "]";
        return logMsg;
    }

    public void setUploadListener(Uploader.UploadListener listener) {
        this.uploadListener = listener;
    }

    public Uploader.UploadListener getUploadListener() {
        return uploadListener;
    }
}

/*
 * Pulls new recordings from a device through a chain of asynchronous commands and stores them
 * locally. startSync runs internalSync at once and then every minute on an IO thread. internalSync
 * asks for device info (type 20), keeps the listed names newer than the latest synced file, and
 * blocks on latch until the chain ends. syncFile then takes one name at a time: the open command
 * (type 3) gives the length, readData pulls numbered packets (type 4) until that length is
 * reached, and endFile closes the transfer (type 5), then parses, stores and reports the file
 * before the next name starts.
 */
package com.brirotro.sdk.command.checkmeo2.file;

import app.ble.device.DeviceHub;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.O2File;
import com.brirotro.sdk.repository.Uploader;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FileSynchronizer implements IFileSync {

    private static final String TAG = "FileSynchronizer";

    /**
     * Target of every command; its id scopes all O2FileCache keys.
     */
    public Device mDevice;

    public FileSynchronizer(Device device) {
        mDevice = device;
    }

    /**
     * Hooks with empty defaults, so callers override only what they need. A run calls
     * onFileSyncStart, then onStartGetDeviceInfo, then either onNewFileNotFound or onNewFileFound.
     * After onNewFileFound, onFileSyncComplete fires for each stored file, and
     * onLastFileSyncComplete and onAllFileSyncComplete fire at the end.
     */
    public interface ISyncAction {

        default void onStartGetDeviceInfo(Map<String, Object> result) {
        }

        default void onNewFileNotFound() {
        }

        default void onNewFileFound(String[] fileNames) {
        }

        default void onFileSyncStart() {
        }

        default void onFileSyncComplete(O2File o2File) {
        }

        default void onLastFileSyncComplete(O2File o2File) {
        }

        default void onAllFileSyncComplete(List<O2File> o2Files) {
        }
    }

    /**
     * Refuses to start while an earlier schedule is still live. The callback built here only logs
     * how each run ends.
     */
    public void startSync(ISyncAction iSyncAction) {
        if (disposable != null && !disposable.isDisposed()) {
            VitalLog.e(TAG, LogCommon.getPrefix(mDevice) + ", already started sync file task");
            return;
        }

        Callback callback = new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {
                VitalLog.d(TAG, LogCommon.getPrefix(mDevice) + " sync file onComplete");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                VitalLog.e(TAG, LogCommon.getPrefix(mDevice) + ", code = %s, msg = %s", errorCode, errorMsg);
            }
        };

        // startWith(0L) makes the first run immediate, then interval ticks every minute (values 0,
        // 0, 1, 2, ...). observeOn hands ticks to one IO worker one at a time, so a tick that
        // arrives while internalSync is blocked waits behind it.
        disposable = Observable
                .interval(1, TimeUnit.MINUTES)
                .startWith(0L)
                .observeOn(Schedulers.io())
                .subscribe((Long aLong) -> {
                    VitalLog.e(TAG, LogCommon.getPrefix(mDevice) + ", startSync, accept: " + aLong);
                    // Catching here keeps one failed run from ending the subscription, so later
                    // ticks still sync.
                    try {
                        internalSync(callback, iSyncAction);
                    } catch (Exception e) {
                        VitalLog.e(TAG, LogCommon.getPrefix(mDevice) + ", sync file task failed: " + e);
                    }
                });
    }

    /**
     * Disposing stops further ticks, and nulling the field lets startSync schedule again.
     */
    public void stopSync() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    /**
     * synchronized, so one instance never runs two syncs at once. The calling thread is held until
     * a terminal path counts the latch down: no new files, a device-info error, a file-open error,
     * or the finish branch of syncFile.
     */
    public synchronized void internalSync(Callback callback, ISyncAction iSyncAction) throws Exception {
        Objects.requireNonNull(iSyncAction);
        iSyncAction.onFileSyncStart();

        if (callback != null) {
            callback.onStart();
        }

        // A device that is not ready makes the run return with code 3200 before any latch is
        // created or awaited.
        if (!DeviceHub.getInstance().isDeviceReady(mDevice)) {
            callback.onError(3200, "device " + mDevice.getName() + " not ready!");
            return;
        }

        latch = new CountDownLatch(1);
        CommandRequest getDeviceInfoRequest = new CommandRequest.Builder()
                .setType(20)
                .build();
        VitalClient.getInstance().execute(mDevice, getDeviceInfoRequest, new Callback() {
            @Override
            public void onComplete(Map<String, Object> result) {

                iSyncAction.onStartGetDeviceInfo(result);

                // FileList is comma-separated. An empty string splits into one empty name, which
                // fetchValidFileNameList drops.
                String allFileList = (String) result.get("FileList");
                String[] fileNameList = allFileList.split(",");
                String[] finalFileNameList = fetchValidFileNameList(fileNameList);
                if (finalFileNameList.length == 0) {

                    iSyncAction.onNewFileNotFound();

                    // When nothing is new, the run still completes with the stored files, so
                    // callers get the full cached list.
                    List<O2File> files = O2FileCache.getFileList(mDevice.getId());
                    Map<String, Object> cachedFilesResult = new HashMap<>();
                    cachedFilesResult.put("data", files);
                    callback.onComplete(cachedFilesResult);
                    latch.countDown();
                } else {

                    iSyncAction.onNewFileFound(finalFileNameList);

                    List<O2File> files = new ArrayList<>();
                    // syncFile takes over and counts the latch down itself, so this callback
                    // returns without releasing it.
                    syncFile(finalFileNameList, 0, callback, files, iSyncAction);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
                latch.countDown();
            }
        });

        latch.await();
    }


    /**
     * Subscription made by startSync. It stays live while the minute schedule runs.
     */
    public Disposable disposable;

    /**
     * Keeps names whose start time is strictly later than the latest synced file's, so that file
     * is not fetched again. With no marker cached the bound is -1 and every parsable name passes.
     * Unparsable names also map to -1 and are dropped.
     */
    private String[] fetchValidFileNameList(String[] fileNameList) {
        long latestSyncedStartTime = O2FileCache.getFileStartTimeInSeconds(O2FileCache.getLatestSyncedFileName(mDevice.getId()));
        List<String> finalList = new ArrayList<>();
        for (String name : fileNameList) {
            long fileStartTime = O2FileCache.getFileStartTimeInSeconds(name);
            if (fileStartTime > latestSyncedStartTime) {
                finalList.add(name);
            }
        }
        return finalList.toArray(new String[finalList.size()]);
    }


    /**
     * Recursive step over fileNameList by index. Each file's callbacks call back in with index +
     * 1, so files are fetched strictly one after another, and an index equal to the length runs
     * the finish branch.
     */
    private void syncFile(String[] fileNameList, int index, final Callback masterCallback, List<O2File> allSyncedFile, ISyncAction iSyncAction) {
        if (index <= fileNameList.length - 1) {
            VitalLog.printD(TAG, LogCommon.getPrefix(mDevice) + ", 开始同步文件: " + fileNameList[index]);

            Callback callback = new Callback() {
                @Override
                public void onComplete(Map<String, Object> result) {
                    O2File oxyFile = (O2File) result.get("file");

                    VitalLog.d(TAG, LogCommon.getPrefix(mDevice) + ", finish sync file " + oxyFile.fileName + ", size = " + oxyFile.spo2History.size());

                    allSyncedFile.add(oxyFile);

                    iSyncAction.onFileSyncComplete(oxyFile);

                    syncFile(fileNameList, index + 1, masterCallback, allSyncedFile, iSyncAction);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A failure while reading or closing one file skips that file and moves on to
                    // the next name.
                    syncFile(fileNameList, index + 1, masterCallback, allSyncedFile, iSyncAction);
                }
            };

            CommandRequest fileRequest = new CommandRequest.Builder()
                    .setType(3)
                    .addParam("fileName", fileNameList[index])
                    .build();
            VitalClient.getInstance()
                    .execute(mDevice, fileRequest, new Callback() {
                        @Override
                        public void onComplete(Map<String, Object> result) {
                            int fileLength = (int) result.get("fileLength");
                            byte[] emptyBuffer = new byte[0];
                            // Reading starts at packet 0 with an empty buffer.
                            readData(fileNameList[index], fileLength, 0, emptyBuffer, callback);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // A failure opening a file ends the whole run. The error goes to
                            // masterCallback and the remaining names are not tried.
                            masterCallback.onError(errorCode, errorMsg);
                            latch.countDown();
                        }
                    });
        } else {
            // The result is the stored file list with this run's files appended after it.
            List<O2File> allFileList = O2FileCache.getFileList(mDevice.getId());
            allFileList.addAll(allSyncedFile);

            Map<String, Object> result = new HashMap<>();
            result.put("data", allFileList);
            masterCallback.onComplete(result);

            VitalLog.printD(TAG, LogCommon.getPrefix(mDevice) + ", 所有文件同步完毕...");

            // Passes the final element: the last synced file when any were synced, otherwise the
            // last stored one.
            if (!allFileList.isEmpty()) {
                iSyncAction.onLastFileSyncComplete(allFileList.get(allFileList.size() - 1));
            }
            iSyncAction.onAllFileSyncComplete(allSyncedFile);

            latch.countDown();
        }
    }

    /**
     * After the close command succeeds, records the name (which also moves the latest-synced
     * marker), then parses, stores the samples and caches the parsed file before reporting it. An
     * error here reaches the per-file callback, which skips to the next file.
     */
    private void endFile(String fileName, byte[] fileData, Callback callback) {
        CommandRequest endFileRequest = new CommandRequest.Builder()
                .setType(5)
                .build();
        VitalClient.getInstance()
                .execute(mDevice, endFileRequest, new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> reply) {

                        O2FileCache.saveToFileNameList(mDevice.getId(), fileName);

                        O2File oxyFile = FileParser.parseFile(mDevice, fileName, fileData);
                        // 数据存储
                        saveFileToDB(oxyFile.spo2History);
                        //oximeter 文件存储
                        O2FileCache.saveO2File(mDevice.getId(), fileName, oxyFile);

                        Map<String, Object> result = new HashMap<>();
                        result.put("file", oxyFile);
                        callback.onComplete(result);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Requests packet index, appends its data to buf and recurses with index + 1 until the
     * accumulated length reaches totalSize. With totalSize 1000 and 512-byte packets, packets 0
     * and 1 give 1024 bytes and endFile follows. Bytes beyond totalSize stay in the buffer passed
     * on.
     */
    private void readData(String fileName, int totalSize, int index, byte[] buf, Callback fileCallBack) {

        CommandRequest readDataRequest = new CommandRequest.Builder()
                .setType(4)
                .addParam("packageNumber", index)
                .build();
        VitalClient.getInstance()
                .execute(mDevice, readDataRequest, new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> result) {
                        Object data = result.get("data");
                        if (data != null && data instanceof byte[]) {
                            byte[] fileData = ArrayUtils.contact(buf, (byte[]) data);
                            if (fileData.length >= totalSize) {
                                VitalLog.printD(LogCommon.getPrefix(mDevice) + String.format(", 文件 %s 数据读取完毕...", fileName));
                                endFile(fileName, fileData, fileCallBack);
                            } else {
                                readData(fileName, totalSize, index + 1, fileData, fileCallBack);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        fileCallBack.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Turns each sample into one VitalData record and posts them all in a single save event.
     */
    private void saveFileToDB(List<O2File.Spo2Item> spo2History) {
        VitalData[] datas = new VitalData[spo2History.size()];
        for (int i = 0; i < spo2History.size(); i++) {
            O2File.Spo2Item item = spo2History.get(i);
            VitalData data = new VitalData();
            data.deviceID = mDevice.getId();
            data.deviceModel = DeviceModel.Checkme_O2;
            data.deviceName = mDevice.getName();
            data.deviceSN = mDevice.getSn();
            // recordTime is in seconds; the records use milliseconds.
            data.time = item.recordTime * 1000L;
            data.putData("time", item.recordTime * 1000L);
            // Receive time is cut to whole seconds: 1234567 ms becomes 1234000.
            data.putData("receiveTime", System.currentTimeMillis() / 1000 * 1000L);
            data.putData("flash", true);
            data.putData("spo2", item.spo2);
            data.putData("pr", item.pr);
            data.putData("accVectorSum", item.accVectorSum);
            datas[i] = data;
        }

        new Uploader().postDataSaveEvent(datas);
    }

    /**
     * A new latch with count 1 is created for each run, so every run waits for its own countDown.
     * internalSync is synchronized, so a second run cannot replace the latch a run still awaits.
     */
    public CountDownLatch latch = new CountDownLatch(1);
}

/*
 * Collects per-minute data in an UploadFilePool and writes each minute's files to storage, with
 * helpers that send files to a server through a BatchFileNioClient. run() gives the thread its own
 * Looper and Handler; until then sendCmd drops commands and setQuit does nothing. A
 * CMD_START_TRANSMIT message carries a minute key, and the handler saves that minute's files on
 * the worker thread. startTransmit does the same on the caller's thread and returns the directory.
 * submit, startTransmit and setQuit are synchronized on the worker object.
 */
package com.torvoro.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvoro.data.BatchUploadItem;
import com.torvoro.data.UploadFile;
import com.torvoro.utils.BatchFileNioClient;
import com.torvoro.utils.UploadFilePool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 佩戴数据上传Server工作线程
 *
 */
public class UploadWorker extends Thread {

    /**
     * Message code handled by the worker's Handler; the message obj holds the minute key.
     */
    private final static int CMD_START_TRANSMIT = 0x01;

    private UploadWorkerHandler mUploadWorkerHandler;
    /**
     * Volatile because run sets it on the worker thread and setQuit reads it from other threads.
     */
    private volatile Looper mLooper;
    private final UploadFilePool mUploadFilePool;
    private BatchFileNioClient batchClient = new BatchFileNioClient();

    private String mCurrentMinuteData = null;

    private final class UploadWorkerHandler extends Handler {
        public UploadWorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_START_TRANSMIT: {
                    // The cast expects obj to be a String. A null key or a minute with no file
                    // list does nothing, and the saved directory is discarded.
                    String minuteData = (String) msg.obj;
                    if (minuteData != null) {
                        List<UploadFile> fileList = mUploadFilePool
                                .getFileList(minuteData);
                        if (fileList != null) {
                            // 保存文件
                            saveFileList(fileList);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    public UploadWorker() {
        mUploadFilePool = new UploadFilePool();
        mCurrentMinuteData = null;
    }

    /**
     * 提交分钟数据
     *
     * @param data
     *            数据对象
     */
    public synchronized void submit(String uid, String dataType,
                                    String minute, Object data) {
        // Only stores the data in the pool; nothing is saved until that minute is transmitted.
        mUploadFilePool.add(uid, dataType, minute, data);
    }

    /**
     * 保存指定分钟的所有文件
     *
     * @param minuteData
     *            分钟数据
     * @return 文件所在目录，失败时为null
     */
    public synchronized String startTransmit(String minuteData) {
        // Returns null for a null key, for a minute with no file list in the pool, or when saving
        // fails.
        if (minuteData != null) {
            // 取出此分钟的所有文件
            List<UploadFile> fileList = mUploadFilePool.getFileList(minuteData);
            if (fileList != null) {
                // 保存文件
                return saveFileList(fileList);
            }
            return null;
        }
        return null;
    }

    public synchronized void setQuit() {
        // Null before run has prepared the looper, and then the call has no effect; quitting ends
        // loop() and with it the thread.
        Looper looper = getLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    @Override
    public void run() {
        // The looper must be prepared before the Handler is created, because the Handler binds to
        // it; loop() blocks until setQuit.
        Looper.prepare();
        mLooper = Looper.myLooper();
        mUploadWorkerHandler = new UploadWorkerHandler(mLooper);
        Looper.loop();
    }

    /**
     * 将文件列表上传到服务器，失败时重试一次
     *
     * @param fileList
     *            文件列表
     */
    private boolean tryToUploadToServerForWifi(List<UploadFile> fileList) {
        // Makes at most two attempts, 10 ms apart; an exception from either attempt or from the
        // sleep gives false with no further try.
        boolean uploadSuccess = false;
        try {
            // 批量上传
            uploadSuccess = batchUploadFile(fileList);
            if (!uploadSuccess){
                Thread.sleep(10);
                if (!uploadSuccess) {
                    // 批量上传
                    uploadSuccess = batchUploadFile(fileList);
                }
            }
        } catch (Exception e) {
            uploadSuccess = false;
        }
        return uploadSuccess;
    }

    /**
     * 将文件列表保存
     *
     * @param fileList
     *            文件列表
     */
    private String saveFileList(List<UploadFile> fileList) {
        try {
            String lastFilePath = null;
            // Files are saved in order and only the last path is kept, e.g. a last path of
            // /a/b/c.dat gives /a/b. An empty list leaves the path null, and the resulting
            // exception, like any save failure, returns null.
            for (int i = 0; i < fileList.size(); i++) {
                lastFilePath = fileList.get(i).saveToFile();
            }
            return lastFilePath.substring(0, lastFilePath.lastIndexOf(File.separator));
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 批量上传文件
     *
     * @param fileList
     *            文件列表
     * @return 是否上传成功
     * @throws Exception 异常
     */
    private boolean batchUploadFile(List<UploadFile> fileList) throws Exception {
        boolean nReturn = false;
        try {
            List<BatchUploadItem> batchUploadList = new ArrayList<BatchUploadItem>();
            // Files whose bytes are null are left out of the batch. Each item gets the file's uid,
            // its name and an empty fourth argument.
            for (int i = 0; i < fileList.size(); i++) {
                UploadFile uploadFile = fileList.get(i);
                byte[] data = uploadFile.getBytes();
                if (data != null) {
                    BatchUploadItem item = new BatchUploadItem(
                            uploadFile.getUid(), uploadFile.getName(), data, "");
                    batchUploadList.add(item);
                }
            }

            // The client is recreated if null, and its channel is closed after each send.
            if (batchClient == null) {
                batchClient = new BatchFileNioClient();
            }

            nReturn = batchClient.sendBatchData(batchUploadList);
            batchClient.closeChannel();
        } catch (Exception e) {
            throw e;
        }
        return nReturn;
    }


    // 批量上传使用
    public boolean checkAndUpload(File inFile, String inUid) {
        // Sends one file under the given uid, trying up to three times until a send returns true.
        // A null file, three failed sends or any exception gives false.
        boolean isReturn = false;

        if (inFile != null) {
            List<File> batchDataList = new ArrayList<>();
            batchDataList.clear();
            batchDataList.add(inFile);
            try {
                // 批量上传
                isReturn = batchClient.sendBatchData(batchDataList, inUid);
                if (!isReturn) {
                    isReturn = batchClient.sendBatchData(batchDataList, inUid);
                }
                if (!isReturn) {
                    isReturn = batchClient.sendBatchData(batchDataList, inUid);
                }
            } catch (Exception e) {
            }


        }
        return isReturn;
    }

    private Handler getHandler() {
        return mUploadWorkerHandler;
    }

    private Looper getLooper() {
        return mLooper;
    }

    /**
     * The command is dropped while the Handler is still null, which is the case until run has
     * started.
     */
    private synchronized void sendCmd(int command, Object obj) {
        Handler hdl = getHandler();
        if (hdl != null) {
            hdl.obtainMessage(command, obj).sendToTarget();
        }
    }
}

/*
 * Thin front over the upload and database singletons: the upload listener is held by the
 * DataUploader singleton, while remaining counts and save requests go to DatabaseManager and its
 * data DAO, which must be set up by one of DatabaseManager's init methods first.
 */
package com.brirotro.sdk.repository;

import app.upload2.DataUploader;

import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;

public class Uploader {

    public interface UploadListener {

        void onUpload(String deviceID, long remainCount);
    }

    /**
     * The listener is stored in the DataUploader singleton rather than in this object, so every
     * Uploader instance sets and reads the same listener.
     */
    public void setListener(UploadListener listener) {
        DataUploader.getInstance().setUploadListener(listener);
    }

    public UploadListener getListener() {
        return DataUploader.getInstance().getUploadListener();
    }

    public long getRemainCount() {
        return DatabaseManager.getInstance().getDataDAO().getCount();
    }

    public long getRemainCount(String deviceId) {
        return DatabaseManager.getInstance().getDataDAO().getCount(deviceId);
    }

    /**
     * Saving happens only if the client allows database saves, and the insert then runs later on a
     * background thread.
     */
    public void postDataSaveEvent(VitalData... datas){
        DatabaseManager.postDataSaveEvent(datas);
    }
}

package com.torvoro.utils;

import com.torvoro.data.InfoConfigEntry;
import com.torvoro.data.StepCaloriesEntry;
import com.torvoro.data.UploadAcceVectorEntryFile;
import com.torvoro.data.UploadFile;
import com.torvoro.data.UploadInfoConfigEntryFile;
import com.torvoro.data.UploadStepCaloriesEntryFile;
import com.torvoro.data.UploadValueEntryFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects each minute's data as upload files, by minute, until they are taken out.
 */
public class UploadFilePool {

    private final Map<String, List<UploadFile>> files = new LinkedHashMap<>();

    /**
     * Makes the file that fits the data type ("ECGData*", "Acceleration*" value lists,
     * "Accel_Vector*" vectors, "InfoConfig", "Step_Cal") and files it under its minute.
     */
    @SuppressWarnings("unchecked")
    public synchronized void add(String uid, String dataType, String minute, Object data) {
        UploadFile file;
        if (dataType.startsWith("Accel_Vector")) {
            file = new UploadAcceVectorEntryFile(uid, dataType, minute, (List<Object>) data);
        } else if (dataType.startsWith("InfoConfig")) {
            file = new UploadInfoConfigEntryFile(uid, dataType, minute, (InfoConfigEntry) data);
        } else if (dataType.startsWith(Program.STEP_CALORIES_DATA)) {
            file = new UploadStepCaloriesEntryFile(uid, dataType, minute, (List<StepCaloriesEntry>) data);
        } else {
            file = new UploadValueEntryFile(uid, dataType, minute, (List<Integer>) data);
        }
        List<UploadFile> list = files.get(minute);
        if (list == null) {
            list = new ArrayList<>();
            files.put(minute, list);
        }
        list.add(file);
    }

    /**
     * Takes out all files of the minute.
     *
     * @return them, or null when there are none
     */
    public synchronized List<UploadFile> getFileList(String minute) {
        List<UploadFile> list = files.remove(minute);
        return list == null || list.isEmpty() ? null : list;
    }
}

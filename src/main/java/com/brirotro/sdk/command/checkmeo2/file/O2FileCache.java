/*
 * Keeps synced recordings per device in ACacheStore under keys built as deviceId_name. It stores
 * each parsed O2File as JSON, the list of stored file names as JSON, and a marker holding the
 * newest synced file name. File names are read as yyyyMMddHHmmss times through the shared
 * simpleDateFormat, which FileParser also uses. Those times decide which name is newest and which
 * device files count as new.
 */
package com.brirotro.sdk.command.checkmeo2.file;

import app.upload.cache.ACacheStore;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.O2File;
import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class O2FileCache {

    /**
     * Key suffix for the JSON list of file names stored so far for a device.
     */
    public static final String KEY_FILE_LIST_NEED_SYNC = "FILE_LIST_NEED_SYNC";

    /**
     * Key suffix for the newest synced file name, which device file names are compared against to
     * pick new ones.
     */
    public static final String KEY_FILE_LATEST_ALREADY_SYNC = "FILE_LATEST_ALREADY_SYNC";

    public static final String sNameFormat = "yyyyMMddHHmmss";

    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sNameFormat);

    /**
     * Loads each stored file in the order of the name list, with one key lookup per name.
     */
    public static List<O2File> getFileList(String deviceId) {
        List<String> fileNameList = getFileNameList(deviceId);
        List<O2File> files = new ArrayList<>();
        for (String fileName : fileNameList) {
            O2File f = getFile(deviceId, fileName);
            files.add(f);
        }
        return files;
    }

    public static O2File getFile(String deviceId, String fileName) {
        String json = ACacheStore.getInstance().get(String.class, getFileKey(deviceId, fileName));
        return GSON.fromJson(json, O2File.class);
    }

    public static boolean hasFile(String deviceId, String fileName) {
        List<String> fileNameList = getFileNameList(deviceId);
        return fileNameList.contains(fileName);
    }

    /**
     * Device id abc and name X give abc_X. The two KEY_ constants pass through here too, so they
     * share the device's key space.
     */
    public static String getFileKey(String deviceId, String fileName) {
        return deviceId + "_" + fileName;
    }

    /**
     * Sets the marker directly. saveToFileNameList also rewrites it from the whole list.
     */
    public static void updateLatestSyncedFile(String deviceId, String fileName) {
        ACacheStore.getInstance().put(getFileKey(deviceId, KEY_FILE_LATEST_ALREADY_SYNC), fileName);
    }

    public static String getLatestSyncedFileName(String deviceId) {
        return ACacheStore.getInstance().get(String.class, getFileKey(deviceId, KEY_FILE_LATEST_ALREADY_SYNC));
    }

    /**
     * Adds the name only once, saves the list, then sets the marker to the newest name in the
     * whole list. That is not necessarily the name just added.
     */
    public static void saveToFileNameList(String deviceId, String fileName) {
        List<String> fileNameList = getFileNameList(deviceId);
        if (!fileNameList.contains(fileName)) {
            fileNameList.add(fileName);
        }
        // 保存文件名列表，并更新最新已同步文件信息
        ACacheStore.getInstance().put(getFileKey(deviceId, KEY_FILE_LIST_NEED_SYNC), GSON.toJson(fileNameList));

        LatestFile latestFile = findLatestFile(deviceId, fileNameList);
        ACacheStore.getInstance().put(getFileKey(deviceId, KEY_FILE_LATEST_ALREADY_SYNC), latestFile.fileName);
    }

    public static void saveO2File(String deviceId, String fileName, O2File file) {
        ACacheStore.getInstance().put(getFileKey(deviceId, fileName), GSON.toJson(file));
    }

    /**
     * Removes every stored file and the name list but leaves the latest-synced marker, so names
     * not newer than the marker are still filtered out.
     */
    public static void clearCache(String deviceId) {
        List<String> fileNameList = getFileNameList(deviceId);
        for (String fileName : fileNameList) {
            ACacheStore.getInstance().remove(getFileKey(deviceId, fileName));
        }

        ACacheStore.getInstance().remove(getFileKey(deviceId, KEY_FILE_LIST_NEED_SYNC));
    }

    /**
     * Keeps the name with the largest start time; on a tie the first one wins. maxSeconds starts
     * at 0, so fileName stays null if no name parses to a positive time.
     */
    public static LatestFile findLatestFile(String deviceId, List<String> fileNameList) {
        LatestFile latestFile = new LatestFile();

        for (String fileName : fileNameList) {
            long time = getFileStartTimeInSeconds(fileName);
            if (time > latestFile.maxSeconds) {
                latestFile.maxSeconds = time;
                latestFile.fileName = fileName;
            }
        }
        return latestFile;
    }

    /**
     * Returns an empty list when nothing is stored for the device.
     */
    public static List<String> getFileNameList(String deviceId) {
        String json = ACacheStore.getInstance().get(String.class, getFileKey(deviceId, KEY_FILE_LIST_NEED_SYNC));
        List<String> fileNameList = new ArrayList<>();
        if (!StringUtils.isEmpty(json)) {
            // json 转为列表
            fileNameList = GSON.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

        }
        return fileNameList;
    }

    public static class LatestFile implements Serializable {
        public long maxSeconds;
        public String fileName;
    }

    /**
     * Epoch seconds of the name read as yyyyMMddHHmmss in the default time zone. Empty or
     * unparsable names give -1, so they never count as newer than a parsable one.
     */
    public static long getFileStartTimeInSeconds(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return -1;
        }

        long time = -1;
        try {
            Date date = simpleDateFormat.parse(fileName);
            time = date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

}

package com.belsaren.health.project.tool.FileUtils;

import java.io.File;

public class FileUtils {

    /** Deletes the file, or the folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}

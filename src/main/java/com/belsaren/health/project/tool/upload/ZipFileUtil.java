/*
 * Packs data folders into zip archives and removes the folders afterwards. zipFile first prunes
 * empty directories, then uses getNeedZipFile to walk a two-level tree from the last name to the
 * first and pick a folder that holds a ".edx" file, limited to names not above todayTime when one
 * is given. Every sibling directory whose name contains the first 10 characters of that folder's
 * name is gathered, and its files are written by zipFiles into one HistoryData_ archive beside it.
 * With isDelete, deleteDirectory then removes the gathered folders, but file names numerically not
 * above todayTime block deletion. getNeedUploadFile separately finds the last-named zip in a
 * similar two-level tree.
 */
package com.belsaren.health.project.tool.upload;

import android.text.TextUtils;
import android.util.Log;

import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 描述: 文件压缩类
 */

public class ZipFileUtil {
    /**
     * Used both as the stream buffer size and as the copy buffer length when zipping.
     */
    private static final int BUFF_SIZE = 1024; // 1K
    /**
     * 获取压缩文件夹中压缩包
     */
    public static File getNeedUploadFile(String path) {
        // Scans path/child/file with both levels sorted by name and walked from last to first,
        // returning the first ".zip" file met, or null when the folder is missing or holds none.
        File folder = new File(path);
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if(files != null){
                if (files.length > 0)
                    Arrays.sort(files);
                for (int i = files.length - 1; i > -1; i--) {
                    File[] listFiles = files[i].listFiles();
                    if (listFiles != null) {
                        if (listFiles.length > 0)
                            Arrays.sort(listFiles);
                        for (int j = listFiles.length - 1; j > -1; j--) {
                            File file = listFiles[j];
                            if (file.isFile() && file.getName().endsWith(".zip")) {
                                return file;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    public static String getDataPathByUid(String uid) {
        // Builds the data folder path for a uid under SyConfig's file path.
        return SyConfig.getFile_path() + "/.data/" + uid;
    }

    public static boolean zipFile(String needDealPath, boolean isDelete, String todayTime) {
        // The class lock makes zipFile calls run one at a time; the other static methods take no
        // lock.
        synchronized (ZipFileUtil.class) {
            // One pass deletes only directories that are already empty; a parent emptied by this
            // pass stays until a later call.
            deleteEmptyFile(needDealPath);
            File item = getNeedZipFile(new File(needDealPath), todayTime);
            if(item != null) {
                // The first 10 characters of the chosen folder's name form the grouping key; a
                // shorter name throws StringIndexOutOfBoundsException.
                String namePrefix = item.getName().substring(0, 10);
                List<File> fileList = new ArrayList<File>();
                List<File> foldersToDelete = new ArrayList<File>();
                // The archive sits in the same parent and takes the chosen folder's name, so
                // folder "X" gives "HistoryData_X.zip".
                File zipArchive = new File(item.getParent()+File.separator+ "HistoryData_" + item.getName()+".zip");
                for (File sibling : item.getParentFile().listFiles()){
                    // indexOf matches the prefix anywhere in the name, not only at its start, and
                    // the chosen folder always matches itself.
                    if(sibling.isDirectory() && sibling.getName().indexOf(namePrefix) > -1){
                        // Only direct children are gathered; a child directory is added as an
                        // item, and zipFiles recurses into it.
                        for (File file : sibling.listFiles()) {
                            SDUtils.logToSDCard(DateUtil.dateFormat(LocaleUtils.coverToGTM8(new Date()), "yyyy-MM-dd HH:mm:ss") + " " + file.getName()+"\n", SDUtils.TimeLogTest, true);
                            Log.v(SDUtils.TimeLogTest, "resFile.toString(): "+ file.getName());
                            fileList.add(file);
                        }
                        foldersToDelete.add(sibling);
                    }
                }
                // With nothing gathered, no archive is written and false is returned.
                if (fileList.size() > 0) {
                    try {
                        // Gathered files become top-level entries named only by file name, so two
                        // sibling folders holding the same file name make putNextEntry throw
                        // ZipException, an IOException, and the method returns false.
                        zipFiles(fileList, zipArchive);
                        if (isDelete) {
                            for (File file : foldersToDelete) {
                                // deleteDirectory's result is ignored; true is returned even when
                                // deletion stops partway.
                                deleteDirectory(file.getAbsolutePath(), todayTime);
                            }
                        }
                        return true;
                    } catch (IOException e) {
                        // On failure the gathered folders are kept, since deletion runs only after
                        // zipping succeeds.
                        e.printStackTrace();
                    }
                }
            }

        }
        return false;
    }

    /**
     * Recursively deletes directories that have no entries, path itself included; files are never
     * deleted and every exception is swallowed.
     */
    public static void deleteEmptyFile(String path) {
        try {
            File file = new File(path); // 输入要删除的文件位置
            if (!file.exists())
                return;
            if (file.isDirectory() && file.listFiles() != null) {
                if (file.listFiles().length > 0) {
                    for (File child : file.listFiles()) {
                        if (child.isDirectory())
                            deleteEmptyFile(child.getAbsolutePath());
                    }
                } else {
                    file.delete();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns the first inner directory, walking itemPath/outer/inner from the last name to the
     * first, that directly holds a ".edx" file. With todayTime set, an inner directory qualifies
     * only when its name as a number is at most todayTime; a non-numeric name throws
     * NumberFormatException, which zipFile does not catch.
     */
    public static File getNeedZipFile(File itemPath, String todayTime) {
        if (itemPath.exists() && itemPath.isDirectory()) {
            File[] outerEntries = itemPath.listFiles();
            if (outerEntries != null) {
                if (outerEntries.length > 0)
                    Arrays.sort(outerEntries);
                for (int j = outerEntries.length - 1; j > -1; j--) {
                    // Outer entries that are plain files list as null and are skipped.
                    File[] innerEntries = outerEntries[j].listFiles();
                    if (innerEntries != null) {
                        if (innerEntries.length > 0)
                            Arrays.sort(innerEntries);

                        for (int k = innerEntries.length - 1; k > -1; k--) {
                            File innerEntry = innerEntries[k];
                            if(todayTime != null){
                                if (innerEntry.isDirectory()) {
                                    // For example, with todayTime "100", a directory named "99" is
                                    // searched and one named "101" is only logged.
                                    if(Long.valueOf(innerEntry.getName()) <= Long.valueOf(todayTime)){
                                        for (File file : innerEntry.listFiles()) {
                                            if (file.getName().endsWith(".edx")) {
                                                // Returns the directory holding the ".edx" file, not
                                                // the file itself.
                                                return file.getParentFile();
                                            }
                                        }
                                    }else{
                                        System.out.println("= ZipFileUtil=: " + innerEntries[innerEntries.length - 1].getPath()+"未压缩");
                                    }
                                }
                            }else{
                                if (innerEntry.isDirectory()) {
                                    for (File file : innerEntry.listFiles()) {
                                        if (file.getName().endsWith(".edx")) {
                                            return file.getParentFile();
                                        }
                                    }
                                }
                            }

                        }
                    }


                }
            }
        }
        return null;
    }

    /**
     * 将文件列表打包成zip文件
     * @throws IOException
     */
    public static void zipFiles(List<File> folderFiles, File zipFile)
            throws IOException {

        // The finally block closes the stream even after a failed entry, which also writes the
        // archive's central directory.
        ZipOutputStream zipoutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFF_SIZE));
        try {
        for (File folderFile : folderFiles) {
            // An empty folderPath makes each listed item a top-level entry; a listed directory
            // yields entries such as "dir/child".
            zipFile(folderFile, zipoutputStream,"");
        }
        } finally {
        zipoutputStream.close();
        }
    }

    /**
     * 将文件或目录写入zip流，目录路径为空时条目名只用文件名
     * @throws IOException
     */
    private static void zipFile(File folderFile, ZipOutputStream zipoutputStream, String folderPath)
            throws IOException {

        // For example, folderPath "a" and file "b.edx" give "a/b.edx"; an empty or blank
        // folderPath gives "b.edx".
        String entryName = folderPath + (folderPath.trim().length() == 0 ? "": File.separator)
                + folderFile.getName();

        if (!folderFile.isDirectory()) {
            byte[] buffer = new byte[BUFF_SIZE];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(folderFile),BUFF_SIZE);
            try {

            zipoutputStream.putNextEntry(new ZipEntry(entryName));
            int readLen = 0;
            // 读取一定量字节,如果返回-1,表示读取完毕
            while ((readLen = bis.read(buffer)) != -1) {
                // 写
                zipoutputStream.write(buffer, 0, readLen);
            }
            } finally {
            // 关闭流
            bis.close();
            }
            // Complete the entry
            zipoutputStream.flush();
            // Ends the entry so the next putNextEntry can start a new one.
            zipoutputStream.closeEntry();
        } else {
            // 如果是文件夹，那么递归
            File[] files = folderFile.listFiles();
            // A directory with no children adds no entry of its own.
            for (File child : files) {
                zipFile(child, zipoutputStream, entryName);
            }
        }
    }

    /**
     * 删除指定目录下文件及目录
     */
    public static boolean deleteDirectory(String sPath, String todayTime) {
        // Deletes the tree depth-first and stops at the first child that fails; it returns true
        // only when this directory itself is removed.
        boolean flag = true;
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // A null listing returns false without deleting anything.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    // deleteFile refuses files whose numeric names are at most todayTime, and that
                    // refusal stops the whole tree here.
                    flag = deleteFile(files[i].getAbsolutePath(), todayTime);
                    if (!flag)
                        break;
                }
                // 删除子目录
                else {
                    flag = deleteDirectory(files[i].getAbsolutePath(), todayTime);
                    if (!flag)
                        break;
                }
            }

            if (!flag)
                return false;

            // 删除当前目录
            if (dirFile.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath, String todayTime) {
        // An empty path counts as already deleted.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);

        // 文件名不晚于todayTime时不删除
        if (todayTime != null) {
            try {
                // A name that is not a number throws NumberFormatException, which is caught below,
                // so the file is deleted. With todayTime "100", a file named "50" is kept and
                // false is returned.
                if (Long.valueOf(file.getName()) <= Long.valueOf(todayTime)) {
                    System.out.println("= ZipFileUtil=: " + file.getPath() + "未删除");
                    return false;
                }
            } catch (Exception e) {
            }
        }
        return ZipFileUtil.deleteFile(file, todayTime);
    }

    /**
     * Unlike deleteDirectory, this does not stop on a failure: child results are ignored, and only
     * the result for file itself is returned. Subdirectories go back through the String overload,
     * so the todayTime check also applies to directory names. A kept child leaves its parent
     * non-empty, so the final delete returns false.
     */
    public static boolean deleteFile(File file, String todayTime) {
        if (file == null) {
            throw new NullPointerException("file is null");
        }
        // 文件不存在，直接返回true，不做删除
        if (!file.exists()) {
            // A missing file counts as deleted.
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        // A path that is neither a file nor a directory returns false.
        if (!file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // A null listing returns true without deleting the directory.
            return true;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteFile(f.getAbsolutePath(), todayTime);
            }
        }
        return file.delete();
    }
}

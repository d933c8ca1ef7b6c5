/*
 * Static helpers that read, write, measure, delete and load files addressed relative to the
 * external storage root. Most methods first call getSDPath and return null, 0 or nothing when
 * storage is not mounted, then join that root with the given relative path. Text goes through
 * writerFile and readFile, raw bytes through loadFileFromSDCard, which Upload uses together with
 * getFileName to build its request body. Most failures are caught and either printed or ignored,
 * so callers see null or 0 rather than exceptions.
 */
package com.belsaren.health.project.tool.upload;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class SDUtils {
    /**
     * Relative path, resolved against the storage root by logToSDCard or readFile.
     */
    public static String TimeLogTest = "TimeLog.txt";
    /**
     * Nested relative path; writerFile creates its missing parent directories when writing.
     */
    public static String INFORM_SERVICE = "Android/data/com.android.BodyCode/InformService.txt";
    /**
     * 写入内容到SD卡中的txt文本中
     * str为内容
     */
    public static void logToSDCard(String str, String path, boolean isAdd){
        // Null content or path is ignored, and an unmounted card also returns silently, so nothing
        // is written and no error is reported.
        if(str == null || path == null) return;
        if (getSDPath() == null) {
            return;
        }
        // The relative path is joined to the root, e.g. TimeLog.txt becomes <root>/TimeLog.txt;
        // isAdd chooses append over overwrite.
        path = getSDPath()+File.separator+path;
        writerFile(path,str, isAdd);
    }
    /**
     * 获取SD卡根目录路径，未挂载时返回null
     * @return
     */
    public static String getSDPath(){
        File sdDir = null;
        // Only the MEDIA_MOUNTED state counts; a card mounted read-only or absent yields null,
        // which each method of this class treats as no storage.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        }
        return null;
    }
    /**
     * 写文件
     * @param file：文件全路径
     * @param content：写入的内容
     * @param isAdd ：是否追加写入，true为追加
     */
    public static void writerFile(String file, String content, boolean isAdd) {
        try {
            // Creates missing parent directories from everything before the last '/', so the path
            // must contain one; mkdirs just returns false when they already exist.
            new File(file.substring(0, file.lastIndexOf("/"))).mkdirs();
            FileWriter fw = new FileWriter(file, isAdd);
            // The inner finally closes the writer even when write fails; the IOException is then
            // only printed, so callers cannot tell that a write failed.
            try {
                fw.write(content);
            } finally {
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件的读取
     * */
    public static String readFile(String filePath) {
        Log.v("SDUtils","readFile ="+filePath);
        String file_string = null;
        try {
            if (getSDPath() == null) {
                return null;
            }
            // Returns null when storage is missing, the target is not a regular file, or any
            // exception occurs, since the catch discards it.
            file_string = readFile(getSDPath()+ File.separator + filePath,
                    "utf-8");
        } catch (Exception e) {
        }
        return file_string;
    }

    public static String readFile(String fileFullPath, String coding) throws IOException {
        if (TextUtils.isEmpty(fileFullPath)) {
            return null;
        }
        // A null or empty charset name falls back to UTF-8.
        if (TextUtils.isEmpty(coding)) {
            coding = "utf-8";
        }
        File file = new File(fileFullPath);
        StringBuilder sb = new StringBuilder("");
        // A directory or missing path returns null rather than an empty string, while an existing
        // empty file returns an empty string.
        if (file.isFile()) {
            // 考虑到编码格式
            FileInputStream fis;
            InputStreamReader isr;
            BufferedReader br = null;
            String text = "";
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis, coding);
                br = new BufferedReader(isr);
                // Lines are rejoined with "\r\n" and the final line break is dropped: "\na\n\nb\n"
                // gives "\r\na\r\n\r\nb".
                boolean firstLine = true;
                while ((text = br.readLine()) != null) {
                    if (!firstLine) {
                        sb.append("\r\n");
                    }
                    firstLine = false;
                    sb.append(text);
                }
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * 读出文件的字节长度
     * @param filePath --
     * @return --
     */
    public static long readFileLength(String filePath) {
        Log.v("SDUtils","readFile ="+filePath);
        long fileLength = 0;
        try {
            if (getSDPath() == null) {
                return 0;
            }
            File file = new File(getSDPath()+ File.separator + filePath);
            // File.length gives 0 for a missing file, so 0 means absent, empty or no storage.
            fileLength = file.length();
        } catch (Exception e) {
        }
        return fileLength;
    }

    public static void deldctFile(String filePath){
        try {
            if (getSDPath() == null) {
                return;
            }
            File file = new File(getSDPath()+File.separator + filePath);
            // The boolean result of delete is ignored, so a missing file or failed deletion passes
            // silently.
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * 加载文件，返回byte数组
     * @param path
     * @return
     */
    public static byte[] loadFileFromSDCard(String path){
        if(getSDPath() == null){
            return null;
        }
        // A path already under the storage root is used as is; otherwise it is taken as relative,
        // e.g. a/b.jpg becomes <root>/a/b.jpg.
        if (!path.startsWith(getSDPath())){
            File file = new File(getSDPath()); //创建目录文件
            if(!file.exists()){
                file.mkdirs();
            }
            path = file.getAbsolutePath() + File.separator + path;
        }

        byte[] buffer = new byte[1024];
        int length = 0;
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(path));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1 at end of stream, so the whole file
            // ends up held in memory.
            while((length = bis.read(buffer))>=0){
                baos.write(buffer,0,length);
            }
            baos.flush();
            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(bis != null){
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a caught exception, so a missing or unreadable file gives null.
        return null;
    }
    /**
     * 提取文件名称
     * */
    public static String getFileName(String path){
        String str = path;
        // The substring starts at the separator itself, so /x/photo.jpg gives /photo.jpg with the
        // separator kept; a path without one is returned whole.
        if(path.lastIndexOf(File.separator)!=-1){
            str = path.substring(path.lastIndexOf(File.separator), path.length());
        }
        return str;
    }
}

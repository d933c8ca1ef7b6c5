/*
 * Static helpers that copy files from USB storage into local folders, read a byte range of a USB
 * file, and pull the type code, time text and suffix out of file names.
 */
package com.belsaren.health.project.module.controller.service.transfer;

import android.util.Log;

import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileInputStream;
import com.belsaren.health.project.tool.upload.SDUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class UsbFileUtils {
    private final static String TAG = "ReadUsb";
    public static int subpackage = 360;
    /**
     * Year-to-minute date pattern without separators, used by getTime(Date).
     */
    public static String DATE_TYPE = "yyyyMMddHHmm";

    /**
     * Reads up to def bytes starting at offset start; the length is the smaller of end - start and
     * def. For example, start 100, end 1000 and def 360 give 360 bytes. Returns null on an IO
     * error.
     */
    public static byte[] getWrite(UsbFile usbFile, long start, long end, int def) {
        InputStream in = null;
        long size = end - start;
        int length = size < def ? (int) size : def;
        byte[] arr = new byte[length];

        try {
            in = new UsbFileInputStream(usbFile);
            in.skip(start);
            in.read(arr);


            // 关闭输入流
            in.close();
            in = null;

        } catch (FileNotFoundException e) {
            Log.d(TAG, "onReceive: 读文件异常" + e.toString());
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.d(TAG, "onReceive: 读文件异常" + e.toString());
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return arr;

    }

    /**
     * Creates the target folder if needed, rejects names that would land outside it, then copies
     * in 10 KB chunks, overwriting any existing file. Returns false on any exception.
     */
    public static boolean copySdcardFile(UsbFile fromFile, String toPath) {
        InputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            File cfolder = new File(toPath);
            if (!cfolder.exists())
                cfolder.mkdirs();

            File sdFile = new File(toPath + "/" + fromFile.getName());
            // A name such as ../x resolves outside the folder and is refused.
            if (!isWithin(cfolder, sdFile)) {
                Log.d(TAG, "copySdcardFile: invalid file name " + fromFile.getName());
                return false;
            }
            if (sdFile.exists()) {
                sdFile.createNewFile();
            }
            Log.d(TAG, "cFolder:" + fromFile.getName() + "copySdcardFile: " + toPath);
            fosfrom = new UsbFileInputStream(fromFile);
            fosto = new FileOutputStream(sdFile);

            byte bt[] = new byte[1024 * 10];
            int c;
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);

            }
            fosto.flush();

            // Streams are set to null after closing so the finally block does not close them
            // again.
            fosfrom.close();
            fosfrom = null;
            fosto.close();
            fosto = null;
        } catch (Exception ex) {
            Log.d(TAG, "onReceive: 读文件异常" + ex.toString());
            return false;
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException ignored) {
                }
            }
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }


    /**
     * Canonical prefix check with a trailing separator, matching ReadUsb.isWithin.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns 125 when the character at index 1 is C and -1 otherwise, including for text shorter
     * than 2 characters. A slash cut keeps the slash, so the character checked is the first letter
     * of the name after it: /d/AC.bin gives A (-1) but XC1.bin gives C (125).
     */
    public static int getFeq(String path) {
        int feq;
        if (path.lastIndexOf("/") != -1) {
            path = path.substring(path.lastIndexOf("/"));
        }
        if (path.length() < 2) {
            return -1;
        }

        String end;
        end = path.substring(1, 2);
        switch (end) {
            case "C":
                feq = 125;
                break;
            default:
                feq = -1;
        }

        return feq;
    }


    /**
     * Returns the text from index 3 up to the last dot, or null without a dot. ABC20.dat gives 20,
     * while /ABC20.dat, whose cut keeps the slash, gives C20. The dot must come at index 3 or
     * later.
     */
    public static String getTime(String path) {
        if (path.lastIndexOf("/") != -1) {
            path = path.substring(path.lastIndexOf("/"));
        }

        if (path.lastIndexOf(".") != -1) {
            return path.substring(3, path.lastIndexOf("."));
        }

        return null;
    }

    /**
     * Returns the text after the last dot of the last path part, or null when that part has no
     * dot; for example, a/b.zip gives zip.
     */
    public static String getSuffixName(String path) {
        if (path.lastIndexOf("/") != -1) {
            path = path.substring(path.lastIndexOf("/"));
        }
        if (path.lastIndexOf(".") != -1) {
            return path.substring(path.lastIndexOf(".") + 1, path.length());
        }

        return null;
    }

    /**
     * Base folder ending in a slash; ReadUsb appends the user id to it.
     */
    public static String getFile_path(){
        return SDUtils.getSDPath() + "/torvoro/.data/ecgZip/";
    }
    public static String getTime(Date date) {
        return DateUtil.dateFormat(date,DATE_TYPE);
    }

}

/*
 * Holds one file of a batch upload: the sending user, the file name, its raw bytes and an extra
 * string, all set at construction.
 */
package com.torvoro.data;

/**
 * One file of a socket upload batch.
 */
public class BatchUploadItem {

    public String username;
    public String filename;
    public byte[] fileData;
    public String extra;

    public BatchUploadItem(String username, String filename, byte[] fileData, String extra) {
        this.username = username;
        this.filename = filename;
        this.fileData = fileData;
        this.extra = extra;
    }
}

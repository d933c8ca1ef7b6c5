package com.github.mjdev.libaums.fs;

import java.io.IOException;
import java.nio.ByteBuffer;

/*
 * Plain stand-in for the USB mass-storage library (com.github.mjdev.libaums), a device driver that
 * is not rebuilt: a stick is a USB device of the mass-storage class that the platform UsbManager
 * lists (none on this host unless a test attaches one); its one partition holds the files of the
 * folder files/usb-mass-storage/<device name with / as _> of the app (the files a test gives).
 */
public interface UsbFile {
    String getName();

    boolean isDirectory();

    UsbFile[] listFiles() throws IOException;

    long lastModified();

    long getLength();

    /** Reads from the file's offset into the buffer's remaining space. */
    void read(long offset, ByteBuffer destination) throws IOException;

    void close() throws IOException;
}

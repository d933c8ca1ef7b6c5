package com.github.mjdev.libaums.fs;

/*
 * Plain stand-in for the USB mass-storage library (com.github.mjdev.libaums), a device driver that
 * is not rebuilt: a stick is a USB device of the mass-storage class that the platform UsbManager
 * lists (none on this host unless a test attaches one); its one partition holds the files of the
 * folder files/usb-mass-storage/<device name with / as _> of the app (the files a test gives).
 */
public interface FileSystem {
    UsbFile getRootDirectory();

    String getVolumeLabel();

    long getCapacity();

    long getOccupiedSpace();

    long getFreeSpace();

    int getChunkSize();
}

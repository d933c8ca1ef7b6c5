package com.github.mjdev.libaums.partition;

import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.FileSystemFactory;

import java.io.File;
import java.io.IOException;

/*
 * Plain stand-in for the USB mass-storage library (com.github.mjdev.libaums), a device driver that
 * is not rebuilt: a stick is a USB device of the mass-storage class that the platform UsbManager
 * lists (none on this host unless a test attaches one); its one partition holds the files of the
 * folder files/usb-mass-storage/<device name with / as _> of the app (the files a test gives).
 */
public class Partition {

    private final FileSystem fileSystem;

    public Partition(File folder) throws IOException {
        this.fileSystem = FileSystemFactory.INSTANCE.createFileSystem(folder);
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }
}

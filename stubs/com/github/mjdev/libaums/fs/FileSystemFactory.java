package com.github.mjdev.libaums.fs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * Plain stand-in for the USB mass-storage library (com.github.mjdev.libaums), a device driver that
 * is not rebuilt: a stick is a USB device of the mass-storage class that the platform UsbManager
 * lists (none on this host unless a test attaches one); its one partition holds the files of the
 * folder files/usb-mass-storage/<device name with / as _> of the app (the files a test gives).
 */
public final class FileSystemFactory {

    public static final FileSystemFactory INSTANCE = new FileSystemFactory();

    private final List<FileSystemCreator> creators = new ArrayList<>();

    private FileSystemFactory() {
    }

    public synchronized void registerFileSystem(FileSystemCreator creator) {
        creators.add(creator);
    }

    public synchronized FileSystem createFileSystem(File partitionFolder) throws IOException {
        for (FileSystemCreator creator : creators) {
            FileSystem fs = creator.read(partitionFolder);
            if (fs != null) {
                return fs;
            }
        }
        throw new IOException("Unsupported partition: no file system registered that can read it");
    }
}

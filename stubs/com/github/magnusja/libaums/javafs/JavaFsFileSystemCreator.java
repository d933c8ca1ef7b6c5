package com.github.magnusja.libaums.javafs;

import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.FileSystemCreator;
import com.github.mjdev.libaums.fs.UsbFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

/*
 * Plain stand-in for the libaums file-system plug-in (com.github.magnusja.libaums.javafs): the
 * partition's files are read through java.io (see com.github.mjdev.libaums.UsbMassStorageDevice).
 */
public class JavaFsFileSystemCreator implements FileSystemCreator {

    @Override
    public FileSystem read(final File folder) {
        if (!folder.isDirectory()) {
            return null;
        }
        return new FileSystem() {
            @Override
            public UsbFile getRootDirectory() {
                // Files come from a host folder through java.io, where the library's plug-in reads
                // the partition's blocks from the stick.
                return new JavaFsFile(folder);
            }

            @Override
            public String getVolumeLabel() {
                // The folder's name, not a label read from the file system.
                return folder.getName();
            }

            @Override
            public long getCapacity() {
                return folder.getTotalSpace();
            }

            @Override
            public long getOccupiedSpace() {
                return folder.getTotalSpace() - folder.getFreeSpace();
            }

            @Override
            public long getFreeSpace() {
                return folder.getFreeSpace();
            }

            @Override
            public int getChunkSize() {
                return 4096;
            }
        };
    }

    private static final class JavaFsFile implements UsbFile {
        private final File file;

        JavaFsFile(File file) {
            this.file = file;
        }

        @Override
        public String getName() {
            return file.getName();
        }

        @Override
        public boolean isDirectory() {
            return file.isDirectory();
        }

        @Override
        public UsbFile[] listFiles() throws IOException {
            File[] children = file.listFiles();
            if (children == null) {
                throw new IOException("not a directory: " + file.getName());
            }
            Arrays.sort(children);
            UsbFile[] out = new UsbFile[children.length];
            for (int i = 0; i < children.length; i++) {
                out[i] = new JavaFsFile(children[i]);
            }
            return out;
        }

        @Override
        public long lastModified() {
            return file.lastModified();
        }

        @Override
        public long getLength() {
            return file.length();
        }

        @Override
        public void read(long offset, ByteBuffer destination) throws IOException {
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.getChannel().read(destination, offset);
            }
        }

        @Override
        public void close() {
        }

        @Override
        public String toString() {
            return file.getName();
        }
    }
}

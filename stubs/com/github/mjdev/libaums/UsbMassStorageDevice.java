package com.github.mjdev.libaums;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.github.mjdev.libaums.partition.Partition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Plain stand-in for the USB mass-storage library (com.github.mjdev.libaums), a device driver that
 * is not rebuilt: a stick is a USB device of the mass-storage class that the platform UsbManager
 * lists (none on this host unless a test attaches one); its one partition holds the files of the
 * folder files/usb-mass-storage/<device name with / as _> of the app (the files a test gives).
 */
public class UsbMassStorageDevice {

    private final UsbDevice usbDevice;
    private final File folder;
    private List<Partition> partitions = Collections.emptyList();

    private UsbMassStorageDevice(UsbDevice usbDevice, File folder) {
        this.usbDevice = usbDevice;
        this.folder = folder;
    }

    public static UsbMassStorageDevice[] getMassStorageDevices(Context context) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbMassStorageDevice> found = new ArrayList<>();
        if (manager != null && manager.getDeviceList() != null) {
            for (UsbDevice device : manager.getDeviceList().values()) {
                if (isMassStorage(device)) {
                    File folder = new File(new File(context.getFilesDir(), "usb-mass-storage"),
                            String.valueOf(device.getDeviceName()).replace('/', '_'));
                    found.add(new UsbMassStorageDevice(device, folder));
                }
            }
        }
        return found.toArray(new UsbMassStorageDevice[0]);
    }

    private static boolean isMassStorage(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                return true;
            }
        }
        return false;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /** Opens the stick and reads its partition (an unreadable stick throws). */
    public void init() throws IOException {
        if (!folder.isDirectory()) {
            throw new IOException("no medium in " + usbDevice.getDeviceName());
        }
        partitions = Collections.singletonList(new Partition(folder));
    }

    public List<Partition> getPartitions() {
        return partitions;
    }

    public void close() {
        partitions = Collections.emptyList();
    }
}

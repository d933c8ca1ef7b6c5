/*
 * Handles USB attach, detach and permission broadcasts for mass-storage devices. An attach, or a
 * granted permission, makes ReadUsb re-read the device list. A detach interrupts ReadUsb and
 * closes the matching entry in the static mStorageDevices array, then clears the array. The static
 * initializer registers a JavaFs file-system creator with libaums when the class loads, before any
 * broadcast is handled.
 */
package com.belsaren.health.project.module.controller.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.github.magnusja.libaums.javafs.JavaFsFileSystemCreator;
import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystemFactory;
import com.github.mjdev.libaums.fs.UsbFile;
import com.belsaren.health.project.module.controller.service.transfer.ReadUsb;

public class UsbIntentReceiver extends BroadcastReceiver {
    private static final String TAG = "UsbIntentReceiver";
    /**
     * Shared across instances; getUsbMass finds a device only if this array was filled before the
     * detach broadcast arrives.
     */
    public static UsbMassStorageDevice[] mStorageDevices;
    private UsbFile mUsbPath;
    public static final String TAGUSB = "android.hardware.usb.action.USB_STATE";
    public static final String ACTION_USB_PREMISSION = "com.android.example.USB_PERMISSION";
    public static final String SHOW_CONFIRM_RESULT_ACTION = "CONFIRM_RESULT";

    static {
        FileSystemFactory.INSTANCE.registerFileSystem(new JavaFsFileSystemCreator());
    }
    @Override
    public void onReceive(Context context, final Intent intent) {
        Log.d(TAG, "onReceive" + intent.getAction());
        final UsbDevice usbDevice = intent.getExtras().getParcelable(UsbManager.EXTRA_DEVICE);

        switch (intent.getAction()) {
            case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                // Attach events without a device extra are ignored.
                if (usbDevice != null) {
                    ReadUsb.getInstance(context).readUsbDeviceList();
                }
                break;
            case UsbManager.ACTION_USB_DEVICE_DETACHED:
                Log.d(TAG, "USB device detached");
                if (usbDevice != null) {
                    // Reading is interrupted before the device is closed, and only the storage
                    // device matching the detached device is closed.
                    UsbMassStorageDevice massDevice = getUsbMass(usbDevice);
                    if (massDevice != null) {
                        ReadUsb.getInstance(context).interrupt();
                        massDevice.close();
                        // The whole array is cleared, not just the matching entry, so other
                        // storage devices are not found again until the array is refilled.
                        mStorageDevices = null;
                    }
                }
                break;
            case ACTION_USB_PREMISSION:
                // A missing extra counts as denied.
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (granted) {
                    if (usbDevice != null) {
                        ReadUsb.getInstance(context).readUsbDeviceList();
                    } else {
                        Log.d(TAG, "onReceive: 没设备");
                    }
                } else
                    Log.d(TAG, "onReceive: 未获取到U盘权限");
                break;
        }
    }



    /**
     * Matches with UsbDevice.equals against each storage device's underlying device. Returns null
     * when the array is null, empty or has no match, and then the detach branch does nothing.
     */
    private UsbMassStorageDevice getUsbMass(UsbDevice usbDevice) {
        Log.i(TAG, "devuser:getUsbMass,usbDevice=" + usbDevice);
        if (mStorageDevices != null && mStorageDevices.length > 0) {
            for (UsbMassStorageDevice device : mStorageDevices) {
                Log.i(TAG, "devuser:getUsbMass,device=" + device);
                if (usbDevice.equals(device.getUsbDevice())) return device;
            }
        }
        return null;
    }



}

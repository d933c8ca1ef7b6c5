/*
 * Bridges the SDK's device calls to the iHealth library. The constructor initializes the library,
 * and init then reads a license, authorizes it and reports the outcome through the Callback. Each
 * device method looks up the device's master in DeviceHub and forwards the call. The init
 * overloads chain from a parameter map to a file path to an input stream, and only the stream
 * overload calls the license API.
 */
package com.brirotro.sdk.device.bp5s;

import android.app.Application;
import android.content.Context;

import app.ble.device.Bp5sDeviceMaster;
import app.ble.device.DeviceHub;
import app.lifecycle.Lifecycle;

import com.ellelor.communication.manager.iHealthDevicesManager;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

/**
 * Sets up the iHealth SDK and authorizes it with a license. Each device operation is delegated to
 * the Bp5sDeviceMaster registered for that device.
 */
public class BP5SManager implements Lifecycle {

    public static final String TAG = "BP5SManager";

    /**
     * Pressure units offered to callers; IVVBP5SManager.setUnit takes one of these.
     */
    public enum UnitName {
        mmHg,
        kPa,
    }

    public Context mContext;

    public BP5SManager(Application context) {
        mContext = context.getApplicationContext();
        iHealthDevicesManager.getInstance().init(context, 2, 2);
    }

    @Override
    public void init(Callback callback, Map<String, Object>... inputParam) {
        // A null array throws NullPointerException and an empty one throws
        // IllegalArgumentException; both reach the caller instead of the callback. Only the first
        // map is read, and its fileName value must be a String or the cast throws.
        Objects.requireNonNull(inputParam);
        if (inputParam.length > 0) {
            // the first map carries the path of the license file
            Map<String, Object> map = inputParam[0];
            String fileName = (String) map.get("fileName");
            init(callback, fileName);
        } else {
            throw new IllegalArgumentException("empty input argument");
        }
    }

    /**
     * The cast expects the hub to hold a Bp5sDeviceMaster for this device. Any other type throws
     * ClassCastException.
     */
    private Bp5sDeviceMaster getBP5SMaster(Device device) {
        return (Bp5sDeviceMaster) DeviceHub.getInstance().getMaster(device);
    }

    // Reads the whole license and authorizes the iHealth SDK with it
    public void init(Callback callback, InputStream stream) {

        try {
            // The buffer is sized from available() and filled by a single read, so a 300-byte
            // license gives a 300-byte buffer, and the whole license is expected in one call.
            final int len = stream.available();
            final byte[] buf = new byte[len];
            stream.read(buf);
            stream.close();
            // A rejected license reports INIT_ERROR with its own message; success completes with a
            // null result.
            if (!iHealthDevicesManager.getInstance().sdkAuthWithLicense(buf)) {
                ResultEnum resultEnum = ResultEnum.INIT_ERROR;
                callback.onError(resultEnum.code, resultEnum.msg);
            } else {
                callback.onComplete(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            VitalLog.e(TAG, "init key error: " + e, new Object[0]);
            ResultEnum resultEnum = ResultEnum.INIT_ERROR;
            // Here the exception's message is reported in place of the INIT_ERROR message, with
            // the same code.
            callback.onError(resultEnum.code, e.getMessage());
        }

    }

    public void init(Callback callback, String filePath) {
        try {
            // Failures opening the file, such as a missing path, are caught here and reported as
            // INIT_ERROR; once the stream is open, the stream overload handles its own errors.
            File file = new File(filePath);
            InputStream stream = new FileInputStream(file);
            init(callback, stream);
        } catch (Exception e) {
            e.printStackTrace();
            VitalLog.e(TAG, "init key error: " + e, new Object[0]);
            ResultEnum resultEnum = ResultEnum.INIT_ERROR;
            callback.onError(resultEnum.code, e.getMessage());
        }
    }

    public void readDeviceInfo(Device device, Callback callback) {
        getBP5SMaster(device).readDeviceInfo(device, callback);
    }

    public void readDeviceBattery(Device device, Callback callback) {
        getBP5SMaster(device).readDeviceBattery(device,callback);
    }

    public void startMeasure(Device device, Callback callback) {
        getBP5SMaster(device).startMeasure(device, callback);
    }

    public void stopMeasure(Device device, Callback callback) {
        getBP5SMaster(device).stopMeasure(device, callback);
    }

    public void setOfflineDetector(Device device, boolean enable, Callback callback) {
        getBP5SMaster(device).setOfflineDetector(device,enable,callback);
    }

    public void getHistoryDataNum(Device device, Callback callback) {
        getBP5SMaster(device).getOfflineDataNum(device,callback);
    }

    public void readHistory(Device device, Callback callback) {
        // Always passes true as the third argument, so callers cannot choose it.
        getBP5SMaster(device).readHistory(device,callback,true);
    }

}

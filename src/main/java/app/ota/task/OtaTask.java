/*
 * Runs a Nordic DFU firmware update for one device and reports its lifecycle. startOta announces
 * the start, which also subscribes the task to the event bus, and can reject the file. It then
 * registers the task as the DFU progress listener for the device id and starts DfuService with the
 * fields set earlier through the chained setters. DFU library callbacks turn into OTAListener
 * events through OtaCallbackPoster and, when postEvents is set, into OTAEvent bus posts. Abort,
 * error, completion or Bluetooth switching off unregister the progress listener and the bus
 * subscription.
 */
package app.ota.task;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.dfu.DfuService;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.connect.event.OTAEvent;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.FileUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.IOException;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Extends the DFU listener adapter so that one object both starts the update and receives its
 * progress callbacks.
 */
public class OtaTask extends DfuProgressListenerAdapter implements Handler.Callback {

    /**
     * Serialized subject whose Runnables are run one after another on the RxJava io scheduler by
     * the subscriber set up in the constructor.
     */
    public Subject<Runnable> taskQueue;
    public Context context;
    public Device device;
    public static final String TAG = "OTATask";
    /**
     * Address and name handed to the DFU service. They start as the device's own values, and
     * subclasses or setters may replace them, while listener registration and events still use
     * device.getId().
     */
    public String deviceAddress;
    public String deviceName;
    public File file;
    public Uri zipUri;
    public boolean checkFile = true;
    public boolean foreground;
    public boolean postEvents = true;
    public OTAListener listener;
    public OtaCallbackPoster callbackPoster;
    public Handler handler;
    /**
     * Message code for the delayed timeout posted by subclasses.
     */
    public static final int TIMEOUT_MESSAGE = 0x1024;
    /**
     * Set by startDfu and used only to abort the running DFU when Bluetooth goes off.
     */
    private DfuServiceController dfuController;

    public OtaTask(Context context, Device device) {
        this.context = context;
        // toSerialized lets Runnables be offered from any thread without breaking the subject's
        // ordering contract.
        taskQueue = PublishSubject.<Runnable>create().toSerialized();
        this.device = device;
        callbackPoster = new OtaCallbackPoster();
        callbackPoster.registerCallback(listener);
        handler = new Handler(Looper.getMainLooper());
        deviceAddress = device.getId();
        deviceName = device.getName();
        // An exception thrown by a Runnable reaches onError, which only logs it, and the
        // subscription then ends, so later Runnables are not run.
        taskQueue.observeOn(Schedulers.io()).subscribe(new Observer<Runnable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {
                VitalLog.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Copies a bundled asset into files/android_assets/<filename> under the app's private
     * directory. The path is returned even when the copy throws IOException, so the file may not
     * exist.
     */
    public static String copyAssetToFiles(String filename) {
        Context appContext = VitalClient.getInstance().getAppContext();
        String path = appContext.getFilesDir() + "/" + "android_assets" + "/" + filename;
        try {
            FileUtils.copy(appContext.getAssets().open(filename), path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;

    }

    /**
     * Returns the MAC address one above the given one. For example, AA:BB:CC:DD:EE:FF becomes
     * AABBCCDDEF00, formatted as AA:BB:CC:DD:EF:00. A non-hex address makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String nextMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        long longValue = Long.valueOf(mac.replace(":", ""), 16) + 1;
        String hexString = Long.toHexString(longValue);
        // Long.toHexString drops leading zeros, so any result whose first byte is 00 is shorter
        // than 12 digits and gives null.
        if (hexString.length() < 12) {
            return null;
        }
        hexString = hexString.toUpperCase();
        return String.format("%s:%s:%s:%s:%s:%s"
                , hexString.substring(0, 2)
                , hexString.substring(2, 4)
                , hexString.substring(4, 6)
                , hexString.substring(6, 8)
                , hexString.substring(8, 10)
                , hexString.substring(10, 12));
    }

    /**
     * Mirror of nextMac that subtracts one, so AA:BB:CC:DD:EF:00 gives AA:BB:CC:DD:EE:FF. The same
     * null rules apply for empty input and results with a leading zero byte.
     */
    public static String previousMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        long longValue = Long.valueOf(mac.replace(":", ""), 16) - 1;
        String hexString = Long.toHexString(longValue);
        if (hexString.length() < 12) {
            return null;
        }
        hexString = hexString.toUpperCase();
        return String.format("%s:%s:%s:%s:%s:%s"
                , hexString.substring(0, 2)
                , hexString.substring(2, 4)
                , hexString.substring(4, 6)
                , hexString.substring(6, 8)
                , hexString.substring(8, 10)
                , hexString.substring(10, 12));
    }

    public void unregisterBus() {
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDeviceConnected(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDeviceConnected");
    }

    @Override
    public void onDeviceConnecting(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDeviceConnecting");
    }

    @Override
    public void onDeviceDisconnected(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDeviceDisconnected");
    }

    @Override
    public void onDeviceDisconnecting(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDeviceDisconnecting");
    }

    @Override
    public void onDfuAborted(String address) {
        // The progress listener is removed before notifying, so no more DFU callbacks reach this
        // task after an abort.
        DfuServiceListenerHelper.unregisterProgressListener(context, this);
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDfuAborted");
        notifyCancel("dfu aborted");
    }

    @Override
    public void onDfuCompleted(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDfuCompleted");
        DfuServiceListenerHelper.unregisterProgressListener(context, this);
        notifyComplete();
    }

    @Override
    public void onDfuProcessStarted(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDfuProcessStarted");
    }

    @Override
    public void onDfuProcessStarting(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onDfuProcessStarting");
        // Only the listeners hear about the DFU start; nothing is posted to the event bus here.
        callbackPoster.onDfuStart(device);
    }

    @Override
    public void onEnablingDfuMode(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onEnablingDfuMode");
    }

    @Override
    public void onError(String address, int error, int errorType, String message) {
        // The DFU error code and message are forwarded unchanged; errorType is only dropped.
        DfuServiceListenerHelper.unregisterProgressListener(context, this);
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onError: " + message);
        notifyError(error, message);
    }

    @Override
    public void onFirmwareValidating(String address) {
        VitalLog.w(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName() + ", onFirmwareValidating");
    }

    @Override
    public void onProgressChanged(String address, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        // overall progress across all parts of the update
        int progress = (int) ((currentPart - 1) * 1.0 * 100 / partsTotal + percent * 1.0 / partsTotal);
        VitalLog.v(TAG, LogCommon.getPrefix(deviceAddress, deviceName) + ", " + getTaskName()
                + ", percent = " + percent + ", speed = " + speed + ", avgSpeed = " + avgSpeed + ", currentPart = " + currentPart + ", partsTotal = " + partsTotal + ", progress = " + progress);
        callbackPoster.onProgressChanged(device, progress);
    }

    /**
     * The setters return this for chaining and must run before startOta, because startDfu reads
     * the fields only when it runs.
     */
    public OtaTask setCheckFile(boolean checkFile) {
        this.checkFile = checkFile;
        return this;
    }

    public OtaTask setForeground(boolean foreground) {
        this.foreground = foreground;
        return this;
    }

    public OtaTask setPostEvents(boolean postEvents) {
        this.postEvents = postEvents;
        return this;
    }

    public OtaTask setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
        return this;
    }

    public OtaTask setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public OtaTask addListener(OTAListener callback) {
        callbackPoster.registerCallback(callback);
        return this;
    }

    public OtaTask setZipUri(Uri zipUri) {
        this.zipUri = zipUri;
        return this;
    }

    public OtaTask setFile(File file) {
        this.file = file;
        return this;
    }

    public void registerBus() {
        EventBusHelper.register(this);
    }

    /**
     * Received only while subscribed, which is from notifyStart until a terminal notify method
     * unregisters the bus.
     */
    @Subscribe
    public void onBluetoothStateChange(BluetoothStateEvent event) {
        int state = event.state;
        // Both turning off and off end the update at once, aborting the DFU if it was started and
        // reporting BLUETOOTH_NOT_ENABLED.
        if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
            DfuServiceListenerHelper.unregisterProgressListener(context, this);
            if (dfuController != null) {
                dfuController.abort();
            }
            notifyError(BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth not enable");
        }
    }

    /**
     * Bus registration happens first, so a Bluetooth shutdown during start-up is already seen.
     */
    public void notifyStart() {
        registerBus();
        callbackPoster.onStart(device);
        if (postEvents) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onStart");
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_START"));
        }
    }

    public void notifyComplete() {
        // Each terminal notify unregisters from the bus before informing listeners, so no
        // Bluetooth event can add a second terminal report afterwards.
        unregisterBus();
        callbackPoster.onComplete(device);
        if (postEvents) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onComplete");
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_COMPLETE"));
        }
    }

    public void notifyCancel(String msg) {
        unregisterBus();
        callbackPoster.onCancel(device, msg);
        if (postEvents) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onCancel: " + msg);
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_CANCEL"));
        }
    }

    public void notifyError(int err, String msg) {
        unregisterBus();
        callbackPoster.onError(device, err, msg);
        if (postEvents) {
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", OTA onError: code = " + err + ", msg = " + msg);
            EventBusHelper.getDefault().post(new OTAEvent(device.getId(), "OTA_ERROR"));
        }
    }

    /**
     * The base task accepts every file; subclasses narrow this with name patterns.
     */
    public boolean isFileSupported() {
        return true;
    }

    /**
     * Listeners always get onStart first, even when the file is then rejected with code 4027.
     */
    public void startOta() {
        notifyStart();
        if (checkFile && !isFileSupported()) {
            // Reaching here needs a non-null file, since its name goes into the message.
            notifyError(4027, "not supported file: " + file.getName());
            VitalLog.e(TAG, LogCommon.getPrefix(device) + ", not supported file: " + file.getName());
            return;
        }
        // The progress listener is registered before the DFU service starts, so early callbacks
        // such as onDfuProcessStarting are not missed.
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());
        startDfu();
    }

    public void connect2(BluetoothConnectListener listener) {
        // Six connection attempts, each with a 10 second timeout, and no auto-connect.
        BleConnectOptions connectOptions = new BleConnectOptions.Builder()
                .setConnectRetry(6)
                .setConnectTimeout(10000)
                .setAutoConnect(false).build();
        VitalLog.d(TAG, LogCommon.getPrefix(device) + ", go to connect to device: " + device.getName());
        VitalClient.getInstance().connect(device, connectOptions, listener);
    }

    public void startDfu() {
        final DfuServiceInitiator starter = new DfuServiceInitiator(deviceAddress)
                .setNumberOfRetries(5)
                .setDeviceName(deviceName)
                .setKeepBond(false)
                .setForceDfu(false)
                .setPacketsReceiptNotificationsEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                .setPacketsReceiptNotificationsValue(12)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        // The zip is given both as a Uri and as a path, and the path is null when no file was set.
        starter.setZip(zipUri, file == null ? null : file.getAbsolutePath());
        starter.setForeground(foreground);
        // The DFU notification is shown only when the service runs in the foreground.
        starter.setDisableNotification(!foreground);
        dfuController = starter.start(VitalClient.getInstance().getAppContext(), DfuService.class);
    }

    public String getTaskName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}

/*
 * Fans each DataReceiveListener event out to every listener in the inherited callbackList. It
 * posts one Runnable per non-null listener to the inherited handler, so listener code runs later,
 * when the handler processes it, and not inside this call. The arguments are captured as finals
 * and passed on unchanged, so all listeners receive the same Map or value instance. Runnables are
 * posted in the order callbackList iterates, and each method returns before any listener runs. All
 * six methods follow this same pattern.
 */
package device.data.callback;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.ble.poster.AbsPoster;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class DataReceiveDispatcher extends AbsPoster<DataReceiveListener> implements DataReceiveListener {

    @Override
    public void onBatteryChange(final Device device, final Map<String, Object> data) {
        // Null entries are skipped before posting, so no Runnable is queued for them.
        for (final DataReceiveListener callback : callbackList) {
            if (callback == null) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onBatteryChange(device, data);
                    }
                }
            });
        }
    }

    @Override
    public void onDeviceInfoUpdate(final Device device, final Map<String, Object> data) {
        // Posts the update for each listener, as onBatteryChange does.
        for (final DataReceiveListener callback : callbackList) {
            if (callback == null) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDeviceInfoUpdate(device, data);
                    }
                }
            });
        }
    }

    @Override
    public void onFlashStatusChange(final Device device, final int status) {
        // The int status is passed on unchanged and unread.
        for (final DataReceiveListener callback : callbackList) {
            if (callback == null) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFlashStatusChange(device, status);
                    }
                }
            });
        }
    }

    @Override
    public void onFlashUploadFinish(final Device device) {
        for (final DataReceiveListener callback : callbackList) {
            if (callback == null) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFlashUploadFinish(device);
                    }
                }
            });
        }
    }

    @Override
    public void onLeadStatusChange(final Device device, final boolean leadStatus) {
        // Each listener receives the same boolean lead status.
        for (final DataReceiveListener callback : callbackList) {
            if (callback == null) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLeadStatusChange(device, leadStatus);
                    }
                }
            });
        }
    }

    @Override
    public void onReceiveData(final Device device, final Map<String, Object> rawData) {
        // Every listener gets the same rawData map instance; if one listener changes it, later
        // listeners see the change.
        for (final DataReceiveListener callback : callbackList) {
            if (callback == null) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onReceiveData(device, rawData);
                    }
                }
            });
        }
    }

}

/*
 * Passes OTA lifecycle events on to every registered OTAListener by posting one Runnable per
 * non-null listener to the inherited handler, so listeners run on that handler's thread rather
 * than on the caller's. Cancel, complete and error end the update: after posting their Runnables
 * they drop every registration, so later events reach no one until listeners are added again.
 * Start, DFU start and progress keep the registrations.
 */
package app.ota.task;

import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.poster.AbsPoster;
import com.brirotro.sdk.model.Device;

public class OtaCallbackPoster extends AbsPoster<OTAListener> implements OTAListener {

    private static final String TAG = "OTAPoster";

    @Override
    public void onCancel(Device device, String msg) {
        // Each Runnable captures its own listener reference, so the unregisterCallbackAll below
        // does not stop callbacks that are already posted.
        for (final OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCancel(device, msg);
                        }
                    }
                });
            }
        }
        // A cancel ends the update, so all listeners are removed once their callbacks are queued.
        unregisterCallbackAll();
    }

    @Override
    public void onComplete(Device device) {
        for (final OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete(device);
                        }
                    }
                });
            }
        }
        // Completion ends the update, so registrations are cleared just as after cancel and error.
        unregisterCallbackAll();
    }

    @Override
    public void onDfuStart(Device device) {
        for (final OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDfuStart(device);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onError(Device device, int errorCode, String errorMessage) {
        for (final OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(device, errorCode, errorMessage);
                        }
                    }
                });
            }
        }
        // An error ends the update too; a new attempt needs listeners registered again.
        unregisterCallbackAll();
    }

    @Override
    public void onProgressChanged(Device device, int progress) {
        // Progress fires many times per update, so listeners stay registered here.
        for (final OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onProgressChanged(device, progress);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart(Device device) {
        for (final OTAListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart(device);
                        }
                    }
                });
            }
        }
    }
}

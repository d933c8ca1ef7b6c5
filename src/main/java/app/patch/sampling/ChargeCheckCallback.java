/*
 * Wraps a caller's Callback for the command that PatchBatteryChecker.restartSampling sends.
 * onStart and onError pass straight through when the caller's callback is non-null, but onComplete
 * is never forwarded.
 */
package app.patch.sampling;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.RxTimer;

import java.util.Map;

/*package*/ final class ChargeCheckCallback implements Callback {

    final Callback callback;
    final Device device;

    /*package*/ ChargeCheckCallback(Callback callback, Device device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        // Completion instead waits 3000 ms, and then ReexecuteTimerAction runs the charge check,
        // which answers the caller.
        RxTimer rxTimer = new RxTimer();
        rxTimer.timer(3000L, new ReexecuteTimerAction(this));
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}

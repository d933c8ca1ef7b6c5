/*
 * Decides what a start-sampling request does once the 1017 status reply arrives. Charging yields
 * error 4104. A patch already sampling gets applySamplingSettings, then error 4103 for leads off;
 * with leads on it gets error 4017 on a first call, or onComplete(null) on a retry. A patch not
 * yet sampling is sent the original request, and RetryStatusCallback re-runs this whole check 3000
 * ms after that request completes. The cycle repeats for as long as the status shows not sampling.
 */
package app.patch.sampling;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.Map;

/*package*/ final class StartSamplingCallback implements Callback {

    final Callback callback;
    /**
     * True for the first call from handleRequest and false for retries. It gates onStart and
     * chooses between error 4017 and completion.
     */
    final boolean notifyStart;
    final Device device;
    /**
     * The caller's original request. It is resent when the patch is not sampling and, on VV310
     * with notify set, even when it already is.
     */
    final CommandRequest request;

    /*package*/ StartSamplingCallback(Callback callback, boolean notify, Device device, CommandRequest request) {
        this.callback = callback;
        this.notifyStart = notify;
        this.device = device;
        this.request = request;
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        if (result == null || !(result instanceof Map)) {
            return;
        }

        Object obj = result.get("data");
        if (obj != null && obj instanceof PatchStatusInfo) {
            PatchStatusInfo info = (PatchStatusInfo) obj;
            if (info.batteryInfo.getStatus() != BatteryInfo.ChargeStatus.NOT_INCHARGING) {
                if (callback != null) {
                    callback.onError(4104, "patch on charging");
                }
                return;
            }

            if (info.isSampling()) {
                PatchRequestHandler.applySamplingSettings(device);

                if (!info.isLeadOn()) {
                    if (callback != null) {
                        callback.onError(4103, "patch already start sampling, but lead off");
                    }
                } else {
                    if (notifyStart) {
                        if (DeviceInfoUtils.isVV310(device)) {
                            // The reply goes to a DefaultCallback, so the caller still sees only
                            // the 4017 error below.
                            VitalClient.getInstance().realExecute(device, request, new DefaultCallback());
                        }

                        if (callback != null) {
                            callback.onError(4017, "patch are sampling");
                        }
                    } else {
                        if (callback != null) {
                            callback.onComplete(null);
                        }
                    }
                }
            } else {
                // 如果还未开始记录数据
                VitalClient.getInstance().realExecute(device, request, new RetryStatusCallback(this));
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onStart() {
        // Retries pass notify false, so the caller receives onStart once, from the first status
        // query.
        if (callback != null && notifyStart) {
            callback.onStart();
        }
    }


}

/*
 * Checks a patch's charge and sampling state through the 1017 status request and reports the
 * outcome to the caller's Callback. checkChargeBeforeSampling runs the query at once.
 * restartSampling instead sends a copy of a 1009 request and wraps the caller in
 * ChargeCheckCallback, which runs the same query 3000 ms after that command completes. Both paths
 * end in the same anonymous status callback. The caller sees error 4104 while charging, 4103 when
 * sampling with leads off, or onComplete(null) when sampling with leads on.
 */
package app.patch.sampling;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.Map;

public class PatchBatteryChecker {

    public static void checkChargeBeforeSampling(Device device, Callback callback) {
        queryChargeStatus(device, callback);
    }

    private static void queryChargeStatus(Device device, Callback callback) {
        // 1017: patch status request
        CommandRequest commandRequest = new CommandRequest.Builder()
                .setTimeout(3000L)
                .setType(1017)
                .build();

        VitalClient.getInstance().execute(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                // Only a null map stops here, since result is already typed as Map. A map without
                // a PatchStatusInfo under "data" also ends with no callback.
                if (result == null || result instanceof Map == false) {
                    return;
                }

                Object obj = result.get("data");
                if (obj != null && obj instanceof PatchStatusInfo) {
                    PatchStatusInfo info = (PatchStatusInfo) obj;
                    // Any charge status other than NOT_INCHARGING counts as charging, and it wins
                    // over the sampling checks below.
                    if (info.batteryInfo.getStatus() != BatteryInfo.ChargeStatus.NOT_INCHARGING) {
                        if (callback != null) {
                            callback.onError(4104, "patch on charging");
                        }
                        return;
                    }

                    // When the patch is not sampling, no caller method is invoked.
                    if (info.isSampling()) {
                        if (!info.isLeadOn()) {
                            if (callback != null) {
                                callback.onError(4103, "patch already start sampling, but lead off");
                            }
                        } else {
                            if (callback != null) {
                                callback.onComplete(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg)
            {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public static boolean restartSampling(Device device, CommandRequest request, Callback callback)
    {
        // Only type 1009 is handled here. The return value tells the caller whether this method
        // took the request.
        if (request.getType() == 1009)
        {
            // The copy keeps the timeout, type and params of the caller's request.
            CommandRequest commandRequest = new CommandRequest.Builder()
                    .setTimeout(request.timeout)
                    .setType(request.type)
                    .addParams(request.params)
                    .build();
            VitalClient.getInstance().realExecute(device, commandRequest, new ChargeCheckCallback(callback, device));
            return true;
        }

        return false;
    }
}

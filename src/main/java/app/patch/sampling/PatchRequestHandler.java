/*
 * Routes incoming patch CommandRequests by type and runs the multi-step exchanges behind them.
 * handleRequest takes types 1009, 127 and 1017, and returns false for any other type so the caller
 * can handle it. A 1009 start-sampling request first sends a 1017 status query, and
 * StartSamplingCallback turns the answer into a start, a retry or an error. A 1017 request is sent
 * as a fresh status query, and its PatchStatusInfo gets sample frequencies before it reaches the
 * caller. Errors are forwarded unchanged to a non-null caller callback.
 */
package app.patch.sampling;

import app.device.protocol.AckHandler;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.command.checkmeo2.CheckmeO2Helper;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.HashMap;
import java.util.Map;

public class PatchRequestHandler {

    /**
     * Public entry to the 3011 query. The request argument is passed along, but queryAccFrequency
     * builds its own command and does not read it.
     */
    public static void readAccFrequency(Device device, CommandRequest request, Callback callback) {
        queryAccFrequency(device, request, callback);
    }

    /**
     * Queries status with type 1017 and fills in the ECG and ACC sample frequencies from device
     * info. On VV330_1 with firmware compared against 2.1.0.0007, the ACC frequency is read again
     * through readAccFrequency and overrides the stored one.
     */
    private static void checkPatchStatus(Device device, CommandRequest request, Callback callback) {
        // 1017: patch status request
        CommandRequest commandRequest = new CommandRequest.Builder()
                .setTimeout(3000L)
                .setType(1017)
                .build();

        // Only onComplete can bring data to the caller. A result without a PatchStatusInfo under
        // "data" ends with no caller method invoked.
        VitalClient.getInstance().realExecute(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                if (callback !=null){
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(Map<String, Object> result) {

                if (result == null || result instanceof Map == false) {
                    return;
                }

                Object obj = result.get("data");
                if (obj != null && obj instanceof PatchStatusInfo) {
                    PatchStatusInfo info = (PatchStatusInfo) obj;

                    // The setters change the PatchStatusInfo held in result, so forwarding result
                    // below also carries the frequencies.
                    info.setEcgSampleFrequency(DeviceInfoUtils.getEcgSamplingFrequency(device));
                    info.setAccSampleFrequency(DeviceInfoUtils.getAccSamplingFrequency(device));
                    if (DeviceInfoUtils.isVV330_1(device)
                            && VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "2.1.0.0007") >= 0) {
                        readAccFrequency(device, request, new Callback() {
                            @Override
                            public void onComplete(Map<String, Object> result) {
                                if (callback != null) {
                                    // The reply must hold an Integer under "accFrequency", because
                                    // unboxing a missing value throws NullPointerException. With a
                                    // null caller callback, the stored frequency stays as set
                                    // above.
                                    int accFrequency = (Integer) result.get("accFrequency");
                                    info.setAccSampleFrequency(accFrequency);
                                    Map<String, Object> maps = new HashMap<>();
                                    maps.put("data", info);
                                    callback.onComplete(maps);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                if (callback != null) {
                                    // A failed 3011 read is not reported as an error. The ACC
                                    // frequency becomes 5, and the caller still gets onComplete
                                    // with a new map holding info under "data".
                                    info.setAccSampleFrequency(5);
                                    Map<String, Object> maps = new HashMap<>();
                                    maps.put("data", info);
                                    callback.onComplete(maps);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            // Outside the firmware check, the original map is passed on, already
                            // updated in place.
                            callback.onComplete(result);
                        }
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Returns true when the type was taken and the caller's callback will be driven from here.
     * Returns false to leave the request to the caller.
     */
    public static boolean handleRequest(Device device, CommandRequest request, Callback callback) {
        if (request.getType() == 1009) {
            VitalLog.d("handleRequest type = startSampling");
            // notify set to true makes StartSamplingCallback forward onStart, and answer error
            // 4017 if the patch is already sampling.
            startSamplingRequest(true, device, request, callback);
            return true;
        } else if (request.getType() == 127) {
            VitalLog.d("handleRequest type = startSampling");
            CheckmeO2Helper.syncHistoryData(device, request, callback);
            return true;
        } else if (request.getType() == 1017) {
            VitalLog.d("handleRequest type = checkPatchStatus");
            // The caller's 1017 request is not sent as is. checkPatchStatus builds a new one with
            // a 3000 ms timeout.
            checkPatchStatus(device, request, callback);
            return true;
        }
        return false;
    }

    private static void queryAccFrequency(Device device, CommandRequest request, Callback callback) {
        CommandRequest commandRequest = new CommandRequest.Builder()
                .setTimeout(3000L)
                .setType(3011)
                .build();
        // Each event is forwarded unchanged, so the caller's onComplete receives the raw reply
        // map.
        VitalClient.getInstance().realExecute(device, commandRequest, new Callback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                if (callback != null) {
                    callback.onComplete(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * RetryTimerAction calls this with notify false, so a restarted sequence does not fire onStart
     * again.
     */
    public static void startSampling(boolean notify, Device device, CommandRequest request, Callback callback) {
        startSamplingRequest(notify, device, request, callback);
    }

    public static void applySamplingSettings(Device device) {
        // A null device is ignored. Only VV310 patches get a command, and it is sent with a
        // DefaultCallback, so its outcome never reaches any caller.
        if (device == null) {
            return;
        }

        if (DeviceInfoUtils.isVV310(device)) {
            AckHandler.sendCommandWithMode(device, 0, 255, 3000, false, 2, true, new DefaultCallback());
        }
    }

    private static void startSamplingRequest(boolean notify, Device device, CommandRequest request, Callback callback) {
        // query the patch status first, then decide whether to start sampling
        CommandRequest commandRequest = new CommandRequest.Builder()
                .setTimeout(3000L)
                .setType(1017)
                .build();

        // The status reply decides the rest. StartSamplingCallback keeps the caller, the notify
        // flag, the device and the original request, and sends that request when the patch is not
        // yet sampling.
        VitalClient.getInstance().execute(device, commandRequest, new StartSamplingCallback(
                callback,
                notify,
                device,
                request
        ));
    }
}

/*
 * Continues setup after the start-sampling command. Whether that command succeeds or fails, setup
 * resumes with the per-model flow, using the patch status read before sampling was started.
 */
package app.ble.device;

import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Map;

public class SamplingStartCallback extends DefaultCallback {
  public final PatchStatusInfo info;
  public final PatchStatusCallback patchCallback;

  public SamplingStartCallback(PatchStatusCallback patchCallback, PatchStatusInfo patchStatusInfo) {
    this.patchCallback = patchCallback;
    this.info = patchStatusInfo;
  }

  @Override
  public void onComplete(Map<String, Object> map) {
    DeviceMaster.runDeviceModelFlow(
        patchCallback.deviceMaster, info, patchCallback.listener, patchCallback.options);
  }

  @Override
  public void onError(int code, String msg) {
    // A start failure is only logged and does not end the connection.
    VitalLog.e(
        "DeviceMaster",
        LogCommon.getPrefix(patchCallback.deviceMaster.device)
            + ", startSampling code = "
            + code
            + ", msg = "
            + msg);
    DeviceMaster.runDeviceModelFlow(
        patchCallback.deviceMaster, info, patchCallback.listener, patchCallback.options);
  }
}

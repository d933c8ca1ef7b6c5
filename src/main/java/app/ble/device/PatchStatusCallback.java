/*
 * Handles the completion of the patch-status command in DeviceMaster's setup chain. It records the
 * reported battery, then either continues straight to the per-model flow or first sends
 * start-sampling command 1009 and lets SamplingStartCallback continue.
 */
package app.ble.device;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.Map;

public class PatchStatusCallback implements Callback {
  public final DeviceMaster deviceMaster;
  public final BluetoothConnectListener listener;
  public final BleConnectOptions options;

  public PatchStatusCallback(
      DeviceMaster deviceMaster, BluetoothConnectListener listener, BleConnectOptions options) {
    this.deviceMaster = deviceMaster;
    this.listener = listener;
    this.options = options;
  }

  @Override
  public void onComplete(Map<String, Object> data) {
    // The result is expected to hold a PatchStatusInfo under "data".
    PatchStatusInfo patchStatusInfo = (PatchStatusInfo) data.get("data");
    deviceMaster.setBattery(patchStatusInfo.batteryInfo);

    boolean autoStartSampling =
        VitalClient.getInstance().getBuilder().isAutoStartSampling();
    // A sampling device, or one left idle because auto-start is off, goes straight to the
    // per-model flow. Otherwise sampling is started first.
    if (patchStatusInfo.isSampling() || !autoStartSampling) {
      DeviceMaster.runDeviceModelFlow(deviceMaster, patchStatusInfo, listener, options);
    } else {
      // 设备未采集时需要调用开始采集指令后再进行后续操作
      CommandRequest startSampling =
          new CommandRequest.Builder().setType(1009).build();
      // Sent through realExecute; SamplingStartCallback carries this callback's master, listener
      // and options forward.
      VitalClient.getInstance()
          .realExecute(
              deviceMaster.device, startSampling, new SamplingStartCallback(this, patchStatusInfo));
    }
  }

  @Override
  public void onError(int errorCode, String message) {
    // Failure ends setup: the link is released before the listener receives onError.
    deviceMaster.releaseConnection();
    if (listener != null) {
      listener.onError(deviceMaster.device, errorCode, message);
    }
  }
}

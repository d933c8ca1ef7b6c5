package wear.ble.sdk.listener;

/**
 * Stand-in for the wristband vendor SDK's device information listener (one of the app's device listeners) (outside code no registry serves; the
 * wristband is a device that is not here).
 */
public class DeviceInfoManager {

    public interface DeviceInfoListener extends app.ble.listener.DeviceNotifier.DeviceListener {
        void onGetBasicInfo(wear.ble.sdk.device.model.BasicInfo basicInfo);

        void onGetSNInfo(wear.ble.sdk.device.model.SnInfo snInfo);

        void onGetMacAddress(String macAddress);

        void onGetLiveData(app.device.model.LiveData data);

        void onGetHIDInfo(app.device.model.HidInfo hidInfo);

        void onGetFunctionTable(app.device.model.SupportFunctionInfo functionInfo);

        void onGetTime(app.device.model.SystemTime time);

        void onGetBatteryInfo(app.device.model.BatteryInfo2 batteryInfo);

        void onGetNoticeCenterSwitchStatus(wear.ble.sdk.device.model.NoticeCenterSwitch noticeCenterSwitch);

        void onGetActivityCount(app.device.model.ActivityDataCount activityDataCount);

        void onGetDeviceSummarySoftVersionInfo(app.device.model.SoftVersionInfo softVersionInfo);
    }
}

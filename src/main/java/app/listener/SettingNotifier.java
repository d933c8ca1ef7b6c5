/*
 * Posts a SettingValuePayload.Value to the Dispatcher singleton; the queued Runnable fetches the
 * SettingListener list when it runs and passes the same Value object to each entry in order.
 */
package app.listener;

import app.device.model.SettingValuePayload;

import java.util.List;

/**
 * 设备设置变化通知
 */
public class SettingNotifier {

    public interface SettingListener {

        void onSetting(SettingValuePayload.Value data);
    }

    public static final void notifySetting(final SettingValuePayload.Value setting) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<SettingListener> list = Dispatcher.getInstance().getSettingListeners();
                for (SettingListener listener : list) {
                    listener.onSetting(setting);
                }
            }
        });
    }
}

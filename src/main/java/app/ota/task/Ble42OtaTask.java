/*
 * Standard OTA task whose only change is the task name shown in log lines.
 */
package app.ota.task;

import android.content.Context;

import com.brirotro.sdk.model.Device;

public class Ble42OtaTask extends OtaTask {
    public Ble42OtaTask(Context context, Device device) {
        super(context, device);
    }

    @Override
    public String getTaskName() {
        return "Standard_BLE42_to_BLE42";
    }
}

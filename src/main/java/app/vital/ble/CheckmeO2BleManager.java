/*
 * Handler for the Checkme O2 that leaves decoding of incoming bytes to the current command and
 * owns a DeviceStream parser, whose lifecycle it ties to reset, destroy and setDelay.
 * saveVitalData turns a decoded value map into a stored record, then passes the same map, now
 * holding that record, to the listener.
 */
package app.vital.ble;

import app.ble.device.DeviceMaster;
import device.stream.DeviceStream;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;

import java.util.Map;

public class CheckmeO2BleManager implements BleDataHandler {
    public static final String TAG = "CheckmeO2_VitalBleManager";
    public DeviceStream parser;
    private Device device;
    private DataReceiveListener listener;

    public CheckmeO2BleManager(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
        this.parser = new DeviceStream(device, listener);
    }

    public void saveVitalData(Map<String, Object> vitalValueMap) {
        VitalData vitalData = new VitalData();
        vitalData.deviceID = device.getId();
        vitalData.deviceModel = DeviceModel.Checkme_O2;
        vitalData.deviceName = device.getName();
        vitalData.deviceSN = device.getSn();
        // The map's "time" value must be a Long or null, and it fills both the time and
        // receiveTime entries, so the two are equal for records saved here.
        vitalData.time = (Long) vitalValueMap.get("time");
        vitalData.putData("time", vitalValueMap.get("time"));
        vitalData.putData("receiveTime", vitalValueMap.get("time"));
        vitalData.putData("flash", false);
        vitalData.addExtras(vitalValueMap);
        DatabaseManager.postDataSaveEvent(vitalData);
        if (listener != null) {
            // The caller's map is changed in place: it gains a "data" entry holding the saved
            // record before it is passed on.
            vitalValueMap.put("data", vitalData);
            listener.onReceiveData(device, vitalValueMap);
        }
    }

    @Override
    public void handleData(DeviceMaster deviceMaster, RealCommand command, byte[] btValues) {
        // Null or empty input is dropped; otherwise the whole packet goes to the command, so
        // command must be non-null whenever bytes arrive.
        if (btValues != null && btValues.length > 0) {
            command.parseResponse(btValues);
        }
    }

    @Override
    public void reset() {
        parser.flush();
    }

    @Override
    public void destroy() {
        parser.close();
    }

    @Override
    public void setDelay(long delayTime) {
        parser.setTimestamp(delayTime);
    }
}

/*
 * Decodes ten-byte battery packets: byte 3 is the status, byte 4 is the level, bytes 5 and 6 are
 * the voltage and byte 7 is the temperature. processData copies bytes 5 to 7 into a three-byte
 * slice. parseBatteryInfo builds a BatteryInfo from it, with the percentage taken from the
 * library, and stores it in the DeviceMaster. notifyBattery records lastVoltage, stores the result
 * again, logs it and calls the listener. Every unstable reading is logged and still reported.
 * lastVoltage is the only state kept between packets; reset zeroes it.
 */
package device.data.battery;

import app.ble.device.DeviceMaster;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

public class SimpleBatteryHandler implements BatteryPacketParser {
    /**
     * Voltage of the last notified reading; 0 means none yet, and then the stability check passes.
     */
    private volatile int lastVoltage = 0;
    private DeviceMaster batteryStore;
    private Device device;
    private DataReceiveListener listener;

    public SimpleBatteryHandler(DeviceMaster batteryStore, Device device, DataReceiveListener listener) {
        this.batteryStore = batteryStore;
        this.device = device;
        this.listener = listener;
    }

    /**
     * Wraps the info under the key "data" and updates lastVoltage before the listener is called,
     * so the next packet's stability check compares against this reading.
     */
    private void notifyBattery(Device device, DataReceiveListener listener, BatteryInfo batteryInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("data", batteryInfo);
        lastVoltage = batteryInfo.getVoltage();
        batteryStore.setBattery(batteryInfo);
        VitalLog.printI("handleDataReceived -- onBatteryChange:" + " name = " + device.getName() + ", data = " + data);
        if (listener != null) {
            listener.onBatteryChange(device, data);
        }
    }


    /**
     * If anything throws, batteryInfo stays null, for example when battery has fewer than two
     * bytes; setBattery is then called with null and null is returned.
     */
    private BatteryInfo parseBatteryInfo(byte battStatus, byte battLevel, byte[] battery) {
        BatteryInfo batteryInfo = null;
        try {
            BatteryInfo.ChargeStatus status = BatteryInfo.parseStatus(battStatus);
            BatteryInfo.parseLevel(status, battLevel);

            int voltage = BatteryInfo.parseVoltage(battery[0], battery[1]);
            batteryInfo = new BatteryInfo(battStatus, battLevel, battery);
            // Temperature is set only when a third byte is present; a two-byte array from
            // parseBattery gets no temperature.
            if (battery.length == 3) {
                batteryInfo.setTemperature(BatteryInfo.parseTemerature(battery[2]));
            }

            batteryInfo.setStatus(status);
            batteryInfo.setVoltage(voltage);
            // The percentage is derived from the voltage and the status set on the line above, so
            // these setters must run in this order.
            batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus()));


        } catch (Exception e) {
            VitalLog.e(e);
        }

        batteryStore.setBattery(batteryInfo);

        return batteryInfo;
    }

    private boolean isPercentStable(int curVoltage) {
        if (lastVoltage == 0) {
            return true;
        }
        int lastPercent = (int) (Battery.getPercent(lastVoltage / 1000.0) * 100);
        int curPercent = (int) (Battery.getPercent(curVoltage / 1000.0) * 100);

        if (Math.abs(lastPercent - curPercent) >= 15) {
            return false;
        }
        return true;
    }

    /**
     * Compares library percentages for lastVoltage and the new voltage, both under the current
     * status. A gap of 15 points or more is unstable: 80 against 64 gives 16 and returns false,
     * while 80 against 66 gives 14 and returns true.
     */
    private boolean isStatusStable(int voltage, BatteryInfo.ChargeStatus status) {
        if (lastVoltage == 0) {
            return true;
        }
        int lastPercent = BrirotroLibrary.calculatePercentage(lastVoltage, status);
        int curPercent = BrirotroLibrary.calculatePercentage(voltage, status);

        if (Math.abs(lastPercent - curPercent) >= 15) {
            return false;
        }
        return true;

    }

    @Override
    public BatteryInfo parseBattery(byte battStatus, byte battLevel, byte[] battery) {
        return parseBatteryInfo(battStatus, battLevel, battery);
    }

    @Override
    public void processData(byte[] packet) {
        // Any packet that is not exactly ten bytes long is ignored, and lastVoltage is left
        // unchanged.
        if (packet == null || packet.length != 10) {
            return;
        }
        byte battStatus = packet[3];
        byte battLevel = packet[4];

        BatteryInfo.ChargeStatus status = BatteryInfo.parseStatus(battStatus);
        BatteryInfo.parseLevel(status, battLevel);
        int voltage = BatteryInfo.parseVoltage(packet[5], packet[6]);
        BrirotroLibrary.calculatePercentage(voltage, status);

        // an unstable reading is only logged here, not dropped
        if (!isStatusStable(voltage, status)) {
            VitalLog.e("invalid voltage : " + voltage + ", preVoltage = " + lastVoltage);
        }

        // The slice puts the voltage bytes at indexes 0 and 1 and the temperature at 2, which is
        // the layout parseBatteryInfo reads.
        byte[] battery = new byte[3];
        battery[0] = packet[5];
        battery[1] = packet[6];
        battery[2] = packet[7];
        BatteryInfo batteryInfo = parseBatteryInfo(battStatus, battLevel, battery);
        // A null here means parsing threw; the listener is not called and lastVoltage keeps its
        // previous value.
        if (batteryInfo == null) {
            return;
        }
        notifyBattery(device, listener, batteryInfo);

    }

    @Override
    public void reset() {
        // With lastVoltage at 0, the next reading is treated as stable whatever its value.
        this.lastVoltage = 0;
    }

    @Override
    public void destroy() {

    }
}

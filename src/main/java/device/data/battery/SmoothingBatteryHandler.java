/*
 * Reads the same ten-byte layout as SimpleBatteryHandler but filters and smooths the voltage
 * before reporting. processData first drops a reading that is unstable. It then parses the
 * reading, letting resolveStatus keep a complete-charge status. Next it averages the voltage over
 * a window of 20 samples, clamps the result to the battery range and to the charge direction, and
 * recomputes the percentage. notifyBattery stores and announces the result only when it differs
 * from lastInfo. The window, lastInfo, lastVoltage, lastRawVoltage and lastStatus carry state
 * between packets; reset clears all of them except lastRawVoltage.
 */
package device.data.battery;

import app.ble.device.DeviceMaster;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmoothingBatteryHandler implements BatteryPacketParser {
    /**
     * Holds the last 20 accepted raw voltages. It is seeded with 20 copies of the first reading,
     * so the average starts at that value instead of ramping up from a few samples.
     */
    private ArrayList<Double> voltageWindow = new ArrayList<>();
    /**
     * The last BatteryInfo that was announced; equal results are not reported again.
     */
    private volatile BatteryInfo lastInfo;
    /**
     * Smoothed, clamped voltage from the last notifyBattery call; 0 means none yet.
     */
    private volatile int lastVoltage = 0;
    /**
     * Unfiltered voltage from the previous packet, recorded even when that packet was dropped.
     */
    private volatile int lastRawVoltage = 0;
    /**
     * Status of the last parse or notification; resolveStatus reads it.
     */
    private volatile BatteryInfo.ChargeStatus lastStatus;
    private Device device;
    private DataReceiveListener listener;
    private DeviceMaster batteryStore;

    public SmoothingBatteryHandler(DeviceMaster batteryStore, Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
        this.batteryStore = batteryStore;
    }

    /**
     * lastVoltage and lastStatus are updated on every call, even when the result is not announced,
     * because the next packet's stability check and clamp use them.
     */
    private void notifyBattery(Device device, DataReceiveListener listener, BatteryInfo batteryInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("data", batteryInfo);
        lastVoltage = batteryInfo.getVoltage();
        lastStatus = batteryInfo.getStatus();
        // Only a BatteryInfo that is not equal to lastInfo is logged, stored and sent to the
        // listener.
        if (this.lastInfo == null || !this.lastInfo.equals(batteryInfo)) {
            VitalLog.printI("handleDataReceived -- onBatteryChange:" + " name = " + device.getName() + ", data = " + data);
            this.lastInfo = batteryInfo;
            batteryStore.setBattery(batteryInfo);
            if (listener != null) {
                listener.onBatteryChange(device, data);
            }
        }
    }


    /**
     * Also updates lastStatus, so a call through parseBattery affects how later packets resolve
     * their status. If an exception is thrown before that update, null is returned and lastStatus
     * is unchanged.
     */
    public BatteryInfo parseBatteryInfo(byte battStatus, byte battLevel, byte[] data) {
        BatteryInfo batteryInfo = null;
        try {
            BatteryInfo.ChargeStatus status = BatteryInfo.parseStatus(battStatus);
            BatteryInfo.parseLevel(status, battLevel);

            int voltage = BatteryInfo.parseVoltage(data[0], data[1]);
            batteryInfo = new BatteryInfo(battStatus, battLevel, data);
            if (data.length == 3) {
                batteryInfo.setTemperature(BatteryInfo.parseTemerature(data[2]));
            }

            // resolveStatus runs before setStatus, so the percentage below uses the resolved
            // status.
            status = resolveStatus(status, voltage);

            batteryInfo.setStatus(status);
            batteryInfo.setVoltage(voltage);
            batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus()));
            lastStatus = batteryInfo.getStatus();


        } catch (Exception e) {
            VitalLog.e(e);
        }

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
     * Stores the new voltage as lastRawVoltage before returning, so a rejected reading becomes the
     * comparison base for the next one. With 80 accepted and a previous raw reading of 80, a
     * reading of 60 differs by 20 from both and is rejected. A second 60 still differs by 20 from
     * 80 but by 0 from the raw 60, so it passes.
     */
    private boolean isStatusStable(int voltage, BatteryInfo.ChargeStatus status) {
        int previousRaw = lastRawVoltage;
        lastRawVoltage = voltage;
        if (lastVoltage == 0) {
            return true;
        }
        int lastPercent = BrirotroLibrary.calculatePercentage(lastVoltage, status);
        int curPercent = BrirotroLibrary.calculatePercentage(voltage, status);
        int previousRawPercent = BrirotroLibrary.calculatePercentage(previousRaw, status);

        if (Math.abs(lastPercent - curPercent) >= 15 && Math.abs(previousRawPercent - curPercent) >= 15) {
            return false;
        }
        return true;

    }


    @Override
    public BatteryInfo parseBattery(byte battStatus, byte battLevel, byte[] battery) {
        BatteryInfo batteryInfo = parseBatteryInfo(battStatus, battLevel, battery);
        // Stores the result, even null, without smoothing, clamping or calling the listener.
        batteryStore.setBattery(batteryInfo);
        return batteryInfo;
    }

    /**
     * Keeps the complete status while charging and the voltage stays at the maximum.
     */
    private BatteryInfo.ChargeStatus resolveStatus(BatteryInfo.ChargeStatus status, int voltage) {
        if (status == BatteryInfo.ChargeStatus.NOT_INCHARGING) {
            status = BatteryInfo.ChargeStatus.NOT_INCHARGING;
        } else {
            if (lastStatus == BatteryInfo.ChargeStatus.INCHARGING_COMPLETE) {
                // Battery.VOLTAGE_MAX is multiplied by 1000 to match the scale of the parsed
                // voltage it is compared with.
                if (voltage >= Battery.VOLTAGE_MAX * 1000) {
                    status = BatteryInfo.ChargeStatus.INCHARGING_COMPLETE;
                }
            }
        }
        return status;
    }

    // clamps to the valid range and keeps the voltage from moving against the charge direction
    private int clampVoltage(BatteryInfo batteryInfo, int voltage) {
        // A value out of range is pulled to the nearer bound, VOLTAGE_MIN or VOLTAGE_MAX times
        // 1000.
        if (voltage < Battery.VOLTAGE_MIN * 1000 || voltage > Battery.VOLTAGE_MAX * 1000) {
            voltage = (int) Math.max(Battery.VOLTAGE_MIN * 1000, Math.min(voltage, Battery.VOLTAGE_MAX * 1000));
        }
        // Right after a reset there is no direction rule. Otherwise, with lastVoltage at 3900 and
        // not charging, a smoothed 3920 becomes 3900 and 3880 stays; while charging, 3880 becomes
        // 3900.
        if (lastVoltage != 0) {
            if (batteryInfo.getStatus() == BatteryInfo.ChargeStatus.NOT_INCHARGING) {
                if (voltage >= lastVoltage)
                    voltage = lastVoltage;
            } else {
                if (voltage <= lastVoltage)
                    voltage = lastVoltage;
            }
        }
        return voltage;
    }

    private double averageVoltage(ArrayList<Double> voltageWindow) {
        double total = 0;
        for (double v : voltageWindow) {
            total += v;
        }
        // The caller always passes a window of exactly 20 entries, so the size is never zero here.
        return total / voltageWindow.size();
    }


    @Override
    public void processData(byte[] packet) {
        // Packets that are not exactly ten bytes long are ignored and change no state.
        if (packet == null || packet.length != 10) {
            return;
        }
        byte battStatus = packet[3];
        byte battLevel = packet[4];

        BatteryInfo.ChargeStatus status = BatteryInfo.parseStatus(battStatus);
        BatteryInfo.parseLevel(status, battLevel);
        int voltage = BatteryInfo.parseVoltage(packet[5], packet[6]);
        BrirotroLibrary.calculatePercentage(voltage, status);

        // Unlike SimpleBatteryHandler, an unstable reading is dropped and lastVoltage is left
        // unchanged. Later readings are compared with the last accepted value and with the last
        // raw reading, so a sustained change is accepted on its second reading.
        if (!isStatusStable(voltage, status)) {
            VitalLog.e("invalid voltage : " + voltage + ", preVoltage = " + lastVoltage);
            return;
        }

        byte[] battery = new byte[3];
        battery[0] = packet[5];
        battery[1] = packet[6];
        battery[2] = packet[7];
        BatteryInfo batteryInfo = parseBatteryInfo(battStatus, battLevel, battery);
        if (batteryInfo == null) {
            return;
        }
        // An empty window, at the start or after reset, is filled with 20 copies of this reading.
        if (voltageWindow.size() == 0) {
            for (int i = 0; i < 20; i++) {
                voltageWindow.add((double) voltage);
            }
        } else {
            voltageWindow.add((double) voltage);
        }
        // Removes the oldest entries so the window stays at 20; each new reading then moves the
        // average by one twentieth of its difference from the sample it replaces.
        while (voltageWindow.size() > 20) {
            voltageWindow.remove(0);
        }

        // The cast truncates the average toward zero.
        voltage = (int) averageVoltage(voltageWindow);

        // Clamping uses the resolved status, which decides whether the voltage may only fall or
        // only rise.
        voltage = clampVoltage(batteryInfo, voltage);
        batteryInfo.setVoltage(voltage);
        // Replaces the percentage that parseBatteryInfo computed from the raw voltage with one
        // computed from the smoothed voltage.
        batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus()));
        notifyBattery(device, listener, batteryInfo);

    }

    @Override
    public void reset() {
        this.lastVoltage = 0;
        // Setting NOT_INCHARGING stops resolveStatus from carrying a complete status over into the
        // next session, and clearing the window makes the next reading seed it again.
        lastStatus = BatteryInfo.ChargeStatus.NOT_INCHARGING;
        lastInfo = null;
        voltageWindow.clear();
    }

    @Override
    public void destroy() {

    }
}

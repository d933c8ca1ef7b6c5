/*
 * Turns 10-byte battery packets into BatteryInfo updates. handleData drops readings whose
 * percentage jumps, builds a BatteryInfo with a corrected charge status and feeds the voltage into
 * a 20-entry moving average. It then clamps the result to the Battery range, keeps it from moving
 * against the charge direction and tells the recorder and listener only when the result differs
 * from the last one. The history and every last-value field are static, so all instances share
 * them, and reset clears part of that state; parseBatteryInfo is a second path that skips the
 * filtering and averaging.
 */
package device.handler;

import app.ble.device.DeviceMaster;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BatteryHandler {
    private Device device;
    private DeviceMaster recorder;
    private DataReceiveListener listener;
    /**
     * Moving window of the last 20 raw voltages, shared by every instance because it is static.
     */
    public static ArrayList<Double> voltageHistory = new ArrayList();
    private static volatile BatteryInfo.ChargeStatus lastChargeStatus;
    /**
     * Last voltage sent out after averaging and limits; 0 means none yet, which turns off both the
     * jump check and the direction limit.
     */
    private static volatile int lastVoltage = 0;
    /**
     * Previous raw reading, kept even when that reading was rejected.
     */
    private static volatile int lastRawVoltage = 0;
    private static volatile BatteryInfo lastBatteryInfo;

    public BatteryHandler(DeviceMaster recorder, Device device, DataReceiveListener listener) {
        this.recorder = recorder;
        this.device = device;
        this.listener = listener;
    }

    /**
     * Hex text of the previous packet, so a packet is only logged when it differs from the one
     * before.
     */
    private static String lastRawData = "";
    public void handleData(byte[] data) {
        if (data == null || data.length != 10) {
            return;
        }
        String rawData = ByteUtils.getRawData(data);
        if (!rawData.equals(lastRawData)) {
            VitalLog.w("battery data\u258c: " + ByteUtils.getRawData(data));
            lastRawData = rawData;
        }
        // Big-endian unsigned millivolts from bytes 5 and 6, e.g. 0x0F 0xA0 gives 4000.
        int voltage = (data[5] & 0xff) << 8 | data[6] & 0xff;
        // Compared against the last reported voltage, which is already averaged and clamped, and
        // against the last raw reading, so a sustained change is accepted on its second reading.
        if (!isVoltageStable(voltage)) {
            VitalLog.e("invalid voltage : " + voltage);
            return;
        }
        BatteryInfo batteryInfo = createBatteryInfo(data[3], data[4], new byte[]{data[5], data[6]});
        if (batteryInfo == null) {
            return;
        }
        // The first reading fills the window with 20 copies so the average starts at it instead of
        // ramping up; e.g. a first 4000 then 3980 average to (19 * 4000 + 3980) / 20 = 3999.
        if (voltageHistory.size() == 0) {
            for (int i = 0; i < 20; i++) {
                voltageHistory.add((double) voltage);
            }
        } else {
            voltageHistory.add((double) voltage);
        }
        while (voltageHistory.size() > 20) {
            voltageHistory.remove(0);
        }
        // The cast truncates the mean toward zero.
        int average = (int) average(voltageHistory);
        applyVoltageLimits(batteryInfo, average);
        notifyBatteryChange(listener, batteryInfo);
    }

    /**
     * Returns null when the BatteryInfo constructor throws; updateChargeStatus must run before
     * lastChargeStatus is overwritten because it reads the previous status.
     */
    public BatteryInfo createBatteryInfo(byte battStatus, byte battLevel, byte[] voltage) {
        BatteryInfo batteryInfo = null;
        try {
            batteryInfo = new BatteryInfo(battStatus, battLevel, voltage);
            updateChargeStatus(batteryInfo);
            lastChargeStatus = batteryInfo.getStatus();
        } catch (Exception e) {
            VitalLog.e(e);
        }
        return batteryInfo;
    }

    /**
     * lastVoltage and lastChargeStatus change on every call, but the recorder and listener only
     * hear of a BatteryInfo that is not equal to the last one sent.
     */
    private void notifyBatteryChange(DataReceiveListener listener, BatteryInfo batteryInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", batteryInfo);
        lastVoltage = batteryInfo.getVoltage();
        lastChargeStatus = batteryInfo.getStatus();
        if (lastBatteryInfo == null || !lastBatteryInfo.equals(batteryInfo)) {
            VitalLog.printI("handleDataReceived -- onBatteryChange: name = " + device.getName() + ", data = " + params);
            lastBatteryInfo = batteryInfo;
            recorder.setBattery(batteryInfo);
            if (listener != null) {
                listener.onBatteryChange(device, params);
            }
        }
    }

    // A reading is rejected when its percentage differs by 15 or more from the last accepted voltage
    // and from the previous raw reading
    private boolean isVoltageStable(int voltage) {
        // The raw reading is stored before the checks, even if rejected, so a new level seen twice
        // in a row passes: with the last accepted voltage at 80 percent and two readings at 60
        // percent, the first fails both tests and the second matches the stored raw one.
        int previousRaw = lastRawVoltage;
        lastRawVoltage = voltage;
        // No accepted voltage yet, so any reading passes.
        if (lastVoltage == 0) {
            return true;
        }
        int percent = (int) (Battery.getPercent(((double) voltage) / 1000) * 100);
        return Math.abs(((int) (Battery.getPercent(((double) lastVoltage) / 1000) * 100)) - percent) < 15
                || Math.abs(((int) (Battery.getPercent(((double) previousRaw) / 1000) * 100)) - percent) < 15;
    }

    /**
     * Sets the recorder straight from the packet bytes, with no jump check, averaging, limits or
     * listener call; the result is null if creation failed.
     */
    public BatteryInfo parseBatteryInfo(byte battStatus, byte battLevel, byte[] voltageData) {
        BatteryInfo batteryInfo = createBatteryInfo(battStatus, battLevel, voltageData);
        recorder.setBattery(batteryInfo);
        return batteryInfo;
    }

    /**
     * Not charging passes through; a complete report is downgraded to not complete while the
     * voltage is under the maximum; a charging report becomes complete when the last status was
     * complete and the voltage is at or above the maximum. The voltage here is the one the new
     * BatteryInfo holds before applyVoltageLimits.
     */
    private void updateChargeStatus(BatteryInfo batteryInfo) {
        BatteryInfo.ChargeStatus status = batteryInfo.getStatus();
        BatteryInfo.ChargeStatus newStatus = BatteryInfo.ChargeStatus.NOT_INCHARGING;
        if (batteryInfo.getStatus() != BatteryInfo.ChargeStatus.NOT_INCHARGING) {
            if (batteryInfo.getStatus() == BatteryInfo.ChargeStatus.INCHARGING_COMPLETE && batteryInfo.getVoltage() < Battery.VOLTAGE_MAX * 1000) {
                newStatus = BatteryInfo.ChargeStatus.INCHARGING_NOT_COMPLETE;
            } else if (lastChargeStatus == BatteryInfo.ChargeStatus.INCHARGING_COMPLETE && batteryInfo.getVoltage() >= Battery.VOLTAGE_MAX * 1000) {
                newStatus = BatteryInfo.ChargeStatus.INCHARGING_COMPLETE;
            } else {
                newStatus = batteryInfo.getStatus();
            }
        }
        batteryInfo.setStatus(newStatus);
    }


    private void applyVoltageLimits(BatteryInfo batteryInfo, int voltageMv) {
        // Out-of-range values are pulled to the nearest bound before the direction rule runs.
        if (voltageMv < Battery.VOLTAGE_MIN * 1000 || voltageMv > Battery.VOLTAGE_MAX * 1000) {
            VitalLog.w("out of battery voltage range: raw = " + voltageMv);
            voltageMv = (int) Math.max(Battery.VOLTAGE_MIN * 1000, Math.min(voltageMv, Battery.VOLTAGE_MAX * 1000));
        }
        int newVoltageMv = voltageMv;

        // While discharging the voltage may not rise, while charging it may not fall
        if (lastVoltage != 0) {
            if (batteryInfo.getStatus() == BatteryInfo.ChargeStatus.NOT_INCHARGING) {
                if (newVoltageMv >= lastVoltage) {
                    newVoltageMv = lastVoltage;
                }
            } else {
                if (newVoltageMv <= lastVoltage) {
                    newVoltageMv = lastVoltage;
                }
            }
        }

        // Percent is derived from the final voltage, so the two values agree.
        batteryInfo.setPercent((int) (Battery.getPercent(((double) newVoltageMv) / 1000) * 100));
        batteryInfo.setVoltage(newVoltageMv);
    }

    /**
     * Only handleData calls this, after the window holds at least one entry, so the size is never
     * zero here.
     */
    private double average(ArrayList<Double> voltageHistory) {
        double sum = 0.0;
        for (double number : voltageHistory) {
            sum += number;
        }
        return sum / voltageHistory.size();
    }

    /**
     * Because the fields are static this resets every instance; lastRawVoltage, lastBatteryInfo
     * and lastRawData are kept, so a first BatteryInfo equal to the last one sent is not sent
     * again.
     */
    public void reset() {
        lastVoltage = 0;
        lastChargeStatus = BatteryInfo.ChargeStatus.NOT_INCHARGING;
        voltageHistory.clear();
    }

    public interface ChargeStatusListener {
        void onChargeStatusChanged(BatteryInfo.ChargeStatus lastChargeStatus, BatteryInfo batteryInfo);
    }
}

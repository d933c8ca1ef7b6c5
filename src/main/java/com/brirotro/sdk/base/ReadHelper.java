/*
 * Reads text characteristics from a device's information service over BLE and hands them to a
 * RealCommand through its parseResponse, as if they were a reply. readDeviceInfo makes one read
 * and forwards the manufacturer string. readFWVersion reads the firmware revision and, only once
 * that read completes, reads the hardware revision and forwards both joined as "fw;hw". Read
 * errors go to the command's onError, and values that were read are also stored as crash-report
 * extras. The static isOldAck sorts a device's stored firmware version into old or new.
 */
package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.device.BleUuids;
import app.ble2.BleManager;

import com.brirotro.sdk.common.ble.connect.request.CharacterRead;
import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance, so its deviceInfo field holds only the most recent manufacturer string read
 * from any device.
 */
public class ReadHelper {

    private static volatile ReadHelper instance;
    private String deviceInfo;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static ReadHelper getInstance() {
        if (instance == null) {
            synchronized (ReadHelper.class) {
                if (instance == null) {
                    instance = new ReadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A blank stored version counts as old before any pattern is tried, so isOldFwVersion only
     * runs on a non-blank string.
     */
    public static boolean isOldAck(Device device) {
        return StringUtils.isBlank(DeviceInfoUtils.getFwVersion(device))
                || isOldFwVersion(DeviceInfoUtils.getFwVersion(device));
    }

    private ReadHelper() {
    }

    public void readDeviceInfo(final Device device, final RealCommand realCommand) {
        BleManager.getInstance().readCharacter(device.getId(),
                BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.MANUFACTURER_NAME_UUID,
                new CharacterRead.CharacterReadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        VitalLog.w("readDeviceInfo onError: code = " + code +
                                ", msg = " + msg);
                        if (realCommand != null) {
                            realCommand.onError(code, msg);
                        }
                    }

                    @Override
                    public void onComplete(BluetoothGattCharacteristic c, int code, byte[] value) {
                        // A null characteristic or value ends the callback silently, so the
                        // command gets neither parseResponse nor onError from this read.
                        if (c == null || c.getValue() == null) return;
                        // The bytes are decoded with the platform default charset and re-encoded
                        // the same way when passed on.
                        deviceInfo = new String(c.getValue());
                        if (realCommand != null) {
                            realCommand.parseResponse(deviceInfo.getBytes());
                        }
                        BrirotroCrashHandler.getInstance().putExtra("deviceInfo", deviceInfo);
                    }
                }, realCommand.getRequest().isLoggable());
    }

    public void readFWVersion(final Device device, final RealCommand realCommand) {
        BleManager.getInstance().readCharacter(device.getId(), BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.FIRMWARE_REVISION_UUID, new CharacterRead.CharacterReadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        VitalLog.w("readFWVersion onError: code = " + code +
                                ", msg = " + msg);
                        if (realCommand != null) {
                            realCommand.onError(code, msg);
                        }
                    }

                    @Override
                    public void onComplete(BluetoothGattCharacteristic c, int code, byte[] value) {
                        if (c == null || c.getValue() == null) return;
                        String fwVersion = new String(c.getValue());
                        // The hardware read starts inside the firmware read's completion, so the
                        // two reads never overlap, and a firmware read error means the hardware
                        // read never runs.
                        readHWVersion(device, realCommand, fwVersion);
                    }
                }, realCommand.getRequest().isLoggable());
    }

    /**
     * fwVersion is carried in so both strings reach the command in one call; for example "v1.0.0"
     * and "H2" arrive as the bytes of "v1.0.0;H2".
     */
    private void readHWVersion(final Device device, final RealCommand realCommand,
                               final String fwVersion) {
        BleManager.getInstance().readCharacter(device.getId(), BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.HARDWARE_REVISION_UUID, new CharacterRead.CharacterReadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        VitalLog.w("readHWVersion onError: code = " + code +
                                ", msg = " + msg);
                        if (realCommand != null) {
                            realCommand.onError(code, msg);
                        }
                    }

                    @Override
                    public void onComplete(BluetoothGattCharacteristic c, int code, byte[] value) {
                        if (c == null || c.getValue() == null) return;
                        String hwVersion = new String(c.getValue());
                        if (realCommand != null) {
                            realCommand.parseResponse((fwVersion + ";" + hwVersion).getBytes());
                        }
                        BrirotroCrashHandler.getInstance().putExtra("fwVersion", fwVersion);
                        BrirotroCrashHandler.getInstance().putExtra("hwVersion", hwVersion);
                    }
                }, realCommand.getRequest().isLoggable());
    }

    //是否是老设备的 fw
    private static boolean isOldFwVersion(String fwVersion) {
        // Used with matches(), so the whole string must fit: 'v', then digits and dots, one or
        // more "_beta", then optional digits and dots, for example "v1.0.0_beta4.2" or
        // "v0.9_beta".
        Pattern p = Pattern.compile("^[v]([\\d.]+)(_beta)+[\\d.]*");
        Matcher m = p.matcher(fwVersion);
        // The dots are unescaped, so each one matches any single character; the string must be
        // exactly v, digit, character, digit, character, digit, so "v1.0.0" fits and "v1.0.10"
        // does not.
        Pattern p2 = Pattern.compile("^[v][\\d].[\\d].[\\d]$");
        Matcher m2 = p2.matcher(fwVersion);
        if (m.matches()) {
            // For "v1.0.0_beta" the beta number is compared as a number: "v1.0.0_beta4.2" is
            // below beta 6, so it is old, "v1.0.0_beta6" itself is old too, and beta 10 and up
            // are new. Other builds use plain string order against "v1.0.0_beta6".
            Matcher b = Pattern.compile("^v1\\.0\\.0_beta(\\d+)(.*)$").matcher(fwVersion);
            if (b.matches()) {
                int cmp = new BigInteger(b.group(1)).compareTo(BigInteger.valueOf(6));
                // Text after a beta number of exactly 6 makes the version new: "v1.0.0_beta6.1"
                // gives cmp 0 with group 2 ".1", so the result is false. BigInteger keeps very
                // long beta numbers from overflowing.
                return cmp < 0 || (cmp == 0 && b.group(2).isEmpty());
            }
            // Character order, not numeric: "v0.9_beta1" is old because '0' < '1' at index 1,
            // "v2.0.0_beta1" is new, and "v1.0.0_beta" with no number is old because it is a
            // prefix of the bound.
            return fwVersion.compareTo("v1.0.0_beta6") <= 0;
        }
        // Every plain release of the v-digit form counts as old; anything else, such as "v1.0.10"
        // or "1.0.0", falls through as new.
        if (m2.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Prints true four times: "v1.0.0" through the release pattern, and beta4, beta6 and beta4.2
     * through the beta-number rule.
     */
    public static void main(String[] args) {
        System.out.println(isOldFwVersion("v1.0.0"));
        System.out.println(isOldFwVersion("v1.0.0_beta4"));
        System.out.println(isOldFwVersion("v1.0.0_beta6"));
        System.out.println(isOldFwVersion("v1.0.0_beta4.2"));
    }
}

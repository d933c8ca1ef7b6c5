/*
 * Decodes a battery report from three raw device fields (a status byte, a level byte and a
 * two-byte voltage) into a readable model, and derives capability checks from the level and
 * voltage. The constructor runs the static parsers in order and then builds notifyStr. Building
 * notifyStr calls getLevelDiscription, which calls canOTA, which reads voltage. percent and
 * temperature are not set by the constructor and keep 0 and null until their setters run.
 */
package com.brirotro.sdk.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Battery Information class
 */
public class BatteryInfo implements Serializable {

    private static final long serialVersionUID = 2856538838259227820L;

    public enum ChargeStatus {
        /**
         * Use to indicates the device is in charging and charging has not completed
         */
        INCHARGING_NOT_COMPLETE,
        /**
         * Use to indicates the device is in charging and charging has completed
         */
        INCHARGING_COMPLETE,
        /**
         * Use to indicates the device is not in charging
         */
        NOT_INCHARGING,
        /**
         * use to indicates undefined  status
         */
        UNKNOW
    }

    public ChargeStatus status;
    public int percent;
    public String notifyStr;
    /**
     * rawVoltage holds the decoded two-byte value. voltage currently equals it, because
     * parseVoltage(int) returns its input unchanged.
     */
    public int rawVoltage;
    public int voltage;
    /**
     * Boxed so that null can mean "not reported"; both string forms leave the temperature out
     * while it is null.
     */
    public Integer temperature;

    /**
     * Battery level, 1-5
     */
    public int level;

    /**
     * voltage must hold at least two bytes. A shorter array throws ArrayIndexOutOfBoundsException
     * from parseVoltage.
     */
    public BatteryInfo(byte status, byte level, byte[] voltage) {
        this.status = parseStatus(status);
        this. level = parseLevel(this.status, level);
        this.rawVoltage = parseVoltage(voltage);
        // Must run before notifyStr is built. canOTA reads this.voltage, so without this step the
        // OTA text would be decided on a voltage of 0.
        this.voltage = parseVoltage(this.rawVoltage);

        this.notifyStr = getLevelString(this.level) + ", " + getStatusString(this.status) + ", " +
                getLevelDiscription(this.level);
    }

    public static ChargeStatus parseStatus(byte status) {
        ChargeStatus ret;
        // Masking reads the byte as unsigned 0–255, so a byte of -1 becomes 255 and falls to
        // UNKNOW.
        switch (status & 0xFF) {
            case 0:
                ret = ChargeStatus.INCHARGING_NOT_COMPLETE;
                break;
            case 1:
                ret = ChargeStatus.INCHARGING_COMPLETE;
                break;
            case 2:
                ret = ChargeStatus.NOT_INCHARGING;
                break;
            default:
                ret = ChargeStatus.UNKNOW;
                break;
        }
        return ret;
    }

    /**
     * The byte argument arrives sign-extended, and the mask restores its unsigned value: a byte of
     * -3 gives 253. The status argument does not affect the result.
     */
    public static int parseLevel(ChargeStatus status, int level) {
        return level & 0xFF;
    }

    public static int parseTemerature(byte temperature) {
        return temperature & 0xFF;
    }

    public static int parseVoltage(byte high, byte lower) {
        return parseVoltage(new byte[]{high, lower});
    }

    public static int parseVoltage(int raw) {
        return raw;
    }

    /**
     * The value is big-endian, first byte high. For example, {0x0E, 0xD8} gives 14*256 + 216 =
     * 3800, which passes the canOTA threshold of 3790.
     */
    public static int parseVoltage(byte[] data) {
        int tmp = (data[0] & 0xFF) << 8;
        return (tmp | (data[1] & 0xFF));
    }

    public int getLevel() {
        return level;
    }

    /**
     * UNKNOW matches no case and yields an empty string.
     */
    public String getStatusString(ChargeStatus status) {
        String ret = "";
        switch (status) {
            case NOT_INCHARGING:
                ret = "not in charging";
                break;
            case INCHARGING_COMPLETE:
                ret = "in charging, complete";
                break;
            case INCHARGING_NOT_COMPLETE:
                ret = "in charging, not complete";
                break;
        }
        return ret;
    }

    private String getOTAString() {
        return canOTA() ? "Can OTA" : "Cannot OTA";
    }

    /**
     * Level 1 is the highest voltage band and 5 the lowest. Any level outside 1–5 yields an empty
     * string.
     */
    public String getLevelString(int level) {
        String ret = "";
        switch (level) {
            case 1:
                ret = "V3≤V";
                break;
            case 2:
                ret = "V2≤V<V3";
                break;
            case 3:
                ret = "V1≤V<V2";
                break;
            case 4:
                ret = "V0≤V<V1";
                break;
            case 5:
                ret = "V≤V0";
                break;
        }
        return ret;
    }

    /**
     * For levels 1–4 the OTA prefix comes from the voltage, not the level, so a level-4 report can
     * still say "Can OTA". Level 5 has no OTA text, and levels outside 1–5 yield an empty string.
     */
    public String getLevelDiscription(int level) {
        String ret = "";
        switch (level) {
            case 1:
                ret = getOTAString() + ", can ADC/ACC sampling, can BLE transmission";
                break;
            case 2:
                ret = getOTAString() + ", can ADC/ACC sampling, can BLE transmission, no low battery warning";
                break;
            case 3:
                ret = getOTAString() + ", can ADC/ACC sampling, can BLE transmission, low battery warning";
                break;
            case 4:
                ret = getOTAString() + ", cannot ADC/ACC sampling, can BLE transmission, low battery warning";
                break;
            case 5:
                ret = "Cannot do anything, low battery warning";
                break;
        }
        return ret;
    }

    /**
     * Higher numbers mean a lower battery, so levels 3, 4 and 5 warn. This matches the warning
     * text in getLevelDiscription.
     */
    public boolean needWarming() {
        return level >= 3;
    }

    public boolean canOTA() {
        return voltage >= 3790;
    }

    /**
     * Any level up to 3 passes, including 0 and other values outside 1–5.
     */
    public boolean canSampling() {
        return level <= 3;
    }

    public boolean canBleTransmission() {
        return level <= 4;
    }

    public ChargeStatus getStatus() {
        return status;
    }

    public void setStatus(ChargeStatus status) {
        this.status = status;
    }

    public String getNotifyStr() {
        return notifyStr;
    }

    public void setNotifyStr(String notifyStr) {
        this.notifyStr = notifyStr;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        // Recomputes the level text and description on each call instead of using notifyStr, so it
        // reflects any later setLevel or setVoltage.
        return "BatteryInfo{" +
                "status=" + status +
                ", level=" + level + "(" + getLevelString(level) + "), " +
                getLevelDiscription(level) +
                ", rawVoltage=" + rawVoltage +
                (temperature == null ? "" : ", temperature=" + temperature) +
                ", percent=" + percent +
                ", voltage=" + voltage +
                '}';
    }

    public String toShortString() {
        return "BatteryInfo{" +
                "status=" + status +
                ", level=" + level + "(" + getLevelString(level) + ")" +
                ", rawVoltage=" + rawVoltage +
                (temperature == null ? "" : ", temperature=" + temperature) +
                ", percent=" + percent +
                ", voltage=" + voltage +
                '}';
    }

    /**
     * Compares status, level, voltage, rawVoltage, percent and notifyStr but not temperature.
     * hashCode uses the same six fields, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BatteryInfo that = (BatteryInfo) o;
        return level == that.level &&
                voltage == that.voltage &&
                rawVoltage == that.rawVoltage &&
                percent == that.percent &&
                status == that.status &&
                Objects.equals(notifyStr, that.notifyStr);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, level, voltage, rawVoltage, percent, notifyStr);
    }
}

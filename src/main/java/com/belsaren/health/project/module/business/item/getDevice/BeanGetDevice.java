/*
 * Holds the device details that RequestGetDevice receives from getDevice and passes to its view.
 * It is a plain data bean: setters store values as given and getters return them, with no
 * validation, conversion or derived values.
 */
package com.belsaren.health.project.module.business.item.getDevice;

public class BeanGetDevice {

    /**
     * Kept as text; nothing here parses or checks the time format.
     */
    private String bindTime;
    private String deviceAddress;
    private String deviceName;
    private String deviceSn;
    private String deviceVersion;
    private String nickName;
    /**
     * These four flags are plain ints with no range enforced here. Like every int field in this
     * class, they read as 0 until set, so a 0 cannot be told apart from a missing value.
     */
    private int realFlag;
    private int status;
    private int strictFlag;
    private int transmitFlag;
    /**
     * Stored as a raw int; this class applies no unit or scaling.
     */
    private int voltage;
    private int hrPer;
    /**
     * hrPer and hrAvg are stored exactly as given; no averaging happens in this class.
     */
    private int hrAvg;
    /**
     * An int code with no mapping in this class. String fields such as memberEndTime stay null
     * until set.
     */
    private int memberType;
    private String memberEndTime;

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStrictFlag() {
        return strictFlag;
    }

    public void setStrictFlag(int strictFlag) {
        this.strictFlag = strictFlag;
    }

    public int getTransmitFlag() {
        return transmitFlag;
    }

    public void setTransmitFlag(int transmitFlag) {
        this.transmitFlag = transmitFlag;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getHrPer() {
        return hrPer;
    }

    public void setHrPer(int hrPer) {
        this.hrPer = hrPer;
    }

    public int getHrAvg() {
        return hrAvg;
    }

    public void setHrAvg(int hrAvg) {
        this.hrAvg = hrAvg;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }
}

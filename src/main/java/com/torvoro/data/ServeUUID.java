package com.torvoro.data;

/**
 * 服务特征值相关
 */
public class ServeUUID {
	// 心率 标准蓝牙服务
	public static String UUID = "00002A37-0000-1000-8000-00805f9b34fb";
	/**
	 * Same value as FirmVersionUUID, so both names refer to one characteristic. Each value is a
	 * 16-bit ID placed in the Bluetooth base UUID.
	 */
	public static String HistoryUUID = "00002a26-0000-1000-8000-00805f9b34fb";
	//固件版本号 标准蓝牙服务
	public static String FirmVersionUUID = "00002a26-0000-1000-8000-00805f9b34fb";
	// 电量 标准蓝牙服务
	public static String batteryUUID = "00002a19-0000-1000-8000-00805f9b34fb";
	// Command 自定义蓝牙服务
	public static String commandUUID = "0000ffa1-0000-1000-8000-00805f9b34fb";
	// stepCal 自定义蓝牙服务
	public static String stepUUID = "0000ffa2-0000-1000-8000-00805f9b34fb";
	// ECG 自定义蓝牙服务
	public static String ecgUUID = "0000ffa3-0000-1000-8000-00805f9b34fb";
	// 历史 心率 自定义蓝牙服务
	public static String historyEcgUUID = "0000ffa4-0000-1000-8000-00805f9b34fb";
	// 历史 三轴 自定义蓝牙服务
	public static String historyXYZUUID = "0000ffa5-0000-1000-8000-00805f9b34fb";
	// 历史 电池 电量 自定义蓝牙服务
	public static String historyBatteryLevelUUID = "0000ffa6-0000-1000-8000-00805f9b34fb";
	// 硬件报错码 自定义蓝牙服务
	public static String hardwareErrorUUID = "0000ffa7-0000-1000-8000-00805f9b34fb";
}

package com.torvoro.data;

/**
 * GATT service information handed to the firmware updater.
 */
public class GattServicesInfo {
}

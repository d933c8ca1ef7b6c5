/*
 * Holds a device's id, name and extras for the local store, built either from a live Device or
 * from a stored row whose string extras are parsed back; extras is never null.
 */
package com.brirotro.sdk.demo.repository.database;

import com.brirotro.sdk.demo.repository.database.room.DeviceMapConverter;
import com.brirotro.sdk.demo.repository.database.room.VitalDevice_Room;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * A known device as the local store keeps it: id, name and extras.
 */
public class VitalDevice {

    private final String deviceID;
    private final String deviceName;
    private final Map<String, Object> extras;

    public VitalDevice(Device device) {
        this.deviceID = device.getId();
        this.deviceName = device.getName();
        // The extras are copied, so later changes to the Device's map do not alter this record; a
        // null map becomes an empty one.
        this.extras = device.getExtras() == null ? new HashMap<>() : new HashMap<>(device.getExtras());
    }

    public VitalDevice(VitalDevice_Room room) {
        this.deviceID = room.id;
        this.deviceName = room.name;
        Map<String, Object> map = DeviceMapConverter.convertToEntityProperty(room.extras);
        // A null parse result becomes an empty map.
        this.extras = map == null ? new HashMap<>() : map;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}

/*
 * Room row for one known device, converted from a VitalDevice with its extras serialized to a
 * string by DeviceMapConverter.
 */
package com.brirotro.sdk.demo.repository.database.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.brirotro.sdk.demo.repository.database.VitalDevice;

/**
 * Row of the known-devices table; extras as JSON.
 */
@Entity(tableName = "vital_device")
public class VitalDevice_Room {

    @PrimaryKey
    @NonNull
    public String id = "";
    public String name;
    public String extras;

    public VitalDevice_Room() {
    }

    @Ignore
    public VitalDevice_Room(VitalDevice device) {
        this.id = device.getDeviceID();
        this.name = device.getDeviceName();
        this.extras = DeviceMapConverter.convertToDatabaseValue(device.getExtras());
    }
}

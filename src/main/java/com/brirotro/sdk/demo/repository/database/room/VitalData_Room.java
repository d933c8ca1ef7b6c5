/*
 * Maps a SampleData to a vital_data row and back into a VitalData. The device model is stored as
 * an Integer through DeviceModelConverter, and the extras map is stored as a string through
 * BaseMapConverter. Both converters are static instances shared by every row. The row id is
 * generated by the database, and toVitalData does not carry it over.
 */
package com.brirotro.sdk.demo.repository.database.room;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.repository.local.database.convert.BaseMapConverter;

/**
 * Row of the samples table: the device, the time and the data map as JSON.
 */
@Entity(tableName = "vital_data", indices = {@Index("deviceID"), @Index("time")})
public class VitalData_Room {

    private static final BaseMapConverter mapConverter = new BaseMapConverter();
    private static final DeviceModelConverter modelConverter = new DeviceModelConverter();

    @PrimaryKey(autoGenerate = true)
    public long id;
    public String deviceID;
    public Integer deviceModel;
    public String deviceName;
    public String deviceSN;
    public long time;
    public String data;

    // Room builds rows through this no-arg constructor; the sample constructor is marked @Ignore
    // so Room does not use it.
    public VitalData_Room() {
    }

    @Ignore
    public VitalData_Room(SampleData sample) {
        deviceID = sample.deviceID;
        deviceModel = modelConverter.convertToDatabaseValue(sample.deviceModel);
        deviceName = sample.deviceName;
        deviceSN = sample.deviceSN;
        time = sample.time;
        // Only the extras map goes into data; the identity fields and time get their own columns.
        data = mapConverter.convertToDatabaseValue(sample.extras);
    }

    public VitalData toVitalData() {
        VitalData vitalData = new VitalData();
        vitalData.deviceID = deviceID;
        vitalData.deviceModel = modelConverter.convertToEntityProperty(deviceModel);
        vitalData.deviceName = deviceName;
        vitalData.deviceSN = deviceSN;
        vitalData.time = time;
        // The stored string is parsed back into a map and merged into the new object's extras.
        vitalData.addExtras(mapConverter.convertToEntityProperty(data));
        return vitalData;
    }
}

/*
 * Maps a DeviceModel to its stored integer value and back through DeviceModel.valueOf, returning
 * null for null input in both directions.
 */
package com.brirotro.sdk.demo.repository.database.convert;

import com.brirotro.sdk.model.DeviceModel;

public class BaseDeviceModelConverter {
    public DeviceModel convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return DeviceModel.valueOf(databaseValue);
    }

    public Integer convertToDatabaseValue(DeviceModel entityProperty) {
        return entityProperty == null ? null : entityProperty.value;
    }
}

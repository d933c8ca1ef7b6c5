/*
 * Subclass whose two overrides only delegate to BaseDeviceModelConverter, so it keeps the same
 * null-preserving mapping between DeviceModel and its integer value.
 */
package com.brirotro.sdk.demo.repository.database.room;

import com.brirotro.sdk.demo.repository.database.convert.BaseDeviceModelConverter;
import com.brirotro.sdk.model.DeviceModel;

public class DeviceModelConverter extends BaseDeviceModelConverter {

    @Override
    public DeviceModel convertToEntityProperty(Integer databaseValue) {
        return super.convertToEntityProperty(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(DeviceModel entityProperty) {
        return super.convertToDatabaseValue(entityProperty);
    }
}

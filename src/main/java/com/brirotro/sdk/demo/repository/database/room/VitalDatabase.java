package com.brirotro.sdk.demo.repository.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The SDK's local store: known devices and samples waiting for upload.
 */
@Database(entities = {VitalDevice_Room.class, VitalData_Room.class}, version = 1, exportSchema = false)
public abstract class VitalDatabase extends RoomDatabase {

    public abstract IRoomDeviceDAO getVitalDeviceDAO();

    public abstract IRoomDataDAO getVitalDataDAO();
}

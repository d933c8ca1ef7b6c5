/*
 * Room access to the vital_device table, keyed by id.
 */
package com.brirotro.sdk.demo.repository.database.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface IRoomDeviceDAO {

    /**
     * REPLACE makes insert an upsert: a row with an existing id overwrites the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VitalDevice_Room... devices);

    @Update
    void update(VitalDevice_Room... devices);

    @Delete
    void delete(VitalDevice_Room... devices);

    /**
     * Returns null when no row has the id.
     */
    @Query("SELECT * FROM vital_device WHERE id = :id LIMIT 1")
    VitalDevice_Room query(String id);

    @Query("SELECT * FROM vital_device")
    List<VitalDevice_Room> queryAll();

    @Query("DELETE FROM vital_device")
    void deleteAll();
}

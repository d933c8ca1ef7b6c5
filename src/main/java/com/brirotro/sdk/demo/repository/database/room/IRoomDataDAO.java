/*
 * Room data-access interface for the vital_data table, whose implementation Room generates from
 * these annotations. Reads select one device's rows in an inclusive time window sorted by time, or
 * at one exact time, fetch every row or one device's rows, take the oldest or newest N rows, and
 * count rows; writes insert, update or delete given entity rows or clear the table.
 */
package com.brirotro.sdk.demo.repository.database.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface IRoomDataDAO {

    /**
     * 将一个设备的一段时间内的数据加载
     */
    @Query("SELECT * FROM vital_data WHERE deviceID = :deviceID AND time BETWEEN :timestampFrom AND :timestampTo ORDER BY time ASC")
    List<VitalData_Room> query(String deviceID, long timestampFrom, long timestampTo);

    /**
     * 获取对应deviceID的time时间点的数据
     */
    @Query("SELECT * FROM vital_data WHERE deviceID = :deviceID AND time = :time LIMIT 1")
    VitalData_Room query(String deviceID, long time);

    @Query("SELECT * FROM vital_data")
    List<VitalData_Room> queryAll();

    @Query("SELECT * FROM vital_data WHERE deviceID = :deviceID")
    List<VitalData_Room> queryAll(String deviceID);

    @Query("SELECT * FROM vital_data WHERE deviceID = :deviceID ORDER BY time ASC")
    List<VitalData_Room> queryAllOrderByTimeASC(String deviceID);

    /**
     * Sorts all devices' rows by ascending time and keeps the first count, giving the earliest
     * samples; queryLatestAll does the same in descending order.
     */
    @Query("SELECT * FROM vital_data ORDER BY time ASC LIMIT :count")
    List<VitalData_Room> queryOldestAll(long count);

    @Query("SELECT * FROM vital_data ORDER BY time DESC LIMIT :count")
    List<VitalData_Room> queryLatestAll(long count);

    @Query("SELECT COUNT(*) FROM vital_data WHERE deviceID = :deviceID")
    long getCount(String deviceID);

    @Query("SELECT COUNT(*) FROM vital_data")
    long getCount();

    @Insert
    void insert(VitalData_Room... rows);

    @Update
    void update(VitalData_Room... rows);

    /**
     * Room matches the passed rows to stored ones by the entity's primary key.
     */
    @Delete
    void delete(VitalData_Room... rows);

    @Query("DELETE FROM vital_data")
    void deleteAll();
}

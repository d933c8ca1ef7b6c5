package com.brirotro.sdk.demo.repository.database.room;

import java.util.List;

/**
 * Records are read per deviceID and timestamp; both counts return long.
 */
public interface IRoomDataDAO {

    /**
     * 将一个设备的一段时间内的数据加载
     */
    List<VitalData_Room> query(String deviceID, long timestampFrom, long timestampTo);

    /**
     * 获取对应deviceID的time时间点的数据
     */
    VitalData_Room query(String deviceID, long time);

    List<VitalData_Room> queryAll();

    List<VitalData_Room> queryAll(String deviceID);

    List<VitalData_Room> queryAllOrderByTimeASC(String deviceID);

    List<VitalData_Room> queryOldestAll(long count);

    List<VitalData_Room> queryLatestAll(long count);

    long getCount(String deviceID);

    long getCount();

    /**
     * Despite the name users, these varargs take any number of VitalData_Room records.
     */
    void insert(VitalData_Room... users);

    void update(VitalData_Room... users);

    void delete(VitalData_Room... users);

    void deleteAll();
}

/*
 * Maps VitalData samples to VitalData_Room rows and back for the Room DAO. queryOldestAll
 * remembers each returned sample's row id, and insert and delete copy that id onto the row they
 * build, so deleting a sample read from the store targets its own row. Failures of insert and
 * delete are logged and swallowed, so callers never see an exception from them.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.demo.repository.database.room.IRoomDataDAO;
import com.brirotro.sdk.demo.repository.database.room.VitalDatabase;
import com.brirotro.sdk.demo.repository.database.room.VitalData_Room;
import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.local.database.VitalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Samples in the Room store.
 */
public class VitalDataDAO_Room implements IDataDAO {

    private final IRoomDataDAO dao;
    /** row id of each sample read from the store, so that it can be deleted */
    private final Map<VitalData, Long> rowIds = new WeakHashMap<>();

    public VitalDataDAO_Room(VitalDatabase vitalDatabase) {
        dao = vitalDatabase.getVitalDataDAO();
    }

    @Override
    public void insert(VitalData... datas) {
        try {
            dao.insert(toRooms(datas));
        } catch (Exception e) {
            VitalLog.e(e.getMessage());
        }
    }

    @Override
    public void delete(VitalData... datas) {
        try {
            dao.delete(toRooms(datas));
        } catch (Exception e) {
            VitalLog.e(e.getMessage());
        }
    }

    @Override
    public List<VitalData> queryOldestAll(long count) {
        List<VitalData> result = new ArrayList<>();
        for (VitalData_Room room : dao.queryOldestAll(count)) {
            VitalData data = room.toVitalData();
            // WeakHashMap is not thread-safe, so every access holds its lock; an entry lasts only
            // while its sample is still reachable elsewhere.
            synchronized (rowIds) {
                rowIds.put(data, room.id);
            }
            result.add(data);
        }
        return result;
    }

    @Override
    public long getCount() {
        return dao.getCount();
    }

    @Override
    public long getCount(String deviceId) {
        return dao.getCount(deviceId);
    }

    private VitalData_Room[] toRooms(VitalData... datas) {
        // A null argument gives an empty array; a sample never returned by queryOldestAll has no
        // remembered id, so its row keeps whatever id the VitalData_Room constructor sets.
        if (datas == null) return new VitalData_Room[0];
        VitalData_Room[] rooms = new VitalData_Room[datas.length];
        for (int i = 0; i < datas.length; i++) {
            rooms[i] = new VitalData_Room(datas[i]);
            synchronized (rowIds) {
                Long id = rowIds.get(datas[i]);
                if (id != null) rooms[i].id = id;
            }
        }
        return rooms;
    }
}

/*
 * Adapts the app's device repository to Room: each VitalDevice is wrapped in a VitalDevice_Room
 * before it reaches the Room DAO, and each row read back is wrapped in a new VitalDevice. Every
 * method except queryAll catches and logs exceptions instead of propagating them, so callers of
 * the write methods get no signal of failure.
 */
package com.brirotro.sdk.demo.repository.database.room;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.demo.repository.database.IDeviceDAO;
import com.brirotro.sdk.demo.repository.database.VitalDevice;

import java.util.ArrayList;
import java.util.List;

public class VitalDeviceDAO_Room implements IDeviceDAO {

    /**
     * The Room DAO is taken from the database once in the constructor and used by every method.
     */
    IRoomDeviceDAO dao;

    public VitalDeviceDAO_Room(VitalDatabase vitalDatabase) {
        dao = vitalDatabase.getVitalDeviceDAO();
    }

    @Override
    public void insert(VitalDevice... devices) {
        try {
            VitalDevice_Room[] rooms = convertToArray(devices);
            dao.insert(rooms);
        } catch (Exception e) {
            VitalLog.e(e.getMessage());
        }

    }

    @Override
    public void update(VitalDevice... devices) {
        try {
            VitalDevice_Room[] rooms = convertToArray(devices);
            dao.update(rooms);
        } catch (Exception e) {
            VitalLog.e(e.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void delete(VitalDevice... vitalDevices) {
        try {
            VitalDevice_Room[] rooms = convertToArray(vitalDevices);
            dao.delete(rooms);
        } catch (Exception e) {
            VitalLog.e(e.getMessage());
        }
    }

    @Override
    public void delete(String... ids) {
        // Each id is looked up and deleted in its own try block, so a failure on one id is logged
        // and the loop goes on to the next.
        for (int i = 0; i < ids.length; i++) {
            try {
                String id = ids[i];
                VitalDevice_Room room = dao.query(id);
                dao.delete(room);
            } catch (Exception e) {
                VitalLog.e(e.getMessage());
            }
        }
    }

    @Override
    public List<VitalDevice> query(String... ids) {
        List<VitalDevice> result = new ArrayList<>();
        // Ids with no stored row are skipped, so the result follows the order of ids but may be
        // shorter; for ids {a, b} where only b exists, the list holds one device.
        for (int i = 0; i < ids.length; i++) {
            try {
                String id = ids[i];
                VitalDevice_Room room = dao.query(id);
                if (room != null) {
                    result.add(new VitalDevice(room));
                }
            } catch (Exception e) {
                VitalLog.e(e.getMessage());
            }
        }
        return result;
    }

    @Override
    public List<VitalDevice> queryAll() {
        // Unlike the other methods, exceptions from the Room query are not caught here and reach
        // the caller.
        List<VitalDevice_Room> rooms = dao.queryAll();
        return convertToList(rooms);
    }

    private VitalDevice_Room[] convertToArray(VitalDevice... devices) {
        // Empty input yields a zero-length array, so the DAO call receives no rows.
        if (ListUtils.isEmpty(devices)) {
            return new VitalDevice_Room[]{};
        }
        VitalDevice_Room[] rooms = new VitalDevice_Room[devices.length];
        for (int i = 0; i < devices.length; i++) {
            rooms[i] = new VitalDevice_Room(devices[i]);
        }
        return rooms;

    }

    private List<VitalDevice> convertToList(List<VitalDevice_Room> rooms) {
        List<VitalDevice> result = new ArrayList<>();
        if (ListUtils.isEmpty(rooms)) {
            return result;
        }
        for (int i = 0; i < rooms.size(); i++) {
            result.add(new VitalDevice(rooms.get(i)));
        }
        return result;
    }
}

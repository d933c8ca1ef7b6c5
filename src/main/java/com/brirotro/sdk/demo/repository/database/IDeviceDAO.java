/*
 * Declares storage operations on VitalDevice records: lookup by ids or all, varargs insert, update
 * and delete, and clearing all.
 */
package com.brirotro.sdk.demo.repository.database;

import java.util.List;

public interface IDeviceDAO {
    List<VitalDevice> query(String... ids);

    List<VitalDevice> queryAll();

    void insert(VitalDevice... devices);

    void update(VitalDevice... devices);

    void delete(VitalDevice... devices);

    void delete(String... ids);

    void deleteAll();
}

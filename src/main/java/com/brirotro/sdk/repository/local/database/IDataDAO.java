package com.brirotro.sdk.repository.local.database;

import java.util.List;

/**
 * The stored samples.
 */
public interface IDataDAO {

    void insert(VitalData... datas);

    void delete(VitalData... datas);

    /**
     * @return up to count samples, oldest first
     */
    List<VitalData> queryOldestAll(long count);

    long getCount();

    long getCount(String deviceId);
}

package com.brirotro.sdk.repository.local.database;

import android.content.Context;

import com.brirotro.sdk.demo.repository.database.IDeviceDAO;

/**
 * The local store: its samples and known devices.
 */
public interface IDBManager {

    IDataDAO getDataDAO();

    IDeviceDAO getDeviceDAO();

    void init(Context context, String flag);
}

/*
 * Process-wide holder of the device and data DAOs. The flag-based init builds Room-backed DAOs and
 * subscribes to the event bus, and the two-argument init takes supplied DAOs without subscribing.
 * postDataSaveEvent posts a DataSaveEvent, and onDataSaveEvent inserts its records on a background
 * thread through the current data DAO. The getters return null until some init has set the DAOs.
 */
package com.brirotro.sdk.repository.local.database;

import android.content.Context;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.eventbus.ThreadMode;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.repository.local.database.room.DatabaseManager_Room;
import com.brirotro.sdk.repository.local.database.room.VitalDataDAO_Room;
import com.brirotro.sdk.demo.repository.database.IDeviceDAO;
import com.brirotro.sdk.demo.repository.database.room.VitalDeviceDAO_Room;

/**
 * The unified entrance of Database.
 */

public class DatabaseManager implements IDBManager {

    /**
     * Matched case-insensitively in init, so "flag_use_room" also selects Room.
     */
    public final static String FLAG_USE_ROOM = "FLAG_USE_ROOM";

    public IDeviceDAO mIDeviceDAO;

    public IDataDAO mIDataDAO;

    //region basic
    private DatabaseManager() {

    }

    public static DatabaseManager getInstance() {
        return DatabaseManager.SingletonHolder.INSTANCE;
    }

    /**
     * The holder's static field is created when getInstance first touches this class, so exactly
     * one DatabaseManager is built, lazily.
     */
    public static class SingletonHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();

        private SingletonHolder() {
        }
    }


    //endregion

    //region getter
    @Override
    public IDataDAO getDataDAO() {
        return mIDataDAO;
    }

    @Override
    public IDeviceDAO getDeviceDAO() {
        return mIDeviceDAO;
    }
    //endregion

    //region init
    @Override
    public void init(Context context, String flag) {
        // With any other flag the DAO fields keep their previous values, null unless the
        // two-argument init ran, yet the manager still registers for events below.
        if (FLAG_USE_ROOM.equalsIgnoreCase(flag)) {
            DatabaseManager_Room.getInstance().init(context);
            // Both DAOs are built on the same Room database, taken after the Room manager is
            // initialized.
            mIDeviceDAO = new VitalDeviceDAO_Room(DatabaseManager_Room.getInstance().getDatabase());
            mIDataDAO = new VitalDataDAO_Room(DatabaseManager_Room.getInstance().getDatabase());
        }
        // Registering is what lets onDataSaveEvent receive the events posted by postDataSaveEvent.
        EventBusHelper.register(this);
    }
    //endregion

    public static class DataSaveEvent {
        public VitalData[] datas;

        public DataSaveEvent(VitalData... datas) {
            this.datas = datas;
        }
    }

    public static void postDataSaveEvent(VitalData... datas) {
        // The save setting is read at post time; when it is off, the records are dropped and no
        // event is posted.
        if (VitalClient.getInstance().getBuilder().isAllowSaveDataToDB()) {
            EventBusHelper.getDefault()
                    .post(new DataSaveEvent(datas));
        }
    }

    /**
     * Runs on a background thread and uses whichever data DAO is set when the event arrives, not
     * when it was posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataSaveEvent(DataSaveEvent event) {
        getDataDAO().insert(event.datas);
    }

    /**
     * Replaces both DAOs but does not register for events, so posted save events reach
     * onDataSaveEvent only if the flag-based init has also run.
     */
    public void init(IDeviceDAO deviceDAO,IDataDAO dataDAO){
        mIDeviceDAO = deviceDAO;
        mIDataDAO = dataDAO;
    }
}

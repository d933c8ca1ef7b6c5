/*
 * Holds one process-wide Room database: init builds it on the first call only, and getDatabase
 * returns null until init has run.
 */
package com.brirotro.sdk.repository.local.database.room;

import android.content.Context;

import androidx.room.Room;

import com.brirotro.sdk.demo.repository.database.room.VitalDatabase;

/**
 * Opens the Room database once.
 */
public class DatabaseManager_Room {

    public static final String DB_NAME = "vital_sdk.db";

    private static final DatabaseManager_Room INSTANCE = new DatabaseManager_Room();
    private VitalDatabase database;

    public static DatabaseManager_Room getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (database == null) {
            // The application context keeps the database from holding a shorter-lived context;
            // allowMainThreadQueries lets the DAOs run on the main thread.
            database = Room.databaseBuilder(context.getApplicationContext(), VitalDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
    }

    public VitalDatabase getDatabase() {
        return database;
    }
}

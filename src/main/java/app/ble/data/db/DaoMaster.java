/*
 * Builds the database schema at version 1 for this package: it creates or drops all thirteen
 * entity tables, registers each DAO class with greenDAO so its DaoConfig exists, and opens
 * DaoSession objects built from those configs. OpenHelper creates the tables when the database
 * file is new, and DevOpenHelper rebuilds them on a version change.
 */
package app.ble.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version {@value #SCHEMA_VERSION}): knows all DAOs of app.ble.data.db
 * (greenDAO 3.3.0 layout; written by hand, no generator runs in this build).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and the open helpers; raising it makes an existing database
     * go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO added to the schema needs a line here, in dropAllTables and in the constructor,
        // or its table or its config will be missing.
        AlarmEntityDao.createTable(db, ifNotExists);
        ConfigEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
        EventEntityDao.createTable(db, ifNotExists);
        ItemEntityDao.createTable(db, ifNotExists);
        MeasureEntityDao.createTable(db, ifNotExists);
        NoteEntityDao.createTable(db, ifNotExists);
        RecordEntityDao.createTable(db, ifNotExists);
        ReportEntityDao.createTable(db, ifNotExists);
        SessionEntityDao.createTable(db, ifNotExists);
        StatEntityDao.createTable(db, ifNotExists);
        TagEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AlarmEntityDao.dropTable(db, ifExists);
        ConfigEntityDao.dropTable(db, ifExists);
        DeviceEntityDao.dropTable(db, ifExists);
        EventEntityDao.dropTable(db, ifExists);
        ItemEntityDao.dropTable(db, ifExists);
        MeasureEntityDao.dropTable(db, ifExists);
        NoteEntityDao.dropTable(db, ifExists);
        RecordEntityDao.dropTable(db, ifExists);
        ReportEntityDao.dropTable(db, ifExists);
        SessionEntityDao.dropTable(db, ifExists);
        StatEntityDao.dropTable(db, ifExists);
        TagEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a plain Android database in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig that DaoSession later looks up by DAO class; a DAO
        // left out here makes that lookup return null.
        registerDaoClass(AlarmEntityDao.class);
        registerDaoClass(ConfigEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(EventEntityDao.class);
        registerDaoClass(ItemEntityDao.class);
        registerDaoClass(MeasureEntityDao.class);
        registerDaoClass(NoteEntityDao.class);
        registerDaoClass(RecordEntityDao.class);
        registerDaoClass(ReportEntityDao.class);
        registerDaoClass(SessionEntityDao.class);
        registerDaoClass(StatEntityDao.class);
        registerDaoClass(TagEntityDao.class);
        registerDaoClass(UserEntityDao.class);
    }

    /**
     * Session identity scope: within one DaoSession, loading the same row twice returns the same
     * entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * IdentityScopeType.None turns that cache off, so every load builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Subclasses still supply onUpgrade; only creation is handled here.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough because onCreate runs only for a database file that has no schema
            // yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // An installed database at version 1, opened after SCHEMA_VERSION becomes 2, loses
            // every stored row: all thirteen tables are dropped, with IF EXISTS tolerating absent
            // ones, and recreated empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

/*
 * Maps BeanTransfer objects to rows of the BEAN_TRANSFER SQLite table for greenDAO. Properties
 * fixes each field's column index and name, and createTable must declare the columns in that same
 * order, because bindValues binds by position 1 to 7 and readEntity reads offset to offset+6. The
 * key is the autoincrement _id: the database fills it on insert and it is copied back into the
 * entity. DaoMaster registers this DAO, and DaoSession creates it with a cloned config.
 */
package com.belsaren.health.project.module.controller.service.transfer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BEAN_TRANSFER" (written by hand in greenDAO 3.3.0's generated form).
 */
public class BeanTransferDao extends AbstractDao<BeanTransfer, Long> {

    public static final String TABLENAME = "BEAN_TRANSFER";

    /**
     * Each Property's ordinal is the column's 0-based position; id is the only primary-key
     * property and is stored in column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property CopyType = new Property(2, int.class, "copyType", false, "COPY_TYPE");
        public final static Property FileTime = new Property(3, String.class, "fileTime", false, "FILE_TIME");
        public final static Property Mac = new Property(4, String.class, "mac", false, "MAC");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property DeviceFileName = new Property(6, String.class, "deviceFileName", false, "DEVICE_FILE_NAME");
    }

    public BeanTransferDao(DaoConfig config) {
        super(config);
    }

    public BeanTransferDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, this fails on an existing table; DaoMaster.OpenHelper.onCreate
     * passes false because it runs on a new database.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BEAN_TRANSFER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PHONE_NUMBER\" TEXT," +
                "\"COPY_TYPE\" INTEGER NOT NULL ," +
                "\"FILE_TIME\" TEXT," +
                "\"MAC\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"DEVICE_FILE_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEAN_TRANSFER\"");
    }

    /**
     * Null values are skipped, and after clearBindings an unbound parameter binds as NULL, so the
     * column gets NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BeanTransfer entity) {
        // Clears values left on a reused statement; without this step, a null field would keep the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns a new row id through
        // INTEGER PRIMARY KEY AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getPhoneNumber());
        stmt.bindLong(3, entity.getCopyType());
        bindString(stmt, 4, entity.getFileTime());
        bindString(stmt, 5, entity.getMac());
        bindString(stmt, 6, entity.getFileName());
        bindString(stmt, 7, entity.getDeviceFileName());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the plain Android statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BeanTransfer entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getPhoneNumber() != null) {
            stmt.bindString(2, entity.getPhoneNumber());
        }
        stmt.bindLong(3, entity.getCopyType());
        if (entity.getFileTime() != null) {
            stmt.bindString(4, entity.getFileTime());
        }
        if (entity.getMac() != null) {
            stmt.bindString(5, entity.getMac());
        }
        if (entity.getFileName() != null) {
            stmt.bindString(6, entity.getFileName());
        }
        if (entity.getDeviceFileName() != null) {
            stmt.bindString(7, entity.getDeviceFileName());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the key column's position in the cursor; a NULL _id gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BeanTransfer readEntity(Cursor cursor, int offset) {
        BeanTransfer entity = new BeanTransfer();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BeanTransfer entity, int offset) {
        // Reads offset+0 to offset+6 in Properties order, so a row that starts at a later cursor
        // column still maps correctly; COPY_TYPE is NOT NULL and needs no null check.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCopyType(cursor.getInt(offset + 2));
        entity.setFileTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Called after an insert with SQLite's row id, e.g. 42; storing it on the entity lets a later
     * update or delete of the same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BeanTransfer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BeanTransfer entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BeanTransfer entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps RecordEntity objects to rows of the RECORD_ENTITY SQLite table through hooks the greenDAO
 * base class calls when it inserts, loads and updates. bindValues writes an entity's fields into a
 * statement, readKey and readEntity rebuild an entity from a cursor row, and updateKeyAfterInsert
 * copies the new row id back into the entity. Four things must stay aligned: the column order in
 * createTable, the Properties ordinals, the bind positions and the cursor offsets. A new column
 * therefore has to go into all four at the same position.
 */
package app.ble.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_ENTITY" (greenDAO 3.3.0 layout; written by hand, no generator runs in this build).
 */
public class RecordEntityDao extends AbstractDao<RecordEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table means editing
     * all three places.
     */
    public static final String TABLENAME = "RECORD_ENTITY";

    /**
     * Properties of entity RecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in the "_id" column, and its ordinal 0 is
         * the cursor offset that readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(2, java.util.Date.class, "time", false, "TIME");
        /**
         * Year through Second are primitive ints and map to NOT NULL columns; their ordinals 3 to
         * 8 match bind positions 4 to 9.
         */
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(6, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(7, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(8, int.class, "second", false, "SECOND");
    }

    public RecordEntityDao(DaoConfig config) {
        super(config);
    }

    public RecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, and AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again; TIME is the only other column that accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"TIME\" INTEGER," + // 2: time
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"HOUR\" INTEGER NOT NULL ," + // 6: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 7: minute
                "\"SECOND\" INTEGER NOT NULL);"); // 8: second
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordEntity entity) {
        // A compiled statement can be reused for many entities, so clearing first resets every
        // parameter to NULL. Without this, a null id or time would keep the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // If id is left unbound, SQLite assigns the next AUTOINCREMENT key; if id is set, that
        // exact key is written.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions start at 1 while Properties ordinals start at 0, so userId (ordinal 1)
        // binds at 2 and second (ordinal 8) binds at 9.
        stmt.bindLong(2, entity.getUserId());

        java.util.Date time = entity.getTime();
        // TIME holds epoch milliseconds from Date.getTime(); when time is null the parameter stays
        // NULL after clearBindings.
        if (time != null) {
            stmt.bindLong(3, time.getTime());
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getHour());
        stmt.bindLong(8, entity.getMinute());
        stmt.bindLong(9, entity.getSecond());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; both must bind
        // identical positions, or rows written by the two paths would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time.getTime());
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getHour());
        stmt.bindLong(8, entity.getMinute());
        stmt.bindLong(9, entity.getSecond());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's fields start in the cursor row; a NULL _id
        // yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecordEntity readEntity(Cursor cursor, int offset) {
        RecordEntity entity = new RecordEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordEntity entity, int offset) {
        // Each field is read at offset plus its ordinal, so with offset 4 userId comes from column
        // 5 and second from column 12. Only id and time are NULL-checked, because the other
        // columns are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setHour(cursor.getInt(offset + 6));
        entity.setMinute(cursor.getInt(offset + 7));
        entity.setSecond(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordEntity entity, long rowId) {
        // With an INTEGER PRIMARY KEY the returned row id equals _id, so writing it back lets a
        // later update or delete address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RecordEntity entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the entity has no key
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

package app.store.dao;

import android.content.Context;

import app.ble.data.db.DaoMaster;
import app.ble.data.db.DaoSession;

import com.brirotro.sdk.base.DefaultVitalBleManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Shared greenDAO access of the per-user stores. The database is opened once, on first use, with
 * the SDK's application context.
 */
public final class DaoSupport {

    public static final String DB_NAME = "vital_store.db";

    private static DaoSession daoSession;

    private DaoSupport() {
    }

    static synchronized DaoSession getSession() {
        if (daoSession == null) {
            Context context = DefaultVitalBleManager.mContext;
            if (context == null) {
                throw new IllegalStateException("VitalClient is not initialised");
            }
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Base of the stores: session access and the month period bounds. Months are numbered 1..12,
     * like the stored Month column.
     */
    public static class BaseDao {

        protected DaoSession getDaoSession() {
            return getSession();
        }

        protected Date getPeriodStart(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, 1, 0, 0, 0);
            return calendar.getTime();
        }

        protected Date getPeriodEnd(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, 1, 0, 0, 0);
            return new Date(calendar.getTimeInMillis() - 1);
        }
    }
}

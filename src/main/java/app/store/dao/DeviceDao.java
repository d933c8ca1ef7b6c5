/*
 * Keeps DeviceEntity rows per user in the greenDAO session from BaseDao, with reads by year,
 * month, day, Time range or extra conditions, all sorted newest Time first. queryBetween and
 * deleteBetween hold the only Time-range logic, with inclusive bounds. queryByPeriod, queryByTime
 * and deleteByTime supply them with bounds from BaseDao or DateUtils. Each write sets the user id
 * on the entities first, and save always inserts a fresh row.
 */
package app.store.dao;

import app.ble.data.db.DeviceEntity;
import app.ble.data.db.DeviceEntityDao;
import app.ble.data.db.DeviceEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.DeviceRepository;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DeviceDao extends BaseDao implements DeviceRepository {
    private DeviceDao() {
    }

    /**
     * Synchronized, so the lazily built instance in the static field at the end of the class is
     * created once even under concurrent first calls.
     */
    public static synchronized DeviceDao getInstance() {
        if (instance == null) {
            instance = new DeviceDao();
        }
        return instance;
    }

    /**
     * Resolved through getDaoSession on each call rather than cached in this class.
     */
    private DeviceEntityDao getDao() {
        return getDaoSession().getDeviceEntityDao();
    }

    @Override
    public List<DeviceEntity> queryByYear(long userId, int year) {
        QueryBuilder<DeviceEntity> queryBuilder = getDao().queryBuilder();
        // Relies on the Year column stored with each row, not on Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<DeviceEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<DeviceEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<DeviceEntity> queryBetween(long userId, Date start, Date end) {
        QueryBuilder<DeviceEntity> queryBuilder = getDao().queryBuilder();
        // ge and le make both bounds inclusive.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<DeviceEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<DeviceEntity> queryBuilder = getDao().queryBuilder();
        // User id is always part of the AND, so extra conditions can only narrow that user's rows.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<DeviceEntity> queryBuilder = getDao().queryBuilder();
        // Deletes by SQL without detaching, so entities already held in the session cache are not
        // evicted.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // Deletes the whole span between DateUtils.startOfDay and endOfDay of the date through
        // deleteBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        deleteBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void save(long userId, DeviceEntity device) {
        if (device == null) {
            return;
        }
        device.setUserId(userId);
        // No lookup precedes the insert, so saving the same device twice stores two rows.
        getDao().insert(device);
    }

    @Override
    public void updateAll(long userId, List<DeviceEntity> list) {
        // Null or empty input is ignored without touching the database.
        if (list == null || list.size() <= 0) {
            return;
        }
        // The user id is written into the caller's own entities before the batch.
        for (DeviceEntity device : list) {
            device.setUserId(userId);
        }
        // One transaction for the batch. Rows are found by each entity's id, which is not checked
        // for null here.
        getDao().updateInTx(list);
    }

    @Override
    public List<DeviceEntity> queryByPeriod(long userId, int year, int month) {
        // Delegates to queryBetween with the BaseDao month bounds.
        return queryBetween(userId, getPeriodStart(year, month), getPeriodEnd(year, month));
    }

    @Override
    public List<DeviceEntity> queryByDay(long userId, int year, int month, int day) {
        QueryBuilder<DeviceEntity> queryBuilder = getDao().queryBuilder();
        // Column match on Year, Month and Day rather than on the Time range that queryByTime uses.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<DeviceEntity> queryByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // The day-wide Time range, read through queryBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        return queryBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void update(long userId, DeviceEntity device) {
        // Skips only a null entity; there is no id check before update.
        if (device != null) {
            device.setUserId(userId);
            getDao().update(device);
        }
    }

    @Override
    public void deleteBetween(long userId, Date start, Date end) {
        QueryBuilder<DeviceEntity> queryBuilder = getDao().queryBuilder();
        // The same inclusive range as queryBetween, executed as a delete that leaves loaded
        // entities cached.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insertAll(long userId, List<DeviceEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (DeviceEntity device : list) {
            device.setUserId(userId);
        }
        // insertInTx inserts the batch in one transaction.
        getDao().insertInTx(list);
    }

    private static DeviceDao instance;
}

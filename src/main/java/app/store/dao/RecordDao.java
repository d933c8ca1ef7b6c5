/*
 * Stores RecordEntity rows per user, treating the year, month, day, hour, minute and second
 * columns together as the identity of a record. save calls findByTime with all six fields and
 * updates the match or inserts a new row, and deleteByTime removes only exact-second matches.
 * Year, month and period reads sort newest Time first. queryWhere and queryByDay set no order,
 * leaving it to the database. The instance is a lazily created singleton.
 */
package app.store.dao;

import app.ble.data.db.RecordEntity;
import app.ble.data.db.RecordEntityDao;
import app.ble.data.db.RecordEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.TimePointRepository;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RecordDao extends BaseDao implements TimePointRepository<RecordEntity> {

    private RecordDao() {
    }

    /**
     * Synchronized, so only one RecordDao is created in the static field at the end of the class.
     */
    public static synchronized RecordDao getInstance() {
        if (instance == null) {
            instance = new RecordDao();
        }
        return instance;
    }

    /**
     * Taken from the session on every call.
     */
    private RecordEntityDao getDao() {
        return getDaoSession().getRecordEntityDao();
    }

    @Override
    public List<RecordEntity> queryByYear(long userId, int year) {
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        // Matches the stored Year column, not Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<RecordEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<RecordEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        // The user id is always ANDed in; no ordering is applied here.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        // Deletes every record of the day by column match, without detaching loaded entities from
        // the session cache.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        // Only rows whose six time columns all equal the arguments are deleted. Records a second
        // apart are untouched.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day), Properties.Hour.eq(hour), Properties.Minute.eq(minute), Properties.Second.eq(second))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Updates the stored record with the same time, otherwise inserts it
    @Override
    public void save(long userId, RecordEntity record) {
        if (record == null) {
            return;
        }
        // The lookup uses all six time fields, so records differing only by one second are stored
        // as separate rows.
        RecordEntity existing = findByTime(userId, record.getYear(), record.getMonth(), record.getDay(), record.getHour(), record.getMinute(), record.getSecond());
        if (existing == null) {
            record.setUserId(userId);
            getDao().insert(record);
            return;
        }
        // Taking the stored id makes update overwrite that row with the incoming values.
        record.setId(existing.getId());
        update(userId, record);
    }

    @Override
    public List<RecordEntity> queryByPeriod(long userId, int year, int month) {
        // Inclusive Time bounds from BaseDao.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<RecordEntity> queryByDay(long userId, int year, int month, int day) {
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        // No ordering is set, unlike queryByMonth.
        return queryBuilder.list();
    }

    @Override
    public void update(long userId, RecordEntity record) {
        // Skips null entities and those without an id, since no row could be addressed.
        if (record != null && record.getId() != null) {
            record.setUserId(userId);
            getDao().update(record);
        }
    }

    @Override
    public RecordEntity findByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        QueryBuilder<RecordEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day), Properties.Hour.eq(hour), Properties.Minute.eq(minute), Properties.Second.eq(second)));
        // Returns null when nothing matches. greenDAO's unique() throws if two rows share the same
        // second.
        return queryBuilder.unique();
    }

    private static RecordDao instance;
}

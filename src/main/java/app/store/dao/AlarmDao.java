/*
 * Stores and reads AlarmEntity rows for one user at a time through the greenDAO session that
 * BaseDao supplies, with every query filtered by user id and sorted newest Time first. A single
 * instance is created lazily. save keeps one row per user and calendar day: it looks the day up
 * with findByDay, then either inserts or copies the stored id onto the incoming entity and routes
 * it through update.
 */
package app.store.dao;

import app.ble.data.db.AlarmEntity;
import app.ble.data.db.AlarmEntityDao;
import app.ble.data.db.AlarmEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.AlarmRepository;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AlarmDao extends BaseDao implements AlarmRepository {

    private AlarmDao() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance in the static field
     * at the end of the class.
     */
    public static synchronized AlarmDao getInstance() {
        if (instance == null) {
            instance = new AlarmDao();
        }
        return instance;
    }

    /**
     * The DAO is fetched from the session on every call instead of being kept here, so it always
     * comes from whatever BaseDao currently returns.
     */
    private AlarmEntityDao getDao() {
        return getDaoSession().getAlarmEntityDao();
    }

    @Override
    public List<AlarmEntity> queryByYear(long userId, int year) {
        QueryBuilder<AlarmEntity> queryBuilder = getDao().queryBuilder();
        // Matches the stored Year column, not the Time value, so the two must agree for a row to
        // be found here.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<AlarmEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<AlarmEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<AlarmEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<AlarmEntity> queryBuilder = getDao().queryBuilder();
        // The user id test is always ANDed in front of the caller's conditions, so this query
        // cannot return another user's rows.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<AlarmEntity> queryBuilder = getDao().queryBuilder();
        // Runs as an SQL delete without detaching entities, so instances already loaded into the
        // session cache stay there.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Updates the stored entity of the same day, otherwise inserts it
    @Override
    public void save(long userId, AlarmEntity alarm) {
        if (alarm == null) {
            return;
        }
        // The lookup uses the entity's own year, month and day fields, not its Time.
        AlarmEntity existing = findByDay(userId, alarm.getYear(), alarm.getMonth(), alarm.getDay());
        if (existing == null) {
            alarm.setUserId(userId);
            getDao().insert(alarm);
            return;
        }
        // Any id the caller set is replaced by the stored row's id. Two saves for the same day
        // therefore leave one row holding the later values.
        alarm.setId(existing.getId());
        update(userId, alarm);
    }

    @Override
    public List<AlarmEntity> queryByPeriod(long userId, int year, int month) {
        // Both bounds come from BaseDao and are inclusive through ge and le.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<AlarmEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void update(long userId, AlarmEntity alarm) {
        // With no id, no row can be addressed, so the call returns without writing anything.
        if (alarm == null || alarm.getId() == null) {
            return;
        }
        alarm.setUserId(userId);
        getDao().update(alarm);
    }

    @Override
    public AlarmEntity findByDay(long userId, int year, int month, int day) {
        QueryBuilder<AlarmEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        // Returns null when no row matches. If more than one row matches, greenDAO's unique()
        // throws instead of picking one.
        return queryBuilder.unique();
    }

    private static AlarmDao instance;
}

/*
 * Persists ConfigEntity rows per user through the greenDAO session from BaseDao, offering year,
 * month, day, time-range and free-form reads sorted newest Time first. Range reads and deletes
 * funnel into queryBetween and deleteBetween, which compare Time with inclusive bounds.
 * queryByPeriod, queryByTime and deleteByTime only compute those bounds. Every write stamps the
 * user id onto the entities before handing them to greenDAO. save always inserts, so repeated
 * saves add rows.
 */
package app.store.dao;

import app.ble.data.db.ConfigEntity;
import app.ble.data.db.ConfigEntityDao;
import app.ble.data.db.ConfigEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.base.RangeRepository;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ConfigDao extends BaseDao implements RangeRepository<ConfigEntity> {

    private ConfigDao() {
    }

    /**
     * Synchronized lazy creation, so all callers share one ConfigDao held in the static field at
     * the end of the class.
     */
    public static synchronized ConfigDao getInstance() {
        if (instance == null) {
            instance = new ConfigDao();
        }
        return instance;
    }

    private ConfigEntityDao getDao() {
        return getDaoSession().getConfigEntityDao();
    }

    @Override
    public List<ConfigEntity> queryByYear(long userId, int year) {
        QueryBuilder<ConfigEntity> queryBuilder = getDao().queryBuilder();
        // Filters on the stored Year column rather than on a Time range.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ConfigEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<ConfigEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ConfigEntity> queryBetween(long userId, Date start, Date end) {
        QueryBuilder<ConfigEntity> queryBuilder = getDao().queryBuilder();
        // Both ends are inclusive, so a row stamped exactly at end is returned.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ConfigEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<ConfigEntity> queryBuilder = getDao().queryBuilder();
        // The user id condition is always ANDed with the caller's conditions, so results stay
        // within that user.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<ConfigEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete that does not detach entities, so copies already loaded in the session
        // cache remain.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // The range runs from DateUtils.startOfDay to endOfDay for the given date, and the rows in
        // it are removed through deleteBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        deleteBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void save(long userId, ConfigEntity config) {
        if (config == null) {
            return;
        }
        config.setUserId(userId);
        // Always adds a new row. Nothing checks for an existing row with the same day or time.
        getDao().insert(config);
    }

    @Override
    public void updateAll(long userId, List<ConfigEntity> list) {
        // A null or empty list returns before any database work.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (ConfigEntity config : list) {
            // The caller's entities are changed in memory before the batch write.
            config.setUserId(userId);
        }
        // updateInTx writes the whole batch in one transaction, matching rows by each entity's id,
        // which is not checked here.
        getDao().updateInTx(list);
    }

    @Override
    public List<ConfigEntity> queryByPeriod(long userId, int year, int month) {
        // Only the BaseDao bounds are computed here; the query runs in queryBetween.
        return queryBetween(userId, getPeriodStart(year, month), getPeriodEnd(year, month));
    }

    @Override
    public List<ConfigEntity> queryByDay(long userId, int year, int month, int day) {
        QueryBuilder<ConfigEntity> queryBuilder = getDao().queryBuilder();
        // Matches the Year, Month and Day columns instead of a Time range, unlike queryByTime.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ConfigEntity> queryByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // Reads the same day-wide Time range that deleteByTime removes.
        Date start = DateUtils.startOfDay(year, month, day);
        return queryBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void update(long userId, ConfigEntity config) {
        // Only null is rejected; the entity's id goes to greenDAO unchecked.
        if (config != null) {
            config.setUserId(userId);
            getDao().update(config);
        }
    }

    @Override
    public void deleteBetween(long userId, Date start, Date end) {
        QueryBuilder<ConfigEntity> queryBuilder = getDao().queryBuilder();
        // Uses the same inclusive bounds as queryBetween, applied as a delete that leaves loaded
        // entities cached.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insertAll(long userId, List<ConfigEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (ConfigEntity config : list) {
            config.setUserId(userId);
        }
        // insertInTx adds all rows in one transaction.
        getDao().insertInTx(list);
    }

    private static ConfigDao instance;
}

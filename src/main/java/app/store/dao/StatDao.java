/*
 * Stores StatEntity rows per user with at most one per calendar day, using the greenDAO session
 * from BaseDao. save looks the day up with findByDay and either inserts the entity or gives it the
 * stored id and updates. Queries filter by user id and sort newest Time first. A single instance
 * is created lazily.
 */
package app.store.dao;

import app.ble.data.db.StatEntity;
import app.ble.data.db.StatEntityDao;
import app.ble.data.db.StatEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.base.DailyRepository;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class StatDao extends BaseDao implements DailyRepository<StatEntity> {
    private StatDao() {
    }

    /**
     * Synchronized lazy creation, so all callers share the instance in the static field at the end
     * of the class.
     */
    public static synchronized StatDao getInstance() {
        if (instance == null) {
            instance = new StatDao();
        }
        return instance;
    }

    /**
     * Obtained from getDaoSession on each call.
     */
    private StatEntityDao getDao() {
        return getDaoSession().getStatEntityDao();
    }

    @Override
    public List<StatEntity> queryByYear(long userId, int year) {
        QueryBuilder<StatEntity> queryBuilder = getDao().queryBuilder();
        // Matches the stored Year column rather than Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<StatEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<StatEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<StatEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<StatEntity> queryBuilder = getDao().queryBuilder();
        // Other users' rows cannot match, because the user id is always part of the AND.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<StatEntity> queryBuilder = getDao().queryBuilder();
        // Deletes via SQL without detaching, so cached entities stay in the session.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Updates the stored entity of the same day, otherwise inserts it
    @Override
    public void save(long userId, StatEntity stat) {
        if (stat == null) {
            return;
        }
        // Lookup by the stat's own year, month and day.
        StatEntity existing = findByDay(userId, stat.getYear(), stat.getMonth(), stat.getDay());
        if (existing == null) {
            stat.setUserId(userId);
            getDao().insert(stat);
            return;
        }
        // Copying the stored id turns the save into an overwrite of that day's row.
        stat.setId(existing.getId());
        update(userId, stat);
    }

    @Override
    public List<StatEntity> queryByPeriod(long userId, int year, int month) {
        // Inclusive bounds from BaseDao.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<StatEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void update(long userId, StatEntity stat) {
        // Entities without an id are skipped, since no row could be addressed.
        if (stat == null || stat.getId() == null) {
            return;
        }
        stat.setUserId(userId);
        getDao().update(stat);
    }

    @Override
    public StatEntity findByDay(long userId, int year, int month, int day) {
        QueryBuilder<StatEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        // Returns null for an empty day. greenDAO's unique() throws if several rows share it.
        return queryBuilder.unique();
    }

    private static StatDao instance;
}

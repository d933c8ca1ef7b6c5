/*
 * Keeps one SessionEntity per user and calendar day in the greenDAO session from BaseDao. save
 * finds the day's row with findByDay, then inserts or overwrites that row through update. All list
 * reads filter by user id and sort newest Time first. The DAO is a lazily created singleton.
 */
package app.store.dao;

import app.ble.data.db.SessionEntity;
import app.ble.data.db.SessionEntityDao;
import app.ble.data.db.SessionEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.base.DailyRepository;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SessionDao extends BaseDao implements DailyRepository<SessionEntity> {

    private SessionDao() {
    }

    /**
     * Synchronized, so only one instance is ever placed in the static field at the end of the
     * class.
     */
    public static synchronized SessionDao getInstance() {
        if (instance == null) {
            instance = new SessionDao();
        }
        return instance;
    }

    /**
     * Fetched through the session on every call.
     */
    private SessionEntityDao getDao() {
        return getDaoSession().getSessionEntityDao();
    }

    @Override
    public List<SessionEntity> queryByYear(long userId, int year) {
        QueryBuilder<SessionEntity> queryBuilder = getDao().queryBuilder();
        // Relies on the stored Year column, not Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<SessionEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<SessionEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<SessionEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<SessionEntity> queryBuilder = getDao().queryBuilder();
        // The user id is always ANDed with the caller's conditions.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<SessionEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete that does not detach entities, so loaded copies remain in the session
        // cache.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Updates the stored entity of the same day, otherwise inserts it
    @Override
    public void save(long userId, SessionEntity session) {
        if (session == null) {
            return;
        }
        // The key is the session's own year, month and day fields.
        SessionEntity existing = findByDay(userId, session.getYear(), session.getMonth(), session.getDay());
        if (existing == null) {
            session.setUserId(userId);
            getDao().insert(session);
            return;
        }
        // The stored id replaces the caller's, so repeat saves of a day keep a single row holding
        // the latest values.
        session.setId(existing.getId());
        update(userId, session);
    }

    @Override
    public List<SessionEntity> queryByPeriod(long userId, int year, int month) {
        // BaseDao provides the bounds; ge and le make both inclusive.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<SessionEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void update(long userId, SessionEntity session) {
        // Without an id, update could not address a row, so it returns silently.
        if (session == null || session.getId() == null) {
            return;
        }
        session.setUserId(userId);
        getDao().update(session);
    }

    @Override
    public SessionEntity findByDay(long userId, int year, int month, int day) {
        QueryBuilder<SessionEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        // null when the day has no row. greenDAO's unique() throws when more than one row matches.
        return queryBuilder.unique();
    }

    private static SessionDao instance;
}

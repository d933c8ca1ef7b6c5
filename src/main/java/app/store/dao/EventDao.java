/*
 * Reads and writes EventEntity rows per user via the greenDAO session from BaseDao, with every
 * query filtered by user id and sorted newest Time first. Time-range work is done by queryBetween,
 * deleteBetween and queryByPeriod with inclusive bounds. The day-based variants take their bounds
 * from DateUtils. save always inserts. update and updateAll refuse entities without an id, and
 * updateAll writes nothing at all if any entity in the list lacks one. A single instance is
 * created lazily.
 */
package app.store.dao;

import app.ble.data.db.EventEntity;
import app.ble.data.db.EventEntityDao;
import app.ble.data.db.EventEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.EventRepository;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class EventDao extends BaseDao implements EventRepository {

    private EventDao() {
    }

    /**
     * Synchronized lazy creation, so one EventDao is shared through the static field at the end of
     * the class.
     */
    public static synchronized EventDao getInstance() {
        if (instance == null) {
            instance = new EventDao();
        }
        return instance;
    }

    /**
     * Looked up from the session each time it is needed.
     */
    private EventEntityDao getDao() {
        return getDaoSession().getEventEntityDao();
    }

    @Override
    public List<EventEntity> queryByYear(long userId, int year) {
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        // Uses the stored Year column, not the Time value.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<EventEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<EventEntity> queryBetween(long userId, Date start, Date end) {
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        // Both bounds are inclusive.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<EventEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        // The user id condition is always ANDed with the caller's conditions.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete that does not detach entities, so loaded copies stay in the session cache.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // Removes every row between DateUtils.startOfDay and endOfDay for the date, through
        // deleteBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        deleteBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void save(long userId, EventEntity event) {
        if (event == null) {
            return;
        }
        event.setUserId(userId);
        // A plain insert; an existing event of the same time is not looked for, so duplicates are
        // possible.
        getDao().insert(event);
    }

    // Only updates when every entity already has an id
    @Override
    public void updateAll(long userId, List<EventEntity> list) {
        // A null or empty list returns before any work.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Stays true only if the loop gets through the list without meeting a null id.
        Boolean allHaveIds = true;
        for (EventEntity event : list) {
            // The loop stops at the first entity without an id. Entities before it have already
            // had their user id set in memory. Example: with three events and a null id on the
            // third, the first two are changed and nothing is written.
            if (event.getId() == null) {
                allHaveIds = false;
                break;
            } else {
                event.setUserId(userId);
            }
        }
        // Only reached with true when every entity had an id, so updateInTx never receives one
        // without a key.
        if (allHaveIds.booleanValue()) {
            getDao().updateInTx(list);
        }
    }

    @Override
    public List<EventEntity> queryByPeriod(long userId, int year, int month) {
        // Bounds come from BaseDao; the filter matches queryBetween but is built inline here.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<EventEntity> queryByDay(long userId, int year, int month, int day) {
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        // Matches the Year, Month and Day columns rather than a Time range.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<EventEntity> queryByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // The day-wide Time range between the DateUtils bounds, read through queryBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        return queryBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void update(long userId, EventEntity event) {
        // Returns silently for a null entity or a missing id, since no row could be addressed.
        if (event == null || event.getId() == null) {
            return;
        }
        event.setUserId(userId);
        getDao().update(event);
    }

    @Override
    public void deleteBetween(long userId, Date start, Date end) {
        QueryBuilder<EventEntity> queryBuilder = getDao().queryBuilder();
        // Uses the same inclusive bounds as queryBetween, applied as a delete.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insertAll(long userId, List<EventEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (EventEntity event : list) {
            event.setUserId(userId);
        }
        // insertInTx adds every row in one transaction; no id check is needed for inserts.
        getDao().insertInTx(list);
    }

    private static EventDao instance;
}

/*
 * Persists TagEntity rows per user in the greenDAO session from BaseDao, with reads by year,
 * month, day, Time range or extra conditions, sorted newest Time first. Time ranges are handled
 * only in queryBetween and deleteBetween, with inclusive bounds. queryByPeriod, queryByTime and
 * deleteByTime just compute bounds from BaseDao or DateUtils. Every write stamps the user id onto
 * the entities, and save always inserts a new row.
 */
package app.store.dao;

import app.ble.data.db.TagEntity;
import app.ble.data.db.TagEntityDao;
import app.ble.data.db.TagEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.base.RangeRepository;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TagDao extends BaseDao implements RangeRepository<TagEntity> {

    private TagDao() {
    }

    /**
     * Synchronized, so the lazily created instance in the static field at the end of the class is
     * built once.
     */
    public static synchronized TagDao getInstance() {
        if (instance == null) {
            instance = new TagDao();
        }
        return instance;
    }

    /**
     * Taken from the session on each call rather than cached here.
     */
    private TagEntityDao getDao() {
        return getDaoSession().getTagEntityDao();
    }

    @Override
    public List<TagEntity> queryByYear(long userId, int year) {
        QueryBuilder<TagEntity> queryBuilder = getDao().queryBuilder();
        // Filters on the stored Year column, not Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<TagEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<TagEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<TagEntity> queryBetween(long userId, Date start, Date end) {
        QueryBuilder<TagEntity> queryBuilder = getDao().queryBuilder();
        // Both ends of the range are inclusive.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<TagEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<TagEntity> queryBuilder = getDao().queryBuilder();
        // The user id condition is always ANDed with the caller's conditions.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<TagEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete that leaves entities already loaded in the session cache.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // Deletes the DateUtils day range for the date through deleteBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        deleteBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void save(long userId, TagEntity tag) {
        if (tag == null) {
            return;
        }
        tag.setUserId(userId);
        // No existing tag is looked up first, so repeated saves add rows.
        getDao().insert(tag);
    }

    @Override
    public void updateAll(long userId, List<TagEntity> list) {
        // Null or empty lists are ignored.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (TagEntity tag : list) {
            // The caller's tags are changed in memory before the write.
            tag.setUserId(userId);
        }
        // One transaction for the batch. Rows are matched by each tag's id, which is not checked
        // here.
        getDao().updateInTx(list);
    }

    @Override
    public List<TagEntity> queryByPeriod(long userId, int year, int month) {
        // Passes the BaseDao month bounds to queryBetween.
        return queryBetween(userId, getPeriodStart(year, month), getPeriodEnd(year, month));
    }

    @Override
    public List<TagEntity> queryByDay(long userId, int year, int month, int day) {
        QueryBuilder<TagEntity> queryBuilder = getDao().queryBuilder();
        // Column match on Year, Month and Day rather than a Time range.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<TagEntity> queryByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // The same day-wide range that deleteByTime removes, read through queryBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        return queryBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void update(long userId, TagEntity tag) {
        // Only a null tag is rejected; the id is not checked.
        if (tag != null) {
            tag.setUserId(userId);
            getDao().update(tag);
        }
    }

    @Override
    public void deleteBetween(long userId, Date start, Date end) {
        QueryBuilder<TagEntity> queryBuilder = getDao().queryBuilder();
        // The inclusive range of queryBetween, applied as a delete.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insertAll(long userId, List<TagEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (TagEntity tag : list) {
            tag.setUserId(userId);
        }
        // insertInTx adds all tags in one transaction.
        getDao().insertInTx(list);
    }

    private static TagDao instance;
}

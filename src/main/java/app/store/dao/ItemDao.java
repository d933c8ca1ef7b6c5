/*
 * Handles ItemEntity storage per user on top of the greenDAO session from BaseDao, with reads by
 * year, month, day, Time range or extra conditions, all newest Time first. queryBetween and
 * deleteBetween do the Time-range filtering with inclusive bounds. queryByPeriod, queryByTime and
 * deleteByTime only supply bounds from BaseDao or DateUtils. save always inserts. update skips
 * entities without an id, and updateAll writes nothing unless every entity in the list has one.
 */
package app.store.dao;

import app.ble.data.db.ItemEntity;
import app.ble.data.db.ItemEntityDao;
import app.ble.data.db.ItemEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.ItemRepository;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ItemDao extends BaseDao implements ItemRepository {

    private ItemDao() {
    }

    /**
     * Synchronized, so the lazily built instance in the static field at the end of the class is
     * created once.
     */
    public static synchronized ItemDao getInstance() {
        if (instance == null) {
            instance = new ItemDao();
        }
        return instance;
    }

    /**
     * Fetched through getDaoSession on every call.
     */
    private ItemEntityDao getDao() {
        return getDaoSession().getItemEntityDao();
    }

    @Override
    public List<ItemEntity> queryByYear(long userId, int year) {
        QueryBuilder<ItemEntity> queryBuilder = getDao().queryBuilder();
        // Filters on the stored Year column, not on Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ItemEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<ItemEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ItemEntity> queryBetween(long userId, Date start, Date end) {
        QueryBuilder<ItemEntity> queryBuilder = getDao().queryBuilder();
        // ge and le include both ends of the range.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ItemEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<ItemEntity> queryBuilder = getDao().queryBuilder();
        // The user id test is always combined with the caller's conditions, so other users' rows
        // cannot match.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<ItemEntity> queryBuilder = getDao().queryBuilder();
        // Executes as an SQL delete that does not detach entities, so cached copies remain in the
        // session.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // Clears the DateUtils day range for the date via deleteBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        deleteBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void save(long userId, ItemEntity item) {
        if (item == null) {
            return;
        }
        item.setUserId(userId);
        // No existing row is looked up first, so each call adds a new row.
        getDao().insert(item);
    }

    // Only updates when every entity already has an id
    @Override
    public void updateAll(long userId, List<ItemEntity> list) {
        // Null or empty input returns without database work.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Set to false by the first entity lacking an id.
        Boolean allHaveIds = true;
        for (ItemEntity item : list) {
            // Breaking here skips the write, but entities before this one already carry the new
            // user id in memory. Example: with ids present on items one and two and missing on
            // item three, items one and two are changed and no row is updated.
            if (item.getId() == null) {
                allHaveIds = false;
                break;
            } else {
                item.setUserId(userId);
            }
        }
        // True only when the whole list had ids, so updateInTx receives no keyless entity.
        if (allHaveIds.booleanValue()) {
            getDao().updateInTx(list);
        }
    }

    @Override
    public List<ItemEntity> queryByPeriod(long userId, int year, int month) {
        // Passes the BaseDao month bounds to queryBetween.
        return queryBetween(userId, getPeriodStart(year, month), getPeriodEnd(year, month));
    }

    @Override
    public List<ItemEntity> queryByDay(long userId, int year, int month, int day) {
        QueryBuilder<ItemEntity> queryBuilder = getDao().queryBuilder();
        // Column match on Year, Month and Day instead of a Time range.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ItemEntity> queryByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // The same day-wide Time range that deleteByTime removes.
        Date start = DateUtils.startOfDay(year, month, day);
        return queryBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void update(long userId, ItemEntity item) {
        // Needs an id to address the row; otherwise it returns without writing.
        if (item == null || item.getId() == null) {
            return;
        }
        item.setUserId(userId);
        getDao().update(item);
    }

    @Override
    public void deleteBetween(long userId, Date start, Date end) {
        QueryBuilder<ItemEntity> queryBuilder = getDao().queryBuilder();
        // The same inclusive bounds as queryBetween, used for deletion.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insertAll(long userId, List<ItemEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (ItemEntity item : list) {
            item.setUserId(userId);
        }
        // All rows go in within one transaction.
        getDao().insertInTx(list);
    }

    private static ItemDao instance;
}

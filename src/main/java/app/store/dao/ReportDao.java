/*
 * Manages ReportEntity rows per user through the greenDAO session from BaseDao, with reads by
 * year, month, day, Time range or extra conditions, all newest Time first. queryBetween,
 * deleteBetween and queryByPeriod filter Time with inclusive bounds. queryByTime and deleteByTime
 * take day bounds from DateUtils. save always inserts. update ignores entities without an id, and
 * updateAll writes only if every entity has one. The single instance is built lazily.
 */
package app.store.dao;

import app.ble.data.db.ReportEntity;
import app.ble.data.db.ReportEntityDao;
import app.ble.data.db.ReportEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.ReportRepository;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ReportDao extends BaseDao implements ReportRepository {

    private ReportDao() {
    }

    /**
     * Synchronized, so concurrent first calls share one instance in the static field at the end of
     * the class.
     */
    public static synchronized ReportDao getInstance() {
        if (instance == null) {
            instance = new ReportDao();
        }
        return instance;
    }

    /**
     * Looked up through getDaoSession each time.
     */
    private ReportEntityDao getDao() {
        return getDaoSession().getReportEntityDao();
    }

    @Override
    public List<ReportEntity> queryByYear(long userId, int year) {
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        // Filters on the stored Year column rather than Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ReportEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ReportEntity> queryBetween(long userId, Date start, Date end) {
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        // Both bounds are inclusive through ge and le.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ReportEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        // The caller's conditions are always ANDed with the user id, so only that user's reports
        // can match.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete that leaves already-loaded entities in the session cache.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // Deletes every row between the DateUtils start and end of the date, via deleteBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        deleteBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void save(long userId, ReportEntity report) {
        if (report == null) {
            return;
        }
        report.setUserId(userId);
        // Always inserts; an existing report for the same time is not looked up.
        getDao().insert(report);
    }

    // Only updates when every entity already has an id
    @Override
    public void updateAll(long userId, List<ReportEntity> list) {
        // A null or empty list is ignored.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Remains true only if no entity without an id is met.
        Boolean allHaveIds = true;
        for (ReportEntity report : list) {
            // The loop stops at the first missing id and no row is written, but earlier reports
            // already carry the user id in memory. Example: in a list of four with the id missing
            // on the second, only the first is changed and updateInTx is not called.
            if (report.getId() == null) {
                allHaveIds = false;
                break;
            } else {
                report.setUserId(userId);
            }
        }
        // True only when every report had an id, so the batch update never sees a keyless entity.
        if (allHaveIds.booleanValue()) {
            getDao().updateInTx(list);
        }
    }

    @Override
    public List<ReportEntity> queryByPeriod(long userId, int year, int month) {
        // Bounds from BaseDao; this filter matches queryBetween but is built inline.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ReportEntity> queryByDay(long userId, int year, int month, int day) {
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        // Matches the Year, Month and Day columns instead of a Time range.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<ReportEntity> queryByTime(long userId, int year, int month, int day, int hour, int minute, int second) {
        // The day-wide DateUtils range, read through queryBetween.
        Date start = DateUtils.startOfDay(year, month, day);
        return queryBetween(userId, start, DateUtils.endOfDay(year, month, day));
    }

    @Override
    public void update(long userId, ReportEntity report) {
        // Returns without writing when there is no entity or no id.
        if (report == null || report.getId() == null) {
            return;
        }
        report.setUserId(userId);
        getDao().update(report);
    }

    @Override
    public void deleteBetween(long userId, Date start, Date end) {
        QueryBuilder<ReportEntity> queryBuilder = getDao().queryBuilder();
        // The same inclusive range as queryBetween, used for deletion.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insertAll(long userId, List<ReportEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (ReportEntity report : list) {
            report.setUserId(userId);
        }
        // insertInTx inserts the batch in one transaction.
        getDao().insertInTx(list);
    }

    private static ReportDao instance;
}

/*
 * Keeps one MeasureEntity per user and calendar day in the greenDAO session from BaseDao. save
 * looks the day up with findByDay, then inserts a new row or takes over the stored id and goes
 * through update. Reads filter by user and sort newest Time first; findByDay applies no ordering.
 * The instance is a lazily created singleton.
 */
package app.store.dao;

import app.ble.data.db.MeasureEntity;
import app.ble.data.db.MeasureEntityDao;
import app.ble.data.db.MeasureEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.MeasureRepository;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MeasureDao extends BaseDao implements MeasureRepository {

    private MeasureDao() {
    }

    /**
     * Synchronized, so concurrent first calls still yield one instance in the static field at the
     * end of the class.
     */
    public static synchronized MeasureDao getInstance() {
        if (instance == null) {
            instance = new MeasureDao();
        }
        return instance;
    }

    /**
     * Taken from the session on each call rather than stored.
     */
    private MeasureEntityDao getDao() {
        return getDaoSession().getMeasureEntityDao();
    }

    @Override
    public List<MeasureEntity> queryByYear(long userId, int year) {
        QueryBuilder<MeasureEntity> queryBuilder = getDao().queryBuilder();
        // Matches the stored Year column, not Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<MeasureEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<MeasureEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<MeasureEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<MeasureEntity> queryBuilder = getDao().queryBuilder();
        // The user id condition always comes first in the AND, keeping results to that user.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<MeasureEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete without detaching, so measures already loaded in the session cache remain.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Updates the stored entity of the same day, otherwise inserts it
    @Override
    public void save(long userId, MeasureEntity measure) {
        if (measure == null) {
            return;
        }
        // The lookup key is the entity's own year, month and day fields.
        MeasureEntity existing = findByDay(userId, measure.getYear(), measure.getMonth(), measure.getDay());
        if (existing == null) {
            measure.setUserId(userId);
            getDao().insert(measure);
            return;
        }
        // The caller's id is overwritten with the stored one, so a second save of the same day
        // replaces the first row's values instead of adding a row.
        measure.setId(existing.getId());
        update(userId, measure);
    }

    @Override
    public List<MeasureEntity> queryByPeriod(long userId, int year, int month) {
        // BaseDao supplies both bounds; ge and le make them inclusive.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<MeasureEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void update(long userId, MeasureEntity measure) {
        // Without an id, no row can be addressed, so the call returns without writing.
        if (measure == null || measure.getId() == null) {
            return;
        }
        measure.setUserId(userId);
        getDao().update(measure);
    }

    @Override
    public MeasureEntity findByDay(long userId, int year, int month, int day) {
        QueryBuilder<MeasureEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        // Returns null when the day has no row. greenDAO's unique() throws if several rows share
        // the day.
        return queryBuilder.unique();
    }

    private static MeasureDao instance;
}

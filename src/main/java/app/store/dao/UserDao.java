/*
 * Keeps one UserEntity per user id and calendar day in the greenDAO session from BaseDao. save
 * uses findByDay to choose between insert and an overwrite through update. List reads filter by
 * user id and sort newest Time first, while findByDay applies no order. The instance is a lazily
 * created singleton.
 */
package app.store.dao;

import app.ble.data.db.UserEntity;
import app.ble.data.db.UserEntityDao;
import app.ble.data.db.UserEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.UserRepository;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class UserDao extends BaseDao implements UserRepository {
    private UserDao() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance in the static field
     * at the end of the class.
     */
    public static synchronized UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    /**
     * Resolved through getDaoSession every time.
     */
    private UserEntityDao getDao() {
        return getDaoSession().getUserEntityDao();
    }

    @Override
    public List<UserEntity> queryByYear(long userId, int year) {
        QueryBuilder<UserEntity> queryBuilder = getDao().queryBuilder();
        // Matches the stored Year column rather than Time.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<UserEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<UserEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<UserEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<UserEntity> queryBuilder = getDao().queryBuilder();
        // The user id always joins the caller's conditions in the AND.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<UserEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete that does not detach entities from the session cache.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Updates the stored entity of the same day, otherwise inserts it
    @Override
    public void save(long userId, UserEntity user) {
        if (user == null) {
            return;
        }
        // Looked up by the entity's own year, month and day fields.
        UserEntity existing = findByDay(userId, user.getYear(), user.getMonth(), user.getDay());
        if (existing == null) {
            user.setUserId(userId);
            getDao().insert(user);
            return;
        }
        // The stored id replaces the caller's, so a second save for the day overwrites the first
        // row rather than adding one.
        user.setId(existing.getId());
        update(userId, user);
    }

    @Override
    public List<UserEntity> queryByPeriod(long userId, int year, int month) {
        // Inclusive Time bounds from BaseDao.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<UserEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        queryBuilder.orderDesc(Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void update(long userId, UserEntity user) {
        // No row can be addressed without an id, so the call returns without writing.
        if (user == null || user.getId() == null) {
            return;
        }
        user.setUserId(userId);
        getDao().update(user);
    }

    @Override
    public UserEntity findByDay(long userId, int year, int month, int day) {
        QueryBuilder<UserEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        // Returns null when the day has no row. greenDAO's unique() throws if more than one
        // matches.
        return queryBuilder.unique();
    }

    private static UserDao instance;
}

/*
 * Keeps one NoteEntity per user and calendar day in the greenDAO session from BaseDao, with save
 * choosing between insert and update after a findByDay lookup. Every query filters by user id.
 * None of the queries set an order, so list results come back in whatever order the database
 * returns them. A single instance is created lazily.
 */
package app.store.dao;

import app.ble.data.db.NoteEntity;
import app.ble.data.db.NoteEntityDao;
import app.ble.data.db.NoteEntityDao.Properties;
import app.store.dao.DaoSupport.BaseDao;
import app.store.dao.contract.NoteRepository;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class NoteDao extends BaseDao implements NoteRepository {

    private NoteDao() {
    }

    /**
     * Synchronized lazy creation of the single instance held in the static field at the end of the
     * class.
     */
    public static synchronized NoteDao getInstance() {
        if (instance == null) {
            instance = new NoteDao();
        }
        return instance;
    }

    private NoteEntityDao getDao() {
        return getDaoSession().getNoteEntityDao();
    }

    @Override
    public List<NoteEntity> queryByYear(long userId, int year) {
        QueryBuilder<NoteEntity> queryBuilder = getDao().queryBuilder();
        // Uses the stored Year column and no ordering.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year)));
        return queryBuilder.list();
    }

    @Override
    public List<NoteEntity> queryByMonth(long userId, int year, int month) {
        QueryBuilder<NoteEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month)));
        return queryBuilder.list();
    }

    @Override
    public List<NoteEntity> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<NoteEntity> queryBuilder = getDao().queryBuilder();
        // The user id always joins the caller's conditions in the AND, so other users' notes
        // cannot match.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), condition, conditions));
        return queryBuilder.list();
    }

    @Override
    public void deleteByDay(long userId, int year, int month, int day) {
        QueryBuilder<NoteEntity> queryBuilder = getDao().queryBuilder();
        // An SQL delete that does not detach entities from the session cache.
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Updates the stored entity of the same day, otherwise inserts it
    @Override
    public void save(long userId, NoteEntity note) {
        if (note == null) {
            return;
        }
        // Matches on the note's own year, month and day, not its Time.
        NoteEntity existing = findByDay(userId, note.getYear(), note.getMonth(), note.getDay());
        if (existing == null) {
            note.setUserId(userId);
            getDao().insert(note);
            return;
        }
        // Adopting the stored id makes update overwrite the day's existing row, so a day never
        // gains a second note through save.
        note.setId(existing.getId());
        update(userId, note);
    }

    @Override
    public List<NoteEntity> queryByPeriod(long userId, int year, int month) {
        // Inclusive Time bounds from BaseDao; no ordering is applied.
        Date start = getPeriodStart(year, month);
        Date end = getPeriodEnd(year, month);
        QueryBuilder<NoteEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Time.ge(start), Properties.Time.le(end)));
        return queryBuilder.list();
    }

    @Override
    public void update(long userId, NoteEntity note) {
        // A note without an id cannot be matched to a row, so it is skipped silently.
        if (note == null || note.getId() == null) {
            return;
        }
        note.setUserId(userId);
        getDao().update(note);
    }

    @Override
    public NoteEntity findByDay(long userId, int year, int month, int day) {
        QueryBuilder<NoteEntity> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(Properties.UserId.eq(userId), Properties.Year.eq(year), Properties.Month.eq(month), Properties.Day.eq(day)));
        // Returns null if the day has no note. greenDAO's unique() throws if more than one row
        // matches.
        return queryBuilder.unique();
    }

    private static NoteDao instance;
}

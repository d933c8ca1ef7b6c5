/*
 * Runs every per-user store through the same save, query and delete steps, with rows built in
 * March 2024. Daily stores and range stores each get a generic check. RecordDao gets its own check
 * at second precision. A second test shows that SessionDao and StatDao overwrite a user's row for
 * a day instead of adding another. A shared helper builds entities of any type through reflection,
 * setting their time and calendar columns to agree.
 */
package app.store.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.ble.data.db.RecordEntity;
import app.ble.data.db.SessionEntity;
import app.ble.data.db.StatEntity;
import app.store.dao.contract.base.DailyRepository;
import app.store.dao.contract.base.RangeRepository;

import com.brirotro.sdk.base.DefaultVitalBleManager;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreDaoTest {

    @Before
    public void setUp() {
        // The stores get their context from this static field, so it is set before any DAO is
        // used.
        DefaultVitalBleManager.mContext = RuntimeEnvironment.getApplication();
    }

    /** An entity of 2024-03-day at hour:10:05, with its calendar columns filled like the stored time. */
    private static <T> T entity(Class<T> type, int day, int hour) throws Exception {
        // Every entity class must have a no-argument constructor, plus public setTime(Date),
        // setYear, setMonth and setDay setters.
        T entity = type.getDeclaredConstructor().newInstance();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds and every other field, so stored times compare exactly.
        calendar.clear();
        // Calendar months start at 0 while the month column starts at 1, which is why setMonth
        // gets 3 for MARCH. For example, entity(type, 4, 8) gives 2024-03-04 08:10:05.
        calendar.set(2024, Calendar.MARCH, day, hour, 10, 5);
        set(entity, "setTime", Date.class, calendar.getTime());
        set(entity, "setYear", int.class, 2024);
        set(entity, "setMonth", int.class, 3);
        set(entity, "setDay", int.class, day);
        // Only records carry hour, minute and second columns. The other entities are told apart by
        // date alone.
        if (entity instanceof RecordEntity) {
            RecordEntity record = (RecordEntity) entity;
            record.setHour(hour);
            record.setMinute(10);
            record.setSecond(5);
        }
        return entity;
    }

    private static void set(Object target, String name, Class<?> type, Object value) throws Exception {
        // getMethod finds public methods only, and it needs the exact parameter type, so
        // primitives are passed as int.class.
        Method method = target.getClass().getMethod(name, type);
        method.invoke(target, value);
    }

    /**
     * User 1 gets rows on the 4th and 5th and user 2 gets one on the 4th. User 1's March queries
     * therefore count 2. Deleting user 1's 4th leaves one row for each user, which shows that
     * deletes stay within one user.
     */
    private <T> void checkDaily(DailyRepository<T> dao, Class<T> type) throws Exception {
        dao.save(1, entity(type, 4, 8));
        dao.save(2, entity(type, 4, 9));
        dao.save(1, entity(type, 5, 8));
        assertEquals(type.getSimpleName(), 2, dao.queryByMonth(1, 2024, 3).size());
        assertEquals(type.getSimpleName(), 2, dao.queryByPeriod(1, 2024, 3).size());
        assertEquals(type.getSimpleName(), 0, dao.queryByPeriod(1, 2024, 4).size());
        assertNotNull(type.getSimpleName(), dao.findByDay(2, 2024, 3, 4));
        dao.deleteByDay(1, 2024, 3, 4);
        assertEquals(type.getSimpleName(), 1, dao.queryByYear(1, 2024).size());
        assertEquals(type.getSimpleName(), 1, dao.queryByYear(2, 2024).size());
    }

    /**
     * Here two rows of user 1 on the same day at 08 and 09 are both kept. deleteByTime with zero
     * time fields then clears both of them, while user 2's row for that day survives.
     */
    private <T> void checkRange(RangeRepository<T> dao, Class<T> type) throws Exception {
        dao.save(1, entity(type, 4, 8));
        dao.save(1, entity(type, 4, 9));
        dao.save(2, entity(type, 4, 9));
        assertEquals(type.getSimpleName(), 2, dao.queryByDay(1, 2024, 3, 4).size());
        assertEquals(type.getSimpleName(), 2, dao.queryByPeriod(1, 2024, 3).size());
        dao.deleteByTime(1, 2024, 3, 4, 0, 0, 0);
        assertEquals(type.getSimpleName(), 0, dao.queryByMonth(1, 2024, 3).size());
        assertEquals(type.getSimpleName(), 1, dao.queryByMonth(2, 2024, 3).size());
    }

    @Test
    public void eachStoreKeepsAndQueriesRowsPerUser() throws Exception {
        checkDaily(AlarmDao.getInstance(), app.ble.data.db.AlarmEntity.class);
        checkDaily(MeasureDao.getInstance(), app.ble.data.db.MeasureEntity.class);
        checkDaily(NoteDao.getInstance(), app.ble.data.db.NoteEntity.class);
        checkDaily(UserDao.getInstance(), app.ble.data.db.UserEntity.class);
        checkDaily(SessionDao.getInstance(), SessionEntity.class);
        checkDaily(StatDao.getInstance(), StatEntity.class);
        checkRange(ConfigDao.getInstance(), app.ble.data.db.ConfigEntity.class);
        checkRange(DeviceDao.getInstance(), app.ble.data.db.DeviceEntity.class);
        checkRange(EventDao.getInstance(), app.ble.data.db.EventEntity.class);
        checkRange(ItemDao.getInstance(), app.ble.data.db.ItemEntity.class);
        checkRange(ReportDao.getInstance(), app.ble.data.db.ReportEntity.class);
        checkRange(TagDao.getInstance(), app.ble.data.db.TagEntity.class);

        // Saving the same record time twice for user 1 leaves one row that day. findByTime then
        // matches user 2's row to the second.
        RecordDao records = RecordDao.getInstance();
        records.save(1, entity(RecordEntity.class, 4, 8));
        records.save(1, entity(RecordEntity.class, 4, 8));
        records.save(2, entity(RecordEntity.class, 4, 8));
        assertEquals(1, records.queryByDay(1, 2024, 3, 4).size());
        assertNotNull(records.findByTime(2, 2024, 3, 4, 8, 10, 5));
    }

    @Test
    public void savingTheSameDayAgainUpdatesThatUsersRow() throws Exception {
        // Both saves fall on the 6th for user 7, at 08:10:05 and 20:10:05. findByDay returns the
        // later time, so the second save replaced the first.
        SessionEntity first = entity(SessionEntity.class, 6, 8);
        SessionDao.getInstance().save(7, first);
        SessionEntity second = entity(SessionEntity.class, 6, 20);
        SessionDao.getInstance().save(7, second);
        assertEquals(second.getTime(), SessionDao.getInstance().findByDay(7, 2024, 3, 6).getTime());

        StatDao.getInstance().save(7, entity(StatEntity.class, 6, 8));
        StatEntity stat = entity(StatEntity.class, 6, 20);
        StatDao.getInstance().save(7, stat);
        assertEquals(stat.getTime(), StatDao.getInstance().findByDay(7, 2024, 3, 6).getTime());
    }
}

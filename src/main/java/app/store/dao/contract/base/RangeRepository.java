/*
 * Contract for per-user stores that hold many entities a day, in which every method takes the
 * owning user id first. Besides the calendar-based queries it offers Date-bounded queryBetween and
 * deleteBetween, lookups precise to the second that return lists, and bulk insertAll and
 * updateAll.
 */
package app.store.dao.contract.base;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-user store of many entities per day, queried and deleted by time ranges.
 */
public interface RangeRepository<T> {

    List<T> queryByYear(long userId, int year);

    List<T> queryByMonth(long userId, int year, int month);

    List<T> queryBetween(long userId, Date start, Date end);

    List<T> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions);

    void deleteByDay(long userId, int year, int month, int day);

    void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second);

    void save(long userId, T entity);

    void updateAll(long userId, List<T> list);

    List<T> queryByPeriod(long userId, int year, int month);

    List<T> queryByDay(long userId, int year, int month, int day);

    /**
     * Returns a list, since several entities may share the same second.
     */
    List<T> queryByTime(long userId, int year, int month, int day, int hour, int minute, int second);

    void update(long userId, T entity);

    void deleteBetween(long userId, Date start, Date end);

    void insertAll(long userId, List<T> list);
}

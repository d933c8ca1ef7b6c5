/*
 * Per-user store contract in which every operation takes the owning user id first. Unlike the
 * daily contract it adds deleteByTime and findByTime, which are precise to the second. Unlike the
 * range contract it returns a single entity for a time point and has no Date-bounded queries.
 */
package app.store.dao.contract;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-user store keyed by a point in time down to the second.
 */
public interface TimePointRepository<T> {

    List<T> queryByYear(long userId, int year);

    List<T> queryByMonth(long userId, int year, int month);

    List<T> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions);

    void deleteByDay(long userId, int year, int month, int day);

    void deleteByTime(long userId, int year, int month, int day, int hour, int minute, int second);

    void save(long userId, T entity);

    List<T> queryByPeriod(long userId, int year, int month);

    List<T> queryByDay(long userId, int year, int month, int day);

    void update(long userId, T entity);

    T findByTime(long userId, int year, int month, int day, int hour, int minute, int second);
}

/*
 * Contract for daily per-user stores in which every method takes the owning user id first.
 * findByDay returns one entity rather than a list. Unlike RangeRepository, it has no Date-range
 * query, no time-level delete and no bulk insert.
 */
package app.store.dao.contract.base;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Per-user store that keeps one entity per calendar day.
 */
public interface DailyRepository<T> {

    List<T> queryByYear(long userId, int year);

    List<T> queryByMonth(long userId, int year, int month);

    List<T> queryWhere(long userId, WhereCondition condition, WhereCondition... conditions);

    void deleteByDay(long userId, int year, int month, int day);

    void save(long userId, T entity);

    List<T> queryByPeriod(long userId, int year, int month);

    void update(long userId, T entity);

    T findByDay(long userId, int year, int month, int day);
}

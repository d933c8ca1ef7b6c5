/*
 * Per-user MeasureEntity store using the daily contract unchanged.
 */
package app.store.dao.contract;

import app.ble.data.db.MeasureEntity;
import app.store.dao.contract.base.DailyRepository;

public interface MeasureRepository extends DailyRepository<MeasureEntity> {
}

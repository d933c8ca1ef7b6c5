/*
 * Daily per-user store of AlarmEntity rows, adding no methods.
 */
package app.store.dao.contract;

import app.ble.data.db.AlarmEntity;
import app.store.dao.contract.base.DailyRepository;

public interface AlarmRepository extends DailyRepository<AlarmEntity> {
}

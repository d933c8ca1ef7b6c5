/*
 * Per-user UserEntity store on the daily contract, with no extra methods.
 */
package app.store.dao.contract;

import app.ble.data.db.UserEntity;
import app.store.dao.contract.base.DailyRepository;

public interface UserRepository extends DailyRepository<UserEntity> {
}

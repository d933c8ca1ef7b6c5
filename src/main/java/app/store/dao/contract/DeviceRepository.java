/*
 * Range-queried per-user store of DeviceEntity rows, adding no methods.
 */
package app.store.dao.contract;

import app.ble.data.db.DeviceEntity;
import app.store.dao.contract.base.RangeRepository;

public interface DeviceRepository extends RangeRepository<DeviceEntity> {
}

/*
 * Range-queried per-user store of EventEntity rows, with no extra methods.
 */
package app.store.dao.contract;

import app.ble.data.db.EventEntity;
import app.store.dao.contract.base.RangeRepository;

public interface EventRepository extends RangeRepository<EventEntity> {
}

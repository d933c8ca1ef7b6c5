/*
 * Per-user ItemEntity store using the range contract unchanged.
 */
package app.store.dao.contract;

import app.ble.data.db.ItemEntity;
import app.store.dao.contract.base.RangeRepository;

public interface ItemRepository extends RangeRepository<ItemEntity> {
}

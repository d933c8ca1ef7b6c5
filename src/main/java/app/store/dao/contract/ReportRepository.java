/*
 * Per-user ReportEntity store on the range contract, adding no methods.
 */
package app.store.dao.contract;

import app.ble.data.db.ReportEntity;
import app.store.dao.contract.base.RangeRepository;

public interface ReportRepository extends RangeRepository<ReportEntity> {
}

/*
 * Per-user NoteEntity store on the daily contract, adding no methods.
 */
package app.store.dao.contract;

import app.ble.data.db.NoteEntity;
import app.store.dao.contract.base.DailyRepository;

public interface NoteRepository extends DailyRepository<NoteEntity> {
}

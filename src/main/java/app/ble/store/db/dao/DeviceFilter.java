package app.ble.store.db.dao;

/**
 * Filter applied to scanned watches.
 */
public interface DeviceFilter {
}

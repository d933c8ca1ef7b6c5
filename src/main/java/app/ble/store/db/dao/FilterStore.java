/*
 * One static map holds the filters, keyed by the key and value joined with '='.
 */
package app.ble.store.db.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scan filters by key and value.
 */
public final class FilterStore {

    private static final Map<String, DeviceFilter> filters = new ConcurrentHashMap<>();

    private FilterStore() {
    }

    /**
     * A repeated key and value pair replaces the stored filter.
     */
    public static void addFilter(String key, String value, DeviceFilter filter) {
        filters.put(key + "=" + value, filter);
    }
}

/*
 * Writes watch-layer settings to the private shared preferences file named by NAME, through one
 * shared instance.
 */
package app.ble.config.store.prefs;

import android.content.Context;

import app.ble.util.ContextHolder;

/**
 * Stored settings of the watch layer.
 */
public final class ConfigPrefs {

    private static final ConfigPrefs INSTANCE = new ConfigPrefs();
    private static final String NAME = "ble_config";

    private ConfigPrefs() {
    }

    public static ConfigPrefs getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        // A context must be stored in ContextHolder first; apply() saves to disk in the background
        // while the in-memory preferences change at once.
        ContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("enabled", enabled).apply();
    }
}

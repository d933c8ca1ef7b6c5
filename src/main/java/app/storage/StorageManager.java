package app.storage;

import app.data.gps.GpsConfig;

/**
 * Settings kept for the watch. A null GPS config means the defaults apply.
 */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    private volatile GpsConfig gpsConfig;

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public GpsConfig getGpsConfig() {
        return gpsConfig;
    }

    public void setGpsConfig(GpsConfig gpsConfig) {
        this.gpsConfig = gpsConfig;
    }
}

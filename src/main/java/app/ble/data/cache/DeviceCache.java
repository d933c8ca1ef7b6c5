package app.ble.data.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of what was last sent to or read from the watch, one entry per model class, plus the
 * cached link settings.
 */
public final class DeviceCache {

    private static final DeviceCache INSTANCE = new DeviceCache();

    private final Map<Class<?>, Object> models = new ConcurrentHashMap<>();
    private int mode;
    private boolean flag;
    private boolean option;
    private boolean switchOn;
    private boolean state;

    private DeviceCache() {
    }

    public static DeviceCache getInstance() {
        return INSTANCE;
    }

    public void save(Object model) {
        if (model != null) {
            models.put(model.getClass(), model);
        }
    }

    public void setMode(int value) {
        mode = value;
    }

    public void setFlag(boolean value) {
        flag = value;
    }

    public void setOption(boolean value) {
        option = value;
    }

    public void setSwitch(boolean value) {
        switchOn = value;
    }

    public void setState(boolean value) {
        state = value;
    }
}

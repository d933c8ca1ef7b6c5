/*
 * A BaseCache backed by one ACache store and kept as a process-wide singleton. BaseCache wraps
 * these methods in its read/write lock. Values are stored by dispatching on their runtime class
 * and read back by matching the exact requested Type. setExpiration always returns false.
 */
package app.upload.cache;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.utils.ACache;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ACacheStore extends BaseCache {
    public ACache aCache;

    private static final int ONE_GIGABYTE = 1024 * 1024 * 1024;
    public static final int ONE_HOUR_SECONDS = 60 * 60;
    /**
     * 24 * 3600 = 86400 seconds.
     */
    public static final int ONE_DAY_SECONDS = 24 * ONE_HOUR_SECONDS;
    private static final int MAX_INT_VALUE = Integer.MAX_VALUE;


    public static final ACacheStore getInstance() {
        return ACacheStore.InstanceHolder.getInstance();
    }

    private ACacheStore() {
        // The client's app context must already be available when getInstance is first called,
        // since the holder builds the store then.
        this.aCache = ACache.get(VitalClient.getInstance().getAppContext(), "CheckmeO2");
    }

    @Override
    public <T> boolean putInternal(String key, T result) {
        // String and byte[] are also Serializable, so they are tested before the Serializable
        // branch to keep their own storage formats.
        if (result instanceof String) {
            aCache.put(key, (String) result);
        } else if (result instanceof JsonObject) {
            aCache.put(key, (JsonObject) result);
        } else if (result instanceof JsonArray) {
            aCache.put(key, (JsonArray) result);
        } else if (result instanceof byte[]) {
            aCache.put(key, (byte[]) result);
        } else if (result instanceof Serializable) {
            aCache.put(key, (Serializable) result);
        } else {
            // Values of any other type are not stored, and put reports false.
            return false;
        }
        return true;
    }

    @Override
    public boolean removeInternal(String key) {
        return aCache.remove(key);
    }

    @Override
    public boolean clearInternal() {
        aCache.clear();
        return true;
    }


    @Override
    public boolean containsInternal(Type clazz, String key) {
        // Answers by reading the whole value, so a key stored under another type counts as absent.
        return getInternal(clazz, key) != null;
    }

    @Override
    public <T> T getInternal(Type type, String key) {
        // Matches the exact Type only: a value stored through the Serializable branch, such as an
        // Integer, must be read with Serializable.class, and Integer.class returns null.
        if (type == String.class) {
            return (T) aCache.getAsString(key);
        } else if (type == JsonObject.class) {
            return (T) aCache.getAsJsonObject(key);
        } else if (type == JsonArray.class) {
            return (T) aCache.getAsJsonArray(key);
        } else if (type == byte[].class) {
            return (T) aCache.getAsBinary(key);
        } else if (type == Serializable.class) {
            return (T) aCache.getAsSerializable(key);
        }
        return null;
    }

    @Override
    public long sizeInternal() {
        return aCache.getSize();
    }

    @Override
    public boolean setExpiration(String key, long expiration) {
        // Because this is false, the removal branch in getWithTtl never runs, so entries are never
        // expired through it.
        return false;
    }

    public static class InstanceHolder {
        private static final ACacheStore instance = new ACacheStore();

        private InstanceHolder() {
        }

        public static ACacheStore getInstance() {
            return instance;
        }
    }
}

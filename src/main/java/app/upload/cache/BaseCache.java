package app.upload.cache;

import com.brirotro.sdk.utils.Utils;

import java.lang.reflect.Type;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The public operations are final and run the *Internal hooks under a read/write lock; subclasses
 * implement only the hooks.
 */
public abstract class BaseCache {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();


    /**
     * Returns the object associated with {@code Key} in this cache, or {@code null}
     * if none exists or has expired.
     *
     * @param key   要查询的object Key
     * @param clazz 要返回object的类类型
     * @param ttl   有效时间
     */

    public final <T> T getWithTtl(Type clazz, String key, long ttl) {
        Utils.checkNotNull(key, "key");
        if (!contains(clazz, key)) {
            return null;
        }
        // An entry is dropped and null returned only when setExpiration reports expiry and ttl is
        // nonzero; get() passes 0, so it never expires entries.
        if (setExpiration(key, ttl) && ttl != 0L) {
            remove(key);
            return null;
        }
        lock.readLock().lock();
        try {
            return getInternal(clazz, key);
        } finally {
            lock.readLock().unlock();
        }
    }


    /**
     * Returns the object associated with {@code Key} in this cache, or {@code null}
     * if none exists or has expired.
     *
     * @param key   要查询的object Key
     * @param clazz 要返回object的类类型
     */

    public final <T> T get(Type clazz, String key) {
        return getWithTtl(clazz, key, 0L);
    }


    /**
     * Stores the object under the key; a {@code null} object removes the key instead.
     */

    public final <T> boolean put(String key, T object) {
        Utils.checkNotNull(key, "key");
        // A null object removes the key instead of storing anything.
        if (object == null) {
            return remove(key);
        }
        lock.writeLock().lock();
        try {
            return putInternal(key, object);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Unlike the other operations, this takes no lock.
     */
    public long size() {
        return sizeInternal();
    }

    public final boolean remove(String key) {
        lock.writeLock().lock();
        try {
            return removeInternal(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean clear() {
        lock.writeLock().lock();
        try {
            return clearInternal();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean contains(Type clazz, String key) {
        lock.readLock().lock();
        try {
            return containsInternal(clazz, key);
        } finally {
            lock.readLock().unlock();
        }
    }

    public abstract <T> T getInternal(Type clazz, String key);

    public abstract <T> boolean putInternal(String key, T result);

    public abstract boolean removeInternal(String key);

    public abstract boolean clearInternal();

    public abstract boolean containsInternal(Type clazz, String key);

    public abstract boolean setExpiration(String key, long ttl);

    public abstract long sizeInternal();

}

/*
 * A single shared instance holds the callbacks in a copy-on-write list, so adding and clearing may
 * come from any thread.
 */
package app.ble.queue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watch command queue: keeps the queue callbacks; reset() empties it.
 */
public final class QueueManager {

    private static final QueueManager INSTANCE = new QueueManager();

    private final List<QueueCallback> callbacks = new CopyOnWriteArrayList<>();

    private QueueManager() {
    }

    public static QueueManager getInstance() {
        return INSTANCE;
    }

    /**
     * There is no duplicate check, so adding one callback twice stores two entries.
     */
    public void addCallback(QueueCallback callback) {
        callbacks.add(callback);
    }

    public void reset() {
        callbacks.clear();
    }
}

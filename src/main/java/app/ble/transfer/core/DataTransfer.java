package app.ble.transfer.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Data transfer with the watch: keeps the transfer callbacks and tagged listeners.
 */
public final class DataTransfer {

    private static final DataTransfer INSTANCE = new DataTransfer();

    private final List<TransferCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, TransferListener> listeners = new ConcurrentHashMap<>();

    private DataTransfer() {
    }

    public static DataTransfer getInstance() {
        return INSTANCE;
    }

    /** Nothing is buffered on this side: the watch back end holds the transfers. */
    public void flush() {
    }

    public void addCallback(TransferCallback callback) {
        callbacks.add(callback);
    }

    public void addListener(String tag, TransferListener listener) {
        listeners.put(tag, listener);
    }
}

/*
 * One shared instance keeps the listeners as plain Objects in a copy-on-write list, so any
 * listener kind can register.
 */
package app.ble.transfer.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the transfer event listeners.
 */
public final class TransferEventBus {

    private static final TransferEventBus INSTANCE = new TransferEventBus();

    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    private TransferEventBus() {
    }

    public static TransferEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * A repeat register is skipped, so one unregister call removes the listener.
     */
    public void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}

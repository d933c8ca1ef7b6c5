package app.ble.listener;

import app.listener.Dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener registry of the watch layer. The app.listener listeners go to Dispatcher, whose lists
 * the notifiers read; every listener is also kept here for the watch's own
 * listener kinds (this package).
 */
public final class ListenerManager {

    private static final ListenerManager INSTANCE = new ListenerManager();

    private final List<Object> watchListeners = new CopyOnWriteArrayList<>();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Object listener) {
        Dispatcher.getInstance().addListener(listener);
        if (!watchListeners.contains(listener)) {
            watchListeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        Dispatcher.getInstance().removeListener(listener);
        watchListeners.remove(listener);
    }
}

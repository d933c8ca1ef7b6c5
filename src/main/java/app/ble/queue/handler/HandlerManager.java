package app.ble.queue.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pairs queue handlers with their callbacks. Stand-in for the watch back end, phone-side code that is not in this project:
 * the pairs are kept for it.
 */
public final class HandlerManager {

    private static final Map<QueueHandler, HandlerCallbacks.AttachCallback> attached = new ConcurrentHashMap<>();
    private static final Map<String, HandlerCallbacks.RequestCallback> requests = new ConcurrentHashMap<>();

    private HandlerManager() {
    }

    public static void attach(QueueHandler handler, HandlerCallbacks.AttachCallback callback) {
        attached.put(handler, callback);
    }

    public static void request(String a, String b, String c, HandlerCallbacks.RequestCallback callback) {
        requests.put(a + "/" + b + "/" + c, callback);
    }
}

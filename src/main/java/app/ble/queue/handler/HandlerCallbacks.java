package app.ble.queue.handler;

/**
 * Callbacks of the queue handlers.
 */
public final class HandlerCallbacks {

    private HandlerCallbacks() {
    }

    public interface AttachCallback {
    }

    public interface RequestCallback {
    }
}

package app.ble.queue;

/**
 * Told about the watch command queue.
 */
public interface QueueCallback {
}

package app.ble.queue.handler;

/**
 * Handles the requests of the watch queue.
 */
public interface QueueHandler {
}

package app.ble.queue;

/**
 * Queue of watch tasks.
 */
public class TaskQueue {

    /** One task run against the watch. */
    public interface Task {
    }
}

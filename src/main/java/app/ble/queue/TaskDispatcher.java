/*
 * One shared instance keeps the tasks in a copy-on-write list; addTask appends a task and
 * removeTask takes it out again.
 */
package app.ble.queue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the watch tasks until the back end runs them.
 */
public final class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private final List<TaskQueue.Task> tasks = new CopyOnWriteArrayList<>();

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void addTask(TaskQueue.Task task) {
        tasks.add(task);
    }

    /**
     * Only the first equal entry is removed, so a task added twice stays in once.
     */
    public void removeTask(TaskQueue.Task task) {
        tasks.remove(task);
    }
}

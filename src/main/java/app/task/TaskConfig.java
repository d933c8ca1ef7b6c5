package app.task;

/**
 * Settings handed to an AbstractTask through setConfig. No task reads a setting from it yet.
 */
public class TaskConfig {
}

/*
 * Callback through which a task reports failure, integer progress or success.
 */
package app.task.callback;

public interface TaskCallback {
	void onFailed();
	void onProgress(int progress);
	void onSuccess();
}

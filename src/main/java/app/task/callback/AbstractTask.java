/*
 * Base class for tasks that holds a callback, a TaskConfig and an int progress. reset clears the
 * listener and config but leaves progress unchanged, and init does nothing unless a subclass
 * overrides it.
 */
package app.task.callback;

import app.task.TaskConfig;

public abstract class AbstractTask {
	public TaskCallback listener;
	public TaskConfig config;
	
	private int progress;
	
	public void setProgress(int progress) { this.progress = progress; }
	public int getProgress() { return this.progress; }
	
	public void reset() {			
		this.listener = null;
		this.config = null;
	}

	public void setConfig(TaskConfig config) { this.config = config; }
	
	public void setListener(TaskCallback listener) { this.listener = listener; }
	
	public void init() {}
}

package com.app.network;

/** Receives a finished server request's result together with the task id it was started with. */
public interface AsyncTaskCompleteListener<T> {

	/**
	 * taskid lets one listener tell apart the replies of several requests it started.
	 */
	void onTaskComplete(T result, int taskid);
}

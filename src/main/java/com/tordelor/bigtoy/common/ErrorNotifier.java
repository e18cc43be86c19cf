/*
 * Posted by CallbackTask.notifyError to deliver an exception to the task's onError.
 */
package com.tordelor.bigtoy.common;

class ErrorNotifier implements Runnable{
	final CallbackTask task;
	final Exception error;
	ErrorNotifier(CallbackTask task,Exception e){
		this.task=task;
		this.error=e;
	}
	@Override
	public void run() {
		task.onError(error);
	}
}

/*
 * Posted by CallbackTask.notifySuccess to call onSuccess on the main thread.
 */
package com.tordelor.bigtoy.common;

class SuccessCallback implements Runnable {
	final CallbackTask task;
	SuccessCallback(CallbackTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.onSuccess();
	}
}

/*
 * Posted to the main thread by CallbackTask.run to hand a background exception to onError.
 */
package com.tordelor.bigtoy.common;

class ErrorCallback implements Runnable {
	final CallbackTask task;
	final Exception error;

	ErrorCallback(CallbackTask task, Exception err) {
		this.task = task;
		this.error = err;
	}

	@Override
	public void run() {
		task.onError(error);
	}
}

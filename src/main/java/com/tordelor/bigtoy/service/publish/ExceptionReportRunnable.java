/*
 * Passes an exception raised after a completed upload to the task's progress callback with its
 * request code. It is posted only when that callback exists.
 */
package com.tordelor.bigtoy.service.publish;

class ExceptionReportRunnable implements Runnable {

	final UploadCompleteListener listener;

	final Exception exception;

	ExceptionReportRunnable(UploadCompleteListener listener, Exception exception) {
		this.listener = listener;
		this.exception = exception;
	}

	public void run() {
		listener.task.listener3.onFailure(exception, listener.task.requestCode);
	}
}

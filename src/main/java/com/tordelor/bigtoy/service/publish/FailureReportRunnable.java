/*
 * Reports a rejected upload to the task's progress callback as a new, message-less Exception with
 * request code 0.
 */
package com.tordelor.bigtoy.service.publish;

class FailureReportRunnable implements Runnable {

	final UploadCompleteListener listener;

	FailureReportRunnable(UploadCompleteListener listener) {
		this.listener = listener;
	}

	public void run() {
		if (listener.task.listener3 != null) {
			Exception exception = new Exception();
			listener.task.listener3.onFailure(exception, 0);
		}
	}
}

/*
 * Delivers an upload-stage exception to the task's progress callback with the task's request code,
 * on the handler's thread.
 */
package com.tordelor.bigtoy.service.publish;

class ErrorReportRunnable implements Runnable {

	final UploadCallback holder;

	final Exception exception;

	ErrorReportRunnable(UploadCallback holder, Exception ex) {
		this.holder = holder;
		exception = ex;
	}

	public void run() {
		holder.task.listener3.onFailure(exception, holder.task.requestCode);
	}
}

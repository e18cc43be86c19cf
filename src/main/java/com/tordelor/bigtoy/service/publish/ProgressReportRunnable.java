/*
 * Calls onStart on the task's progress callback with the task's request code, on the handler's
 * thread.
 */
package com.tordelor.bigtoy.service.publish;

class ProgressReportRunnable implements Runnable {

	final UploadCallback holder;

	ProgressReportRunnable(UploadCallback holder) {
		this.holder = holder;
	}

	public void run() {
		holder.task.listener3.onStart(holder.task.requestCode);
	}
}

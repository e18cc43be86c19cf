/*
 * Posted by the CallbackTask constructor to call onStart on the main thread.
 */
package com.tordelor.bigtoy.common;

class StartCallback implements Runnable {
	final CallbackTask task;
	StartCallback(CallbackTask task){
		this.task=task;
	}
	@Override
	public void run() {
		task.onStart();
	}
}

/*
 * Runs after a delay set by ToysApplication.scheduleDelayed and passes its minute count to
 * DensityUtil.handleDelayedTask under a login condition.
 */
package com.tordelor.bigtoy;

import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.util.DensityUtil;

class DelayedTask implements Runnable {
	final ToysApplication application;
	final int minutes;

	DelayedTask(ToysApplication application, int minutes) {
		this.application = application;
		this.minutes = minutes;
	}

	@Override
	public void run() {
		// With minutes == 1 the task runs only if ensureLoggedIn returns false; with minutes > 1
		// it always runs; with any other value it does nothing.
		if (!LoginView.ensureLoggedIn(ToysApplication.getCurrentUser()) && minutes == 1) {
			DensityUtil.handleDelayedTask(minutes);
		} else if (minutes > 1) {
			DensityUtil.handleDelayedTask(minutes);
		}
	}

}

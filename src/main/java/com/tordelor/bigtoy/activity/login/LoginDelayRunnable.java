/*
 * Deferred step posted by VideoPreparedListener that runs checkAutoLogin on that listener's
 * LoginActivity.
 */
package com.tordelor.bigtoy.activity.login;

class LoginDelayRunnable implements Runnable {
	final VideoPreparedListener parent;

	LoginDelayRunnable(VideoPreparedListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.checkAutoLogin();
	}

}

/*
 * Runnable that calls checkAutoLogin on the LoginActivity given at construction each time it is
 * run.
 */
package com.tordelor.bigtoy.activity.login;

class LoginStartRunnable implements Runnable {
	final LoginActivity activity;

	LoginStartRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkAutoLogin();
	}
}

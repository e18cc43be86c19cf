/*
 * Turns login results into empty messages on the main looper so LoginHandler acts on the UI
 * thread. Codes 1 and 2 must match LoginHandler's cases, and the LoginResult is ignored.
 */
package com.tordelor.bigtoy.common.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class HandlerLoginCallback implements LoginCallback {
	
	final Activity activity;
	private final int failureCode;
	private final int successCode;
	Handler handler;
	
	HandlerLoginCallback(Activity act) {
		this.activity = act;
		successCode = 1;
		failureCode = 2;
		handler = new LoginHandler(this, Looper.getMainLooper());
	}

	@Override
	public void onLoginSuccess(LoginResult result) {
		handler.sendEmptyMessage(successCode);
	}

	@Override
	public void onLoginFailure(LoginResult result) {
		handler.sendEmptyMessage(failureCode);
	}
	
}

/*
 * Reacts to the result of a phone-binding request from PhoneNumberLoginActivity: success hands
 * control to LoginView.loginWithProfile, while failure resets the send-code button, shows an error
 * dialog and re-enables the login button so the user can try again.
 */
package com.tordelor.bigtoy.activity.login;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginView;

class BindPhoneCallback implements ResultCallback {
	final PhoneNumberLoginActivity activity;

	BindPhoneCallback(PhoneNumberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(int requestCode) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
		LoginView.loginWithProfile(activity);
	}

	@Override
	public void onFailure(Throwable error, int requestCode) {
		activity.resetSendCodeButton();
		activity.showErrorDialog("绑定失败");
		activity.loginButton.setEnabled(true);
	}

	@Override
	public void onFinish(int requestCode) {
	}

}

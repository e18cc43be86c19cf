/*
 * Handles the reply to a verification-code request from PhoneNumberLoginActivity. Only errors
 * produce visible output: a status-1 reply or a failed request shows an error dialog and resets
 * the send-code button. Other replies leave the screen as it is.
 */
package com.tordelor.bigtoy.activity.login;

import com.tordelor.bigtoy.model2.SendCodeResponse;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.api.ResultCallback;

class SendCodeCallback implements ResultCallback {
	final PhoneNumberLoginActivity activity;

	SendCodeCallback(PhoneNumberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(int requestCode) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
		SendCodeResponse response = (SendCodeResponse) result;
		// A status-1 reply shows its message, or a default one when the message is empty, and resets the button.
		if (response.mStatus == 1) {
			activity.showErrorDialog(StringUtils.isNotEmpty(response.message) ? response.message : "验证码发送失败，请重新发送");
			activity.resetSendCodeButton();
		}
	}

	@Override
	public void onFailure(Throwable error, int requestCode) {
		// On failure the error is not inspected, and the default message is always shown.
		activity.resetSendCodeButton();
		activity.showErrorDialog("验证码发送失败，请重新发送");
	}

	@Override
	public void onFinish(int requestCode) {
	}

}

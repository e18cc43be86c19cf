/*
 * Handles the login or registration reply for PhoneNumberLoginActivity. A status of 1 is shown as
 * an error dialog. Any other status builds a UserInfo from the response and stores it through
 * AppPrefs. The user is then sent to EditProfileActivity_ when no nickname came back; otherwise
 * login finishes through LoginView.loginWithProfile. A failed request also resets the send-code
 * button.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;

import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.LoginResponse;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginView;

import java.util.Calendar;
import java.util.Date;

class PhoneLoginCallback implements ResultCallback {
	final PhoneNumberLoginActivity activity;

	final String phone;

	PhoneLoginCallback(PhoneNumberLoginActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onStart(int requestCode) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
		LoginResponse response = (LoginResponse) result;
		if (response.mStatus == 1) {
			// The server's message takes precedence; otherwise the default text depends on
			// isRegister.
			if (StringUtils.isNotEmpty(response.message)) {
				activity.showErrorDialog(response.message);
			} else if (activity.isRegister) {
				activity.showErrorDialog("注册失败");
			} else {
				activity.showErrorDialog("登录失败");
			}
			activity.loginButton.setEnabled(true);
		} else {
			UserInfo userInfo = new UserInfo();
			userInfo.mUserId = response.userId;
			userInfo.mValid = response.valid;
			userInfo.mNickName = response.nick;
			userInfo.mThumbnail = response.thumbnail;
			userInfo.mSource = "phone";
			userInfo.mSourceId = phone;
			userInfo.mToken = "mockupToken";
			// Expiry is set locally to 30 days ahead, and Calendar.add rolls over months, e.g. day
			// 20 of a 31-day month becomes day 19 of the next.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(Calendar.DATE, 30);
			userInfo.mExpires = calendar.getTime();
			AppPrefs.setUserInfo(userInfo);
			if (StringUtils.isEmpty(response.nick)) {
				Intent intent = new Intent(activity,
						EditProfileActivity_.class);
				// isFromLogin makes SaveProfileCallback call LoginView.login after the profile is
				// saved.
				if (activity.isRegister || activity.isBind) {
					intent.putExtra("isFromLogin", true);
				}
				activity.startActivity(intent);
				activity.finish();
			} else {
				LoginView.loginWithProfile(activity);
			}
		}

	}

	@Override
	public void onFailure(Throwable error, int requestCode) {
		activity.resetSendCodeButton();
		if (activity.isRegister) {
			activity.showErrorDialog("注册失败");
		} else {
			activity.showErrorDialog("登录失败");
		}
		activity.loginButton.setEnabled(true);
	}

	@Override
	public void onFinish(int requestCode) {
		activity.loginButton.setEnabled(true);
	}

}

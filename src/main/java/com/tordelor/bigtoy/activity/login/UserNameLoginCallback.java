/*
 * Handles the reply to a user-name login. A status of 1 is shown as an error, using the server's
 * message when there is one. Any other status builds a UserInfo from the response, valid for 30
 * days, and saves it through AppPrefs. It then opens the phone-number screen in bind mode if the
 * account has no mobile number, or otherwise continues through LoginView.loginWithProfile. The
 * login button is enabled again after an error status, in onFailure and in onFinish.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;

import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.LoginResponse;

import java.util.Calendar;
import java.util.Date;

class UserNameLoginCallback implements ResultCallback {
    final UserNameLoginActivity activity;

    UserNameLoginCallback(UserNameLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int index) {

    }

    @Override
    public void onSuccess(Object result, int index) {
        LoginResponse response = (LoginResponse) result;
        if (response.mStatus == 1) {
            if (StringUtils.isNotEmpty(response.message)) {
                activity.showErrorDialog(response.message);
            } else {
                activity.showErrorDialog("登录失败");
            }
            activity.loginButton.setEnabled(true);
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.mUserId = response.userId;
            userInfo.mValid = 1;
            userInfo.mNickName = response.nick;
            userInfo.mThumbnail = response.thumbnail;
            userInfo.mSource = response.source;
            userInfo.mSourceId = response.sourceId;
            userInfo.mToken = "mockupToken";
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Calendar.add with DATE carries over month and year ends, so the expiry is 30
            // calendar days from the current moment.
            calendar.add(Calendar.DATE, 30);
            userInfo.mExpires = calendar.getTime();
            // Saved before either branch, so the user info is stored even when the user goes on to
            // bind a number.
            AppPrefs.setUserInfo(userInfo);
            // Accounts without a phone number are sent to bind one first
            if (response.mobile == 0) {
                Intent intent = new Intent(activity, PhoneNumberLoginActivity_.class);
                intent.putExtra("isBind", true);
                activity.startActivity(intent);
                // finish removes this login screen, so pressing back on the bind screen does not
                // return to it.
                activity.finish();
            } else {
                LoginView.loginWithProfile(activity);
            }
        }
    }

    @Override
    public void onFailure(Throwable th, int index) {
        activity.showErrorDialog("登录失败");
        activity.loginButton.setEnabled(true);
    }

    @Override
    public void onFinish(int index) {
        // Enables the button again whenever onFinish is called, including after a successful
        // login.
        activity.loginButton.setEnabled(true);
    }
}

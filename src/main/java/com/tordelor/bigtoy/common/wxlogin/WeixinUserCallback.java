/*
 * Final step of the Weixin login chain: turns the server's LoginResponse into a UserInfo, saves it
 * with AppPrefs and reports success to the LoginCallback, or reports a failure carrying the
 * error's message. Start and finish events do nothing, so only onSuccess and onFailure reach the
 * LoginCallback.
 */
package com.tordelor.bigtoy.common.wxlogin;

import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model.WeixinUserInfo;
import com.tordelor.bigtoy.model2.LoginResponse;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginResult;

import java.util.Calendar;
import java.util.Date;

final class WeixinUserCallback implements ResultCallback {
    final LoginCallback callback;
    final WeixinUserInfo user;
    private LoginResult result;

    WeixinUserCallback(LoginCallback callback, WeixinUserInfo user) {
        this.callback = callback;
        this.user = user;
        result = new LoginResult();
    }

    @Override
    public void onStart(int code) {

    }

    @Override
    public void onSuccess(Object result, int code) {
        // The result has to be a LoginResponse; any other type throws ClassCastException before
        // anything is saved.
        LoginResponse response = (LoginResponse)result;
        UserInfo userInfo = new UserInfo();
        userInfo.mUserId = response.userId;
        userInfo.mValid = response.valid;
        userInfo.mNickName = response.nick;
        userInfo.mThumbnail = response.thumbnail;
        userInfo.mSource = "weixin";
        userInfo.mSourceId = user.openid;
        userInfo.mToken = user.accessToken;
        // Expiry is 30 days from now, with Calendar rolling into the next month: day 20 of a
        // 31-day month gives day 19 of the following month at the same time.
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        date.add(Calendar.DATE, 30);
        userInfo.mExpires = date.getTime();
        AppPrefs.setUserInfo(userInfo);
        this.result.setSuccess(true);
        this.result.setUser(userInfo);
        callback.onLoginSuccess(this.result);
    }

    @Override
    public void onFailure(Throwable e, int code) {
        result.setSuccess(false);
        result.setMessage(e == null ? null : e.getMessage());
        callback.onLoginFailure(result);
    }

    @Override
    public void onFinish(int code) {

    }
}

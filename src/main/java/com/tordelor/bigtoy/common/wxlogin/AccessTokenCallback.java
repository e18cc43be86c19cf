/*
 * First step of the Weixin login chain: reads the reply to the code-for-token exchange and, when
 * it carries both access_token and openid, starts the user-info request through fetchUserInfo;
 * otherwise it reports a failed LoginResult. Every failure path fills the single LoginResult made
 * in the constructor and calls onLoginFailure on OkHttp's callback thread.
 */
package com.tordelor.bigtoy.common.wxlogin;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginResult;

import java.io.IOException;

import org.json.JSONObject;
import org.json.JSONTokener;

final class AccessTokenCallback implements Callback {

    final LoginCallback callback;
    private LoginResult result;

    AccessTokenCallback(LoginCallback callback) {
        this.callback = callback;
        result = new LoginResult();
    }
    @Override
    public void onFailure(Request request, IOException e) {
        result.setSuccess(false);
        result.setMessage(e == null ? null : e.getMessage());
        callback.onLoginFailure(result);
    }

    @Override
    public void onResponse(Response response) {
        if(response.isSuccessful()) {
            try {
                String responseJson = response.body().string();
                JSONTokener jsonTokener = new JSONTokener(responseJson);
                // A reply that is not a JSON object throws ClassCastException here, which the
                // catch turns into a failure message.
                JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
                // An error reply lacks these keys; its errmsg, or a fixed default when that is
                // also missing, becomes the failure message.
                String accessToken = jsonObject.optString("access_token", null);
                String openId = jsonObject.optString("openid", null);
                if (accessToken == null || openId == null) {
                    String errmsg = jsonObject.optString("errmsg", null);
                    errmsg = errmsg == null ? "获取access_token异常" : errmsg;
                    result.setSuccess(false);
                    result.setMessage(errmsg);
                    callback.onLoginFailure(result);
                } else {
                    WeixinLoginTask.fetchUserInfo(accessToken, openId, callback);
                }
            } catch (Exception e) {
                String msg = "微信返回JSON数据异常," + e.getMessage();
                result.setSuccess(false);
                result.setMessage(msg);
                callback.onLoginFailure(result);
            }
        } else {
            try {
                // Closing the unread body releases the connection; an error while closing is
                // ignored so the login callback still fires.
                response.body().close();
            } catch (Exception ignored) {
            }
            String errorMsg = "微信返回JSON数据异常";
            result.setSuccess(false);
            result.setMessage(errorMsg);
            callback.onLoginFailure(result);
        }
    }
}

/*
 * Second step of the Weixin login chain: reads the user-info reply and, when it has an openid,
 * maps the whole JSON onto WeixinUserInfo, attaches the access token from the first step and
 * passes it to saveThirdPartyUser; other outcomes report a failed LoginResult through
 * onLoginFailure.
 */
package com.tordelor.bigtoy.common.wxlogin;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tordelor.bigtoy.model.WeixinUserInfo;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginResult;

import java.io.IOException;

import org.json.JSONObject;
import org.json.JSONTokener;

final class UserInfoCallback implements Callback {
    final LoginCallback callback;
    private LoginResult result;
    /**
     * Carried over from AccessTokenCallback and set on the parsed user, where WeixinUserCallback
     * later stores it as the login token.
     */
    final String accessToken;

    UserInfoCallback(LoginCallback callback, String accessToken) {
        this.callback = callback;
        this.accessToken = accessToken;
        result = new LoginResult();
    }
    @Override
    public void onFailure(Request request, IOException e) {
        result.setSuccess(false);
        result.setMessage(e == null ? null : e.getMessage());
        callback.onLoginFailure(result);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            // The raw string is kept so Gson can map the full reply once the openid check passes.
            String responseJson = response.body().string();
            JSONTokener jsonTokener = new JSONTokener(responseJson);
            try{
                JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
                String openId = jsonObject.optString("openid", null);
                // openid marks a valid reply; without it the errmsg field, or a fixed default,
                // becomes the failure message.
                if (openId == null) {
                    String errmsg = jsonObject.optString("errmsg", null);
                    errmsg = errmsg == null ? "获取微信用户信息异常" : errmsg;
                    result.setSuccess(false);
                    result.setMessage(errmsg);
                    callback.onLoginFailure(result);
                } else {
                    WeixinUserInfo weixinUserInfo = new Gson().fromJson(responseJson, WeixinUserInfo.class);
                    weixinUserInfo.accessToken = accessToken;
                    if (weixinUserInfo != null) {
                        WeixinLoginTask.saveThirdPartyUser(weixinUserInfo, callback);
                    }
                }
            } catch (Exception e) {
                String msg = "获取微信用户信息，返回JSON数据异常," + e.getMessage();
                result.setSuccess(false);
                result.setMessage(msg);
                callback.onLoginFailure(result);
            }
        } else {
            // An error status releases the body unread and reports a fixed failure message.
            response.body().close();
            String errorMsg = "获取微信用户信息，返回JSON数据异常";
            result.setSuccess(false);
            result.setMessage(errorMsg);
            callback.onLoginFailure(result);
        }
    }
}

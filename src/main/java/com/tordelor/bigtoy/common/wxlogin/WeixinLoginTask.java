/*
 * Drives Weixin login for LoginActivity. setLoginCallback checks that the Weixin client is
 * installed and, if so, opens WXEntryActivity for a result; onActivityResult then reads the static
 * WXEntryActivity.loginState. The static helpers form the network chain: requestAccessToken sends
 * the code, AccessTokenCallback calls fetchUserInfo, UserInfoCallback calls saveThirdPartyUser,
 * and RemoteApi.loginUser answers through WeixinUserCallback. Each helper builds its own
 * OkHttpClient, and the outcome reaches the LoginCallback passed along the chain.
 */
package com.tordelor.bigtoy.common.wxlogin;

import android.content.Intent;
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.tordelor.bigtoy.model.WeixinUserInfo;
import com.tordelor.bigtoy.content.request.LoginUserRequest;
import com.tordelor.bigtoy.activity.login.LoginActivity;
import com.tordelor.bigtoy.common.login.AppConfig;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.wxapi.WXEntryActivity;

/**
 * 使用微信认证中心后台获取用户信息
 */
public class WeixinLoginTask extends LoginView {

    /**
     * 通过微信终端回调获取的code，获取access_token、openId
     */
    public static void requestAccessToken(String code, final LoginCallback loginCallback) {
        // Returns silently on a null code or callback, so no login callback fires in that case.
        if(code == null || loginCallback == null) return;
        OkHttpClient client = new OkHttpClient();
        // OAuth authorization_code grant fields, with the app credentials taken from AppConfig.
        RequestBody body = new FormEncodingBuilder().add("appid",AppConfig.WEIXIN_APP_ID).add("secret",AppConfig.WEIXIN_APP_SECRET)
                .add("code", code).add("grant_type","authorization_code").build();
        Request request = new Request.Builder().url("https://api.weixin.qq.com/sns/oauth2/access_token").post(body).build();
        try {
            client.newCall(request).enqueue(new AccessTokenCallback(loginCallback));
        } catch (Exception e) {
        }
    }

    static void fetchUserInfo(String accessToken, String openId, LoginCallback loginCallback) {
        OkHttpClient client = new OkHttpClient();
        // Needs the openid and access_token returned by the token step.
        RequestBody body = new FormEncodingBuilder().add("openid", openId).add("access_token", accessToken).build();
        Request request = new Request.Builder().url("https://api.weixin.qq.com/sns/userinfo").post(body).build();
        try {
            client.newCall(request).enqueue(new UserInfoCallback(loginCallback, accessToken));
        } catch (Exception e) {
        }
    }

    static void saveThirdPartyUser(WeixinUserInfo weixinUserInfo, LoginCallback loginCallback) {
        LoginUserRequest request = new LoginUserRequest();
        // Maps the Weixin profile onto the server login request: nickname to nick, openid to
        // sourceId, unionid to sourceUrl and headimgurl to thumbnail.
        request.nick = weixinUserInfo.nickname;
        request.source = 1;
        request.sourceId = weixinUserInfo.openid;
        request.sourceUrl = weixinUserInfo.unionid;
        request.thumbnail = weixinUserInfo.headimgurl;
        RemoteApi.loginUser(new WeixinUserCallback(loginCallback, weixinUserInfo), request, 0, 0);
    }

    public WeixinLoginTask(LoginActivity activity) {
        super(activity, 2);
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int errorCode = WXEntryActivity.loginState;
        // Only loginState 1, 3 or 4 leads to showStatus here; 3 is the value setLoginCallback
        // stores when the Weixin client is missing.
        if(errorCode == 1 || errorCode == 3 || errorCode == 4) {
            showStatus(null, null, true);
        }
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        // Without the client no activity is launched, and loginState 3 records that outcome for
        // onActivityResult to check.
        if (!WXEntryActivity.weixinHelper.isWeixinInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
            WXEntryActivity.loginState = 3;
        } else {
            showStatus(null, "正在使用微信登录...", false);
            Intent intent = new Intent(activity, WXEntryActivity.class);
            intent.putExtra("from", "WeixinLogin");
            activity.startActivityForResult(intent, 1001);
        }
    }

}

/*
 * Receives the Weibo SSO result. A valid token yields a WeiboUserInfo with uid, name, access token
 * and expiry. The listener then stores a UsersAPI on the owner, which requests the full profile
 * and hands it to WeiboUserInfoListener. An invalid token, an SDK exception or a non-numeric uid
 * shows a failure status, and cancelling only resets the status. The owner and callback are kept
 * so the next listener can reach them.
 */
package com.tordelor.bigtoy.common.login.weibo;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tordelor.bigtoy.model.WeiboUserInfo;
import com.tordelor.bigtoy.common.login.AppConfig;
import com.tordelor.bigtoy.common.login.LoginCallback;

class WeiboLoginListener implements WeiboAuthListener {

	final WeiboLogin owner;
	final LoginCallback callback;

	WeiboLoginListener( WeiboLogin owner, LoginCallback callback ) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onComplete( Bundle values ) {
		// 从 Bundle 中解析 Token
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken( values );
		if ( token.isSessionValid( ) ) {
			// 当前 Token 有效
			WeiboUserInfo userInfo = new WeiboUserInfo();
			try {
				// A non-numeric uid ends the flow here, before any request, which is why the
				// second parse below cannot fail.
				userInfo.userId = Long.parseLong( token.getUid( ) );
			} catch ( Exception e ) {
				owner.showStatus( "登录失败", null, true );
				return;
			}
			// May be null; WeiboUserInfoListener falls back to the profile's screen name when it
			// is empty.
			userInfo.userName = values.getString( "userName" );
			userInfo.accessToken = values.getString( "access_token" );
			try {
				// A missing expires_in defaults to "0" and yields 0; a non-numeric value falls
				// back to 2,592,000 seconds, i.e. 30 days.
				userInfo.expiresIn = Long.valueOf( values.getString( "expires_in", "0" ) );
			} catch ( Exception e ) {
				userInfo.expiresIn = 30 * 24 * 60 * 60l;
			}

			owner.usersApi = new UsersAPI( owner.activity, AppConfig.WEIBO_APP_KEY, token );
			long uid = Long.parseLong( token.getUid( ) );
			owner.usersApi.show( uid, new WeiboUserInfoListener(this, userInfo) );

		} else {
			String code = values.getString( "code" );
			String message = "";
			if ( !TextUtils.isEmpty( code ) ) {
				message = message + "\nObtained the code: " + code;
			}

			owner.showStatus( "登录失败", null, true );
		}
	}

	@Override
	public void onWeiboException( WeiboException arg0 ) {
		owner.showStatus( "登录失败", null, true );
	}

	@Override
	public void onCancel() {
		owner.showStatus( null, null, true );
	}
}

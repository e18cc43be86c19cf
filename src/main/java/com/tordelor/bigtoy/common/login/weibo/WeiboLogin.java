/*
 * Runs Weibo login for LoginActivity through SSO. The constructor builds AuthInfo from the app
 * key, redirect URL and scope and wraps it in an SsoHandler. setLoginCallback shows a progress
 * status and authorizes with a WeiboLoginListener, and onActivityResult hands the activity result
 * back so that listener fires. saveUser later sends the collected profile to the app server, and
 * usersApi is filled in by the listener once a valid token exists.
 */
package com.tordelor.bigtoy.common.login.weibo;

import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tordelor.bigtoy.model.WeiboUserInfo;
import com.tordelor.bigtoy.content.request.LoginUserRequest;
import com.tordelor.bigtoy.activity.login.LoginActivity;
import com.tordelor.bigtoy.common.login.AppConfig;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.common.api.RemoteApi;

public class WeiboLogin extends LoginView {

	private AuthInfo authInfo;
	private SsoHandler ssoHandler;
	/**
	 * Package-visible and null until WeiboLoginListener creates it with a valid token; the profile
	 * request runs through it.
	 */
	UsersAPI usersApi;
	
	public WeiboLogin( LoginActivity activity ) { 
		super( activity, 1 );
		authInfo = new AuthInfo( activity, AppConfig.WEIBO_APP_KEY, AppConfig.WEIBO_REDIRECT_URL, AppConfig.WEIBO_SCOPE );
		ssoHandler = new SsoHandler( activity, authInfo );
	}

	/**
	 * The numeric uid becomes both the source id and the tail of the profile address, so uid 12345
	 * yields source id "12345"; the server's answer goes to WeiboSaveCallback.
	 */
	void saveUser( WeiboUserInfo userInfo, LoginCallback callback ) {
		LoginUserRequest request = new LoginUserRequest();
		request.nick = userInfo.userName;
		request.source = 0;
		request.sourceId = String.valueOf(userInfo.userId);
		request.sourceUrl = "http://weibo.com/u/"+userInfo.userId;
		request.thumbnail = userInfo.profileImageUrl;
		RemoteApi.loginUser( new WeiboSaveCallback(this,  callback, userInfo ), request, 0, 0 );
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// SSO 授权回调
		if ( ssoHandler != null ) {
			// Without this forwarding the SSO flow never reaches WeiboLoginListener.
			ssoHandler.authorizeCallBack( requestCode, resultCode, data );
		}
	}
	
	@Override
	public void setLoginCallback( LoginCallback callback ) {
		/*** 使用SSO登录授权 ***/
		showStatus( null, "正在使用微博登录...", false );
		ssoHandler.authorize( new WeiboLoginListener(this, callback) );
	}
	 

}

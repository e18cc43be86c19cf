/*
 * Runs QQ login for LoginActivity. setLoginCallback shows a progress status and starts the SDK
 * login with a QqAuthListener, and onActivityResult forwards the activity result so the SDK can
 * call that listener. fetchUserInfo then posts to the QQ user-info endpoint, and saveUser sends
 * the profile to the app server through RemoteApi with a QqSaveCallback. One static Tencent
 * instance, created on first construction, is shared by every QqLogin and by the package's
 * listener classes.
 */
package com.tordelor.bigtoy.common.login.qq;

import android.content.Intent;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.tencent.tauth.Tencent;
import com.tordelor.bigtoy.model.QqUserInfo;
import com.tordelor.bigtoy.content.request.LoginUserRequest;
import com.tordelor.bigtoy.activity.login.LoginActivity;
import com.tordelor.bigtoy.common.login.AppConfig;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.common.api.RemoteApi;

import org.json.JSONObject;

public class QqLogin extends LoginView {
	
	/**
	 * Created by the first constructor call and reused afterwards; the package's callbacks read it
	 * directly, so a QqLogin must exist before any QQ flow runs.
	 */
	static Tencent tencent;
	
	public QqLogin( LoginActivity activity) {
		super( activity, 3 ); 
		if ( tencent == null ) {
			tencent = Tencent.createInstance( AppConfig.QQ_APP_ID, activity.getApplicationContext() );
		}
	}	
	 
	
	/**
	 * Maps the profile filled by QqUserInfoCallback into a login request, with the QQ open id as
	 * source id; the server's answer goes to QqSaveCallback.
	 */
	void saveUser( QqUserInfo userInfo, LoginCallback callback ) {
		
		LoginUserRequest request = new LoginUserRequest();
		request.nick = userInfo.userName;
		request.source = 3;
		request.sourceId = userInfo.openid;
		request.thumbnail = userInfo.profileImageUrl;

		RemoteApi.loginUser( new QqSaveCallback( this, callback, userInfo ), request, 0, 0 );
	}
	
	/**
	 * 获取用户资料
	 * 
	 * POST https://graph.qq.com/user/get_user_info
	 * 参数：openid、access_token、oauth_consumer_key
	 */
	 final void fetchUserInfo( String access_token, String openid, QqUserInfo userInfo, LoginCallback callback ) {
		// A new client per call; the form carries open id, access token and the app id as
		// oauth_consumer_key.
		OkHttpClient client = new OkHttpClient();
		RequestBody request = new FormEncodingBuilder().add( "openid", openid ).add( "access_token", access_token )
				.add( "oauth_consumer_key", AppConfig.QQ_APP_ID ).build();
		Request httpPost = new Request.Builder().url( "https://graph.qq.com/user/get_user_info" ).post( request )
				.build();

		try {
			// enqueue returns at once and QqUserInfoCallback continues the flow later, so the
			// catch only covers errors raised while queuing.
			client.newCall( httpPost ).enqueue( new QqUserInfoCallback( this, callback, userInfo ) );
		} catch ( Exception e ) {
			showStatus( "登录失败", null, true );
		}
	}

	/**
	 * Copies token, expiry and open id into the shared Tencent instance only when all three are
	 * non-empty; a missing key makes getString throw, the exception is swallowed and the instance
	 * is left unchanged.
	 */
	public static void saveTokenFromResponse( JSONObject values ) {
		try {
			String token = values.getString( "access_token" );
			String expires = values.getString( "expires_in" );
			String openid = values.getString( "openid" );
			if ( !TextUtils.isEmpty( token ) && !TextUtils.isEmpty( expires ) && !TextUtils.isEmpty( openid ) ) {
				tencent.setAccessToken( token, expires );
				tencent.setOpenId( openid );
			}
		} catch ( Exception e ) {
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		if ( tencent != null )
			tencent.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	public void setLoginCallback( LoginCallback callback ) {
		showStatus( null, "正在使用QQ登录...", false );
		// Asks for the "all" scope; the listener only fires once onActivityResult has forwarded
		// the SDK's activity result.
		tencent.login( activity, "all", new QqAuthListener( this,  callback ) );
	}
 
}

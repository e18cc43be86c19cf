/*
 * Handles the HTTP answer from the QQ get_user_info call that QqLogin.fetchUserInfo queues, on
 * OkHttp's callback thread. The body is parsed as one JSON object, and five profile fields are
 * copied into the QqUserInfo passed along the flow. QqLogin.saveUser then forwards that object to
 * the app server. JSON errors and network failures are reported to the LoginCallback as a failed
 * LoginResult.
 */
package com.tordelor.bigtoy.common.login.qq;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tordelor.bigtoy.model.QqUserInfo;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginResult;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class QqUserInfoCallback implements Callback {
	
	final QqLogin owner;
	final LoginCallback callback;
	final QqUserInfo userInfo;
	
	private LoginResult result;

	QqUserInfoCallback( QqLogin owner, LoginCallback callback, QqUserInfo userInfo ) {
		this.owner = owner;
		this.callback = callback;
		this.userInfo = userInfo;
		
		result = new LoginResult();
	}
 

	@Override
	public void onResponse( Response response ) throws IOException {
		// string() reads the whole body; an IOException here leaves onResponse instead of reaching
		// the catch below.
		String json = response.body( ).string( );
		JSONTokener jsonParser = new JSONTokener( json );

		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue( );// 最外层是对象时使用

			// get() throws JSONException for an absent key, so all five keys must be present or
			// the flow ends in the failure branch without calling saveUser.
			userInfo.userName = (String) jsonObject.get( "nickname" );
			userInfo.gender = (String) jsonObject.get( "gender" );
			userInfo.province = (String) jsonObject.get( "province" );
			userInfo.city = (String) jsonObject.get( "city" );
			userInfo.profileImageUrl = (String) jsonObject.get( "figureurl_qq_2" );
			
			owner.saveUser( userInfo, callback );
		} catch ( JSONException e ) {
			result.setSuccess( false );
			result.setMessage( "获取QQ用户信息，返回JSON数据异常," + e.getMessage( ) );
			callback.onLoginFailure( result );
		}
	}


	@Override
	public void onFailure( Request request, IOException e ) {
		result.setSuccess( false );
		result.setMessage( e == null ? null : e.getMessage( ) );
		// Network failure goes straight to the callback; the owner's status is not changed here.
		callback.onLoginFailure( result );
	}

}

/*
 * Finishes Weibo login once the app server answers the request sent by WeiboLogin.saveUser. The
 * server's LoginResponse is combined with the Weibo uid and access token into a UserInfo. That
 * UserInfo is saved through AppPrefs and reported to the LoginCallback as success. A failed
 * request is reported as failure, after which the owner's status is reset.
 */
package com.tordelor.bigtoy.common.login.weibo;

import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model.WeiboUserInfo;
import com.tordelor.bigtoy.model2.LoginResponse;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginResult;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.AppPrefs;

import java.util.Calendar;
import java.util.Date;

class WeiboSaveCallback implements ResultCallback {

	final WeiboLogin owner;
	final LoginCallback callback;
	final WeiboUserInfo userInfo;

	private LoginResult result;

	WeiboSaveCallback( WeiboLogin owner, LoginCallback callback, WeiboUserInfo userInfo ) {
		this.owner = owner;
		this.callback = callback;
		this.userInfo = userInfo;

		result = new LoginResult();
	}

	@Override
	public void onStart( int requstId ) {

	}

	@Override
	public void onFinish( int requstId ) {

	}

	@Override
	public void onSuccess( Object response, int requstId ) {

		LoginResponse loginResponse = (LoginResponse) response;

		UserInfo user = new UserInfo();

		user.mUserId = loginResponse.userId;
		user.mValid = loginResponse.valid;
		user.mNickName = loginResponse.nick;
		user.mThumbnail = loginResponse.thumbnail;
		user.mSource = "weibo";
		user.mSourceId = String.valueOf( userInfo.userId );
		user.mToken = userInfo.accessToken;

		Calendar c2 = Calendar.getInstance( );
		c2.setTime( new Date( ) );
		// Expiry is now plus expiresIn seconds: the 2,592,000 fallback lands 30 days ahead and 0
		// lands at now; intValue() narrows the Long first.
		c2.add( Calendar.SECOND, userInfo.expiresIn.intValue() );
		user.mExpires = c2.getTime( );
		AppPrefs.setUserInfo( user );
		result.setSuccess( true );
		result.setUser( user );

		callback.onLoginSuccess( result );
	}

	@Override
	public void onFailure( Throwable error, int requstId ) {
		result.setSuccess( false );
		result.setMessage( error == null ? null : error.getMessage( ) );
		callback.onLoginFailure( result );

		// Only the failure path resets the owner's status here; on success that is left to the
		// callback.
		owner.showStatus( null, null, true );
	}

}

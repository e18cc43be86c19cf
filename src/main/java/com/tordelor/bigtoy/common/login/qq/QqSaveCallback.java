/*
 * Finishes QQ login once the app server answers the request sent by QqLogin.saveUser. The server's
 * LoginResponse is merged with the QQ open id and access token into a UserInfo. That UserInfo is
 * stored through AppPrefs and reported to the LoginCallback as success. A null response or a
 * failed request is reported as failure. Each callback owns one LoginResult, which is filled by
 * whichever outcome arrives.
 */
package com.tordelor.bigtoy.common.login.qq;

import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model.QqUserInfo;
import com.tordelor.bigtoy.model2.LoginResponse;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginResult;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.AppPrefs;

import java.util.Calendar;
import java.util.Date;

class QqSaveCallback implements ResultCallback {
	
	final QqLogin owner;
	final LoginCallback callback;
	final QqUserInfo userInfo;

	private LoginResult result;

	QqSaveCallback( QqLogin owner, LoginCallback callback, QqUserInfo userInfo ) {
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

		// A null response reaches onLoginFailure with a result whose success flag and message were
		// never set.
		if ( loginResponse == null ) {
			callback.onLoginFailure( result );
			return;
		} else {
			UserInfo user = new UserInfo();

			user.mUserId = loginResponse.userId;
			user.mValid = loginResponse.valid;
			user.mNickName = loginResponse.nick;
			user.mThumbnail = loginResponse.thumbnail;
			user.mSource = "qq";
			user.mSourceId = userInfo.openid;
			user.mToken = userInfo.accessToken;

			Calendar c1 = Calendar.getInstance( );
			c1.setTime( new Date( ) );
			// The expiry is now plus expiresIn, added in the MILLISECOND field; intValue() narrows
			// the Long to an int first.
			c1.add( Calendar.MILLISECOND, userInfo.expiresIn.intValue() );
			user.mExpires = c1.getTime( );
			AppPrefs.setUserInfo( user );

			result.setSuccess( true );
			result.setUser( user );

			callback.onLoginSuccess( result );
		}
	}

	@Override
	public void onFailure( Throwable error, int requstId ) {
		result.setSuccess( false );
		// A null error leaves the message null rather than throwing.
		result.setMessage( error == null ? null : error.getMessage( ) );
		callback.onLoginFailure( result );
	}

}

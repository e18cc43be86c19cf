/*
 * Receives the outcome of the QQ SDK login started by QqLogin and turns it into a status on the
 * owner or the next step of the flow. A non-empty JSON response is written into the shared Tencent
 * instance. A QqUserInfo is then seeded from that instance's open id, token and expiry, and
 * fetchUserInfo loads the profile. An SDK error, a null response or an empty response shows a
 * failure status, while cancelling only resets the status.
 */
package com.tordelor.bigtoy.common.login.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tordelor.bigtoy.model.QqUserInfo;
import com.tordelor.bigtoy.common.login.LoginCallback;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	
	final QqLogin owner;
	final LoginCallback callback;

	QqAuthListener( QqLogin owner, LoginCallback callback ) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onError( UiError error ) {
		owner.showStatus( "登录失败", null, true );
	}

	@Override
	public void onCancel() {
		owner.showStatus( null, null, true );
	}

	@Override
	public void onComplete( Object response ) {
		if ( response == null ) {
			owner.showStatus( "登录失败", null, true );
			return;
		} else {
			JSONObject jsonResponse = (JSONObject) response;
			if ( jsonResponse != null && jsonResponse.length() == 0 ) {
				owner.showStatus( "登录失败", null, true );
				return;
			} else {
				// Must come before the getters below, which read the token and open id that this
				// call stores on the shared Tencent instance.
				QqLogin.saveTokenFromResponse( (JSONObject) response );
				
				QqUserInfo userInfo = new QqUserInfo();
				userInfo.openid = QqLogin.tencent.getOpenId( );
				userInfo.accessToken = QqLogin.tencent.getAccessToken( );
				
				try {
					userInfo.expiresIn = QqLogin.tencent.getExpiresIn( );
				} catch ( Exception e ) {
					// Fallback when the SDK's expiry read throws: 30 days in seconds, 30*24*60*60
					// = 2,592,000.
					userInfo.expiresIn = 30 * 24 * 60 * 60l;
				}
				 
				owner.fetchUserInfo( QqLogin.tencent.getAccessToken( ), QqLogin.tencent.getOpenId( ), userInfo, callback );
			}
		}
	}
}

/*
 * Handles the Weibo profile answer requested by WeiboLoginListener. A non-empty response is parsed
 * into a User, whose fields fill location, description, avatar and gender in the WeiboUserInfo,
 * plus the name when it is missing. WeiboLogin.saveUser then sends the filled object to the app
 * server. An empty response, a null parse result or an SDK exception shows a failure status on the
 * owner.
 */
package com.tordelor.bigtoy.common.login.weibo;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;
import com.tordelor.bigtoy.model.WeiboUserInfo;
import com.tordelor.bigtoy.common.StringUtils;

class WeiboUserInfoListener implements RequestListener {

	final WeiboLoginListener listener;
	final WeiboUserInfo userInfo;

	WeiboUserInfoListener( WeiboLoginListener listener, WeiboUserInfo userInfo ) {
		this.listener = listener;
		this.userInfo = userInfo;
	}

	@Override
	public void onWeiboException( WeiboException response ) {
		listener.owner.showStatus( "登录失败", null, true );
	}

	@Override
	public void onComplete( String response ) {
		if ( !TextUtils.isEmpty( response ) ) {
			// 调用 User 解析
			User user = User.parse( response );
			if ( user != null ) {

				userInfo.location = user.location;
				userInfo.desc = user.description;
				userInfo.profileImageUrl = user.profile_image_url;
				// Gender becomes 1 only for "m"; any other value, including null, maps to 0.
				userInfo.gender = "m".equals( user.gender ) ? 1 : 0;
				// Keeps the name taken from the auth bundle; the screen name is used only when
				// that is empty.
				if ( StringUtils.isEmpty( userInfo.userName ) ) {
					userInfo.userName = user.screen_name;
				}

				listener.owner.saveUser( userInfo, listener.callback );

			} else {
				listener.owner.showStatus( "登录失败", null, true );
			}
		} else {
			listener.owner.showStatus( "登录失败", null, true );
		}
	}

}

/*
 * Stores the Weibo OAuth session (uid, access token, expiry time) in the "com_weibo_sdk_android"
 * shared preferences and reads it back. Both methods use the same file and keys, so what
 * saveSession writes is what loadSession returns. A null context makes both methods do nothing.
 */
package com.tordelor.bigtoy.common.share;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboSessionStore {
	public static com.sina.weibo.sdk.auth.Oauth2AccessToken loadSession(Context context) {
		if (context == null) {
			return null;
		}
		com.sina.weibo.sdk.auth.Oauth2AccessToken session = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
		// Missing keys leave the uid and token empty and the expiry at 0.
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		session.setUid(pref.getString("uid", ""));
		session.setToken(pref.getString("access_token", ""));
		session.setExpiresTime(pref.getLong("expires_in", 0));
		return session;
	}

	public static void saveSession(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken session) {
		if (context == null || session == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
		editor.putString("uid", session.getUid());
		editor.putString("access_token", session.getToken());
		editor.putLong("expires_in", session.getExpiresTime());
		// commit writes synchronously before returning, so a following loadSession sees the new
		// values.
		editor.commit();
	}
}

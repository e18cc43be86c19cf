package com.tordelor.bigtoy.common.share;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboSessionStore {
	/**
	 * Returns null only for a null context; keys that were never saved fall back to the
	 * getString/getLong defaults, so a session object is still returned.
	 */
	public static com.sina.weibo.sdk.a.b_2 loadSession(Context context) {
		if (context == null) {
			return null;
		}
		com.sina.weibo.sdk.a.b_2 session = new com.sina.weibo.sdk.a.b_2();
		// These file and key names must match saveSession exactly, or stored sessions are never
		// read back.
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		session.a(pref.getString("uid", ""));
		session.b(pref.getString("access_token", ""));
		session.a(pref.getLong("expires_in", 0));
		return session;
	}

	public static void saveSession(Context context, com.sina.weibo.sdk.a.b_2 session) {
		if (context == null || session == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
		editor.putString("uid", session.b());
		editor.putString("access_token", session.c());
		editor.putLong("expires_in", session.d());
		// commit() writes synchronously, so a following loadSession sees the new values.
		editor.commit();
	}
}

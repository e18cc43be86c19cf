// Stand-in for the Weibo SDK's sign-in: authorize answers at once on the main thread with a local token, reaches no network.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/** Answers as a user who grants the login: the uid is fixed for the app key, the token is new. */
	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("uid", String.valueOf(authInfo.getAppKey().hashCode() & 0x7fffffffL));
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", "2592000");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The answer of authorize is given at once, so no activity result is waited for. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

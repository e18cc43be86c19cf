// Stand-in for the QQ sign-in SDK: login answers at once on the main thread with a local token, reaches no network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private final String appId;
	private String openId;
	private String accessToken;
	private long expireTime;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** Answers as a user who grants the login: openid is fixed for the app id, the token is new. */
	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject response = new JSONObject();
		try {
			response.put("openid", UUID.nameUUIDFromBytes(appId.getBytes()).toString().replace("-", "").toUpperCase());
			response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			response.put("expires_in", "7776000");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
		expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getExpiresIn() {
		return expireTime;
	}

	/** The answer of login is given at once, so no activity result is waited for. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

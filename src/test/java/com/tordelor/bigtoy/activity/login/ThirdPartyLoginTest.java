/*
 * Drives the login screen's Weibo, QQ and WeChat buttons under Robolectric against the backend
 * AppHost starts. Each test checks what reached v1/login_user.json, what was stored as the current
 * user and that RootActivity_ was started next. Every test starts signed out and online. The
 * shared atRoot helper waits for the login screen to finish before it reads the request and the
 * stored user, so it may only be called after a login button was clicked. The QQ and WeChat
 * helpers return the stored user id, so a test can sign out, log in again and compare the two ids.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Log in with Weibo, QQ or WeChat through their SDK stand-ins, then v1/login_user.json. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
	}

	@Test
	public void weiboLoginSavesTheUserAndEntersTheApp() throws Exception {
		LoginActivity_ login = PhoneLoginTest.launcher();
		login.findViewById(R.id.login_weibo_btn).performClick();
		// The loading text must be visible right after the click, before anything is awaited.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_loading_text).getVisibility());
		JsonObject sent = atRoot(login, 0, "weibo");
		assertEquals("http://weibo.com/u/" + sent.get("sourceId").getAsString(), sent.get("sourceUrl").getAsString());
	}

	/** The login went on through v1/login_user.json with source (the app stores the user's source as name) to the root; what it sent. */
	static JsonObject atRoot(LoginActivity_ login, int source, String name) throws Exception {
		// Until the login screen finishes, the request, the stored user and the next activity may
		// not all be in place yet.
		AppHost.await(login::isFinishing);
		// Since every test begins signed out and logs in once before calling this, the last
		// request on this path is the login under check.
		JsonObject sent = Backend.lastRequest("v1/login_user.json").getAsJsonObject();
		assertEquals(source, sent.get("source").getAsInt());
		assertEquals(name, AppPrefs.getUserInfo().mSource);
		assertEquals(sent.get("sourceId").getAsString(), AppPrefs.getUserInfo().mSourceId);
		// getNextStartedActivity consumes the intent, so calling this helper twice for one login
		// would find nothing the second time.
		assertEquals(RootActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		return sent;
	}

	@Test
	public void qqLoginSavesTheQqUserAndTheSameAccountGivesTheSameUser() throws Exception {
		// Signing out between the two logins means the second id can only come back from the
		// backend, not from what the app still has stored.
		long first = qqLogin();
		AppHost.signedOut();
		assertEquals(first, qqLogin());
	}

	static long qqLogin() throws Exception {
		LoginActivity_ login = PhoneLoginTest.launcher();
		login.findViewById(R.id.login_qq_btn).performClick();
		// The button row is hidden while the login is under way.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.login_btn_layout).getVisibility());
		JsonObject sent = atRoot(login, 3, "qq");
		// The nick is "QQ" plus the first six characters of the sourceId: "A1B2C3D4" gives
		// "QQA1B2C3".
		assertEquals("QQ" + sent.get("sourceId").getAsString().substring(0, 6), sent.get("nick").getAsString());
		return AppPrefs.getUserInfo().mUserId;
	}

	@Test
	public void weixinLoginGoesThroughWeChatAndTheSameAccountGivesTheSameUser() throws Exception {
		// WeChat answers through the Application the static helper was made with: as in a freshly started app, this test's.
		ReflectionHelpers.setStaticField(WXEntryActivity.class, "weixinHelper", ReflectionHelpers.callConstructor(WXEntryActivity.WeixinHelper.class));
		// The helper is set once, so both logins go through the same instance.
		long first = weixinLogin();
		AppHost.signedOut();
		assertEquals(first, weixinLogin());
	}

	static long weixinLogin() throws Exception {
		// The controller is kept because the WeChat answer reaches the already running login
		// screen as a new intent.
		ActivityController<LoginActivity_> launcher = PhoneLoginTest.launcherController();
		LoginActivity_ login = launcher.get();
		login.findViewById(R.id.login_weixin_btn).performClick();
		// WXEntryActivity sends the auth request; WeChat answers by starting it again with a code.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		Intent answer = shadowOf(login).getNextStartedActivity();
		// This second intent must target WXEntryActivity again; it carries the answer with the
		// code.
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		// peekNextStartedActivity leaves the intent in place, so the wait can poll without losing
		// the intent that newIntent consumes next.
		AppHost.await(() -> shadowOf(login).peekNextStartedActivity() != null
				&& shadowOf(login).peekNextStartedActivity().getIntExtra("login_weixin_result", 0) == 5);
		// The result intent is handed to the running login screen through onNewIntent, which is
		// where it reacts to login_weixin_result.
		launcher.newIntent(shadowOf(login).getNextStartedActivity());
		JsonObject sent = atRoot(login, 1, "weixin");
		// The nick is the WeChat prefix plus characters one to six of the sourceId, skipping the
		// first: "o12345678" gives the prefix plus "123456".
		assertEquals("微信" + sent.get("sourceId").getAsString().substring(1, 7), sent.get("nick").getAsString());
		return AppPrefs.getUserInfo().mUserId;
	}

	@Test
	public void aFailedWeixinAnswerShowsLoginFailedAndTheButtons() throws Exception {
		ActivityController<LoginActivity_> launcher = PhoneLoginTest.launcherController();
		LoginActivity_ login = launcher.get();
		login.findViewById(R.id.login_weixin_btn).performClick();
		assertEquals(View.INVISIBLE, login.findViewById(R.id.login_btn_layout).getVisibility());

		Intent failed = new Intent(ToysApplication.instance, LoginActivity_.class);
		// The failed result is given straight to the login screen, with no WXEntryActivity
		// involved.
		failed.putExtra("login_weixin_result", 3);
		launcher.newIntent(failed);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// After the failure the buttons come back so the user can try again.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_layout).getVisibility());
	}
}

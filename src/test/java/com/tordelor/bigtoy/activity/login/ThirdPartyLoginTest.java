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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J07: log in with Weibo, QQ or WeChat through their SDK stand-ins, then v1/login_user.json. */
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
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_loading_text).getVisibility());
		AppHost.await(login::isFinishing);
		JsonObject sent = Backend.lastRequest("v1/login_user.json").getAsJsonObject();
		assertEquals(0, sent.get("source").getAsInt());
		assertEquals("http://weibo.com/u/" + sent.get("sourceId").getAsString(), sent.get("sourceUrl").getAsString());
		assertEquals("weibo", AppPrefs.getUserInfo().mSource);
		assertEquals(sent.get("sourceId").getAsString(), AppPrefs.getUserInfo().mSourceId);
		assertEquals(RootActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qqLoginStopsWhereQqsUserInfoHostIsOutOfReach() throws Exception {
		LoginActivity_ login = PhoneLoginTest.launcher();
		login.findViewById(R.id.login_qq_btn).performClick();
		assertEquals(View.INVISIBLE, login.findViewById(R.id.login_btn_layout).getVisibility());
		AppHost.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppPrefs.getUserInfo());
		assertFalse(login.isFinishing());
	}

	@Test
	public void weixinIsNotInstalledHereAndItsAnswersReachTheLauncher() throws Exception {
		ActivityController<LoginActivity_> launcher = Robolectric.buildActivity(LoginActivity_.class).setup();
		LoginActivity_ login = launcher.get();
		AppHost.playVideos(login.getWindow().getDecorView());
		AppHost.await(() -> login.findViewById(R.id.login_view).getVisibility() == View.VISIBLE);
		login.findViewById(R.id.login_weixin_btn).performClick();
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertEquals(3, WXEntryActivity.loginState);
		assertNull(shadowOf(login).getNextStartedActivity());

		Intent failed = new Intent(ToysApplication.instance, LoginActivity_.class);
		failed.putExtra("login_weixin_result", 3);
		launcher.newIntent(failed);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn_layout).getVisibility());

		String nick = AppHost.login("j07w" + System.nanoTime() % 100000).mNickName;
		Intent done = new Intent(ToysApplication.instance, LoginActivity_.class);
		done.putExtra("login_weixin_result", 5);
		launcher.newIntent(done);
		AppHost.await(login::isFinishing);
		assertEquals(RootActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(nick, Backend.lastRequest("v1/valid_nick.json").getAsJsonObject().get("nick").getAsString());
	}
}

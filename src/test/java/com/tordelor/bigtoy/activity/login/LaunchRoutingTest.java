/*
 * Checks where the login screen sends a user already stored in AppPrefs. A valid user with a
 * nickname goes to the root tabs, one with an empty nickname goes to the profile editor, and an
 * expired one stays on the login buttons. launch clears the in-memory user, so the screen works
 * from the stored one, and plays the splash videos through AppHost before the test observes the
 * route.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes a stored user by his expiry and nickname. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
	}

	private static LoginActivity_ launch() throws Exception {
		// Clearing the static user leaves AppPrefs, which each test sets beforehand, as the only
		// source of the user.
		ToysApplication.userInfo = null;
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		AppHost.playVideos(login.getWindow().getDecorView());
		return login;
	}

	@Test
	public void storedValidUserPassesTheNickCheckAndEntersTheRootTabs() throws Exception {
		UserInfo user = AppHost.login("j01v" + System.nanoTime() % 100000);
		LoginActivity_ login = launch();
		AppHost.await(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RootActivity_.class.getName(), next.getComponent().getClassName());
		// The route carries express_login, and the stored nickname was first checked with
		// v1/valid_nick.json.
		assertTrue(next.getBooleanExtra("express_login", false));
		assertEquals(user.mNickName, Backend.lastRequest("v1/valid_nick.json").getAsJsonObject().get("nick").getAsString());

		// Once routed, the root activity shows the bottom tabs and hides the login bar for a
		// signed-in user.
		AppHost.serve(SmackService.class);
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class, next).setup().get();
		assertEquals(View.VISIBLE, root.findViewById(R.id.root_bottom).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.root_bottom_login).getVisibility());
	}

	@Test
	public void storedUserWithoutNickIsSentToTheProfileEditor() throws Exception {
		UserInfo user = AppHost.login("j01n" + System.nanoTime() % 100000);
		// Blanking the nickname after login and storing the user again is enough to send it to the
		// editor with isFromLogin.
		user.mNickName = "";
		AppPrefs.setUserInfo(user);
		LoginActivity_ login = launch();
		AppHost.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(EditProfileActivity_.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFromLogin", false));
	}

	@Test
	public void expiredUserGetsTheLoginButtons() throws Exception {
		UserInfo user = new UserInfo();
		user.mUserId = 10001L;
		user.mNickName = "old";
		// An expiry one second in the past makes the stored user expired.
		user.mExpires = new Date(System.currentTimeMillis() - 1000);
		AppPrefs.setUserInfo(user);
		LoginActivity_ login = launch();
		View buttons = login.findViewById(R.id.login_view);
		// The buttons become visible while the splash view turns INVISIBLE, no activity is started
		// and the screen stays open.
		AppHost.await(() -> buttons.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, login.findViewById(R.id.splash_view).getVisibility());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}

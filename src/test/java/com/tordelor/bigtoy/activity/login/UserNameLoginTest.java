/*
 * Reaches the user-name login screen from the launcher's login screen, fills in a name and
 * password, and checks what follows. The request goes to v1/register_or_login.json with login 1
 * and the password run through DensityUtil.encrypt. After it, an account without a phone goes on
 * to PhoneNumberLoginActivity_ and one with a phone goes on to RootActivity_. Each test builds its
 * name from System.nanoTime so it does not meet an account left from another test. Accounts that
 * must already exist are made by posting to the backend through AppHost.post, not through the
 * screens.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.util.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by user name and password; an account without a phone goes on to bind one. */
@RunWith(RobolectricTestRunner.class)
public class UserNameLoginTest {

	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
	}

	private static UserNameLoginActivity_ openFromLauncher() throws Exception {
		LoginActivity_ login = PhoneLoginTest.launcher();
		// The user-name button is reached only after the other-login button has been clicked.
		login.findViewById(R.id.other_login_btn).performClick();
		login.findViewById(R.id.login_username_btn).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(UserNameLoginActivity_.class.getName(), intent.getComponent().getClassName());
		// setup() takes the screen through create, start and resume, so its views and click
		// handlers are ready.
		return Robolectric.buildActivity(UserNameLoginActivity_.class, intent).setup().get();
	}

	private static void logIn(UserNameLoginActivity_ screen, String name, String password) {
		((EditText) screen.findViewById(R.id.user_name)).setText(name);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		screen.findViewById(R.id.username_login_btn).performClick();
	}

	@Test
	public void anAccountWithoutPhoneLogsInAndIsAskedToBindOne() throws Exception {
		// The suffix is nanoTime modulo 100000: 1234567890 gives "j05n67890".
		String name = "j05n" + System.nanoTime() % 100000;
		UserNameLoginActivity_ screen = openFromLauncher();
		logIn(screen, name, "secret");
		AppHost.await(screen::isFinishing);
		JsonObject sent = Backend.lastRequest("v1/register_or_login.json").getAsJsonObject();
		assertEquals(1, sent.get("login").getAsInt());
		// Only the encrypted form is sent; the test applies the same DensityUtil.encrypt to
		// compare.
		assertEquals(DensityUtil.encrypt("secret"), sent.get("pass").getAsString());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PhoneNumberLoginActivity_.class.getName(), next.getComponent().getClassName());
		// The phone screen is opened with isBind set to true.
		assertTrue(next.getBooleanExtra("isBind", false));
		// The stored nick name is the name typed at login.
		assertEquals(name, AppPrefs.getUserInfo().mNickName);
	}

	@Test
	public void anAccountWithPhoneEntersTheApp() throws Exception {
		String name = "j05p" + System.nanoTime() % 100000;
		// Registers the account directly and keeps its userId, so the id after the screen login
		// can be compared with it.
		long id = AppHost.post("v1/register_or_login.json", "{\"login\":1,\"nick\":\"" + name + "\",\"pass\":\""
				+ DensityUtil.encrypt("secret") + "\"}").get("userId").getAsLong();
		String mobile = "(+86)" + PhoneLoginTest.newPhone();
		// A code is requested first, because bind_mobile needs the code that Backend.lastCode
		// reads back for the same "(+86)" mobile string.
		AppHost.post("v1/send_validCode.json", "{\"mobile_type\":2,\"mobile\":\"" + mobile + "\"}");
		AppHost.post("v1/bind_mobile.json", "{\"user_id\":" + id + ",\"mobile\":\"" + mobile + "\",\"code\":\""
				+ Backend.lastCode(mobile) + "\"}");
		UserNameLoginActivity_ screen = openFromLauncher();
		logIn(screen, name, "secret");
		AppHost.await(screen::isFinishing);
		assertEquals(RootActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(id, (long) AppPrefs.getUserInfo().mUserId);
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		String name = "j05w" + System.nanoTime() % 100000;
		AppHost.post("v1/register_or_login.json", "{\"login\":1,\"nick\":\"" + name + "\",\"pass\":\""
				+ DensityUtil.encrypt("secret") + "\"}");
		UserNameLoginActivity_ screen = openFromLauncher();
		// A password of only spaces counts as missing, and the refusal dialog is already there
		// without any await.
		logIn(screen, name, "  ");
		assertEquals("请输入用户名或密码", AppHost.dialogText());
		logIn(screen, "", "secret");
		assertEquals("请输入用户名或密码", AppHost.dialogText());

		logIn(screen, name, "wrong");
		// The button stays disabled while the login request is out, so a second tap cannot send
		// another.
		assertFalse(screen.findViewById(R.id.username_login_btn).isEnabled());
		AppHost.await(() -> "用户名或密码错误".equals(AppHost.dialogText()));
		// Once the error dialog is up the button is enabled again, the screen stays open and no
		// user is stored.
		assertTrue(screen.findViewById(R.id.username_login_btn).isEnabled());
		assertFalse(screen.isFinishing());
		assertNull(AppPrefs.getUserInfo());
	}
}

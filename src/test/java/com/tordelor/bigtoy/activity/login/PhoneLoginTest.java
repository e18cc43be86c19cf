/*
 * Tests the phone-number screen in its three modes, chosen by intent extras: login, registration
 * and binding to a logged-in user, plus input checks and failures. The package-visible helpers are
 * reused elsewhere; EditProfileTest calls newPhone. newPhone makes a unique-looking number, and
 * registered creates an account with a nickname through the API. launcher brings up the login
 * screen with its buttons shown, and enterNumberAndCode requests a code on screen and types the
 * one the backend recorded. The modes are told apart by the mobile_type sent with the code
 * request: 1 for login, 0 for registration and 2 for binding.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login, registration and binding: the one phone-number screen in its three modes. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
	}

	static String newPhone() {
		// Builds an 11-digit number: 139 followed by the last eight digits of nanoTime,
		// zero-padded. For example, a remainder of 12345 gives 13900012345.
		return "139" + String.format("%08d", System.nanoTime() % 100000000);
	}

	/** The launcher with its buttons shown, as after the splash. */
	static LoginActivity_ launcher() throws Exception {
		return launcherController().get();
	}

	/**
	 * Returns the controller rather than the activity, so callers can drive further lifecycle
	 * steps. The login buttons are already visible when it returns.
	 */
	static ActivityController<LoginActivity_> launcherController() throws Exception {
		ActivityController<LoginActivity_> launcher = Robolectric.buildActivity(LoginActivity_.class).setup();
		LoginActivity_ login = launcher.get();
		AppHost.playVideos(login.getWindow().getDecorView());
		AppHost.await(() -> login.findViewById(R.id.login_view).getVisibility() == View.VISIBLE);
		return launcher;
	}

	static PhoneNumberLoginActivity_ open(Intent intent) {
		assertEquals(PhoneNumberLoginActivity_.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PhoneNumberLoginActivity_.class, intent).setup().get();
	}

	/** Types the number, asks for a code and types the code the backend "sent". */
	static void enterNumberAndCode(PhoneNumberLoginActivity_ screen, String phone) throws Exception {
		((EditText) screen.findViewById(R.id.phone_number)).setText(phone);
		// The send button must be enabled for a valid number and disabled as soon as it is
		// pressed. It then counts down, so the await needs both a recorded code and a label
		// starting with 60.
		Button send = (Button) screen.findViewById(R.id.phone_valid_code_btn);
		assertTrue(send.isEnabled());
		send.performClick();
		assertFalse(send.isEnabled());
		AppHost.await(() -> Backend.lastCode("(+86)" + phone) != null && send.getText().toString().startsWith("60"));
		((EditText) screen.findViewById(R.id.phone_valid_code)).setText(Backend.lastCode("(+86)" + phone));
	}

	/** A phone account with a nickname, registered through the backend's API. */
	static long registered(String phone) throws Exception {
		// The backend keys codes by the number with its (+86) prefix, so every lookup uses that
		// form.
		String mobile = "(+86)" + phone;
		AppHost.post("v1/send_validCode.json", "{\"mobile_type\":0,\"mobile\":\"" + mobile + "\"}");
		JsonObject user = AppHost.post("v1/mobile_login.json", "{\"reg\":1,\"mobile\":\"" + mobile + "\",\"code\":\""
				+ Backend.lastCode(mobile) + "\"}");
		long id = user.get("userId").getAsLong();
		// The nickname, p plus the number, is what the login test later expects in AppPrefs.
		AppHost.post("v1/edit_userInfo.json", "{\"user_id\":" + id + ",\"nick\":\"p" + phone + "\"}");
		return id;
	}

	@Test
	public void phoneLoginWithSmsCodeEntersTheApp() throws Exception {
		String phone = newPhone();
		long id = registered(phone);
		LoginActivity_ login = launcher();
		// The phone login button only becomes visible after the other-login button is pressed.
		login.findViewById(R.id.other_login_btn).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_tel_btn).getVisibility());
		login.findViewById(R.id.login_tel_btn).performClick();
		PhoneNumberLoginActivity_ screen = open(shadowOf(login).getNextStartedActivity());
		assertEquals("使用手机号码登录", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());

		enterNumberAndCode(screen, phone);
		assertEquals(1, Backend.lastRequest("v1/send_validCode.json").getAsJsonObject().get("mobile_type").getAsInt());
		// Retyping the number while the countdown runs offers no second code.
		((EditText) screen.findViewById(R.id.phone_number)).setText(phone);
		assertFalse(screen.findViewById(R.id.phone_valid_code_btn).isEnabled());
		screen.findViewById(R.id.phone_login_btn).performClick();
		AppHost.await(screen::isFinishing);
		assertEquals(RootActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// After login, the stored user is the registered account with its nickname.
		assertEquals(id, (long) AppPrefs.getUserInfo().mUserId);
		assertEquals("p" + phone, AppPrefs.getUserInfo().mNickName);
	}

	@Test
	public void registeringByPhoneGoesOnToTheProfile() throws Exception {
		String phone = newPhone();
		LoginActivity_ login = launcher();
		login.findViewById(R.id.register_btn).performClick();
		PhoneNumberLoginActivity_ screen = open(shadowOf(login).getNextStartedActivity());
		assertEquals("注册", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());

		enterNumberAndCode(screen, phone);
		// Registration asks for the code with mobile_type 0 and logs in with reg 1. It then sends
		// the user to the editor with isFromLogin, stored with source phone and an empty nickname.
		assertEquals(0, Backend.lastRequest("v1/send_validCode.json").getAsJsonObject().get("mobile_type").getAsInt());
		screen.findViewById(R.id.phone_login_btn).performClick();
		AppHost.await(screen::isFinishing);
		assertEquals(1, Backend.lastRequest("v1/mobile_login.json").getAsJsonObject().get("reg").getAsInt());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(EditProfileActivity_.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFromLogin", false));
		assertEquals("phone", AppPrefs.getUserInfo().mSource);
		assertEquals("", AppPrefs.getUserInfo().mNickName);
	}

	@Test
	public void bindingAPhoneSendsItWithTheUserAndEntersTheApp() throws Exception {
		UserInfo user = AppHost.login("j06b" + System.nanoTime() % 100000);
		Intent intent = new Intent(ToysApplication.instance, PhoneNumberLoginActivity_.class);
		// In bind mode the back arrow is hidden and a skip link is shown instead, so the user
		// either binds or skips.
		intent.putExtra("isBind", true);
		PhoneNumberLoginActivity_ screen = open(intent);
		assertEquals("绑定手机号码", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.skip_bind).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.title_icon_left).getVisibility());

		String phone = newPhone();
		enterNumberAndCode(screen, phone);
		// Binding posts the logged-in user's id and the prefixed number to v1/bind_mobile.json,
		// then enters the root activity.
		assertEquals(2, Backend.lastRequest("v1/send_validCode.json").getAsJsonObject().get("mobile_type").getAsInt());
		screen.findViewById(R.id.phone_login_btn).performClick();
		AppHost.await(screen::isFinishing);
		JsonObject bind = Backend.lastRequest("v1/bind_mobile.json").getAsJsonObject();
		assertEquals((long) user.mUserId, bind.get("user_id").getAsLong());
		assertEquals("(+86)" + phone, bind.get("mobile").getAsString());
		assertEquals(RootActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skippingTheBindingEntersTheAppWithoutIt() throws Exception {
		AppHost.login("j06s" + System.nanoTime() % 100000);
		Intent intent = new Intent(ToysApplication.instance, PhoneNumberLoginActivity_.class);
		intent.putExtra("isBind", true);
		PhoneNumberLoginActivity_ screen = open(intent);
		// Captures whatever bind request is already recorded. Comparing with it afterwards shows
		// that skipping sends no new one.
		JsonObject before = Backend.lastRequest("v1/bind_mobile.json") == null ? null
				: Backend.lastRequest("v1/bind_mobile.json").getAsJsonObject();
		screen.findViewById(R.id.skip_bind).performClick();
		AppHost.await(screen::isFinishing);
		assertEquals(RootActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(before, Backend.lastRequest("v1/bind_mobile.json"));
	}

	@Test
	public void wrongInputIsRefusedOnTheScreen() throws Exception {
		Intent intent = new Intent(ToysApplication.instance, PhoneNumberLoginActivity_.class);
		intent.putExtra("isMobileLogin", true);
		PhoneNumberLoginActivity_ screen = open(intent);
		EditText number = (EditText) screen.findViewById(R.id.phone_number);
		// The field formats digits in 3-4-4 groups as they are typed: 13800138000 becomes
		// 138-0013-8000, and 1380 becomes 138-0.
		number.setText("13800138000");
		assertEquals("138-0013-8000", number.getText().toString());
		number.setText("1380");
		assertEquals("138-0", number.getText().toString());
		// A short number keeps the send button disabled, and pressing login refuses it with a
		// dialog.
		assertFalse(screen.findViewById(R.id.phone_valid_code_btn).isEnabled());
		screen.findViewById(R.id.phone_login_btn).performClick();
		assertEquals("手机号码输入有误，请重新输入", AppHost.dialogText());

		number.setText("13800138000");
		((EditText) screen.findViewById(R.id.phone_valid_code)).setText("12");
		screen.findViewById(R.id.phone_login_btn).performClick();
		assertEquals("输入的验证码有误，请重新输入", AppHost.dialogText());

		EditText prefix = (EditText) screen.findViewById(R.id.phone_number_prefix);
		// The prefix field adds a leading +, turning 86 into +86, and leaves the formatted number
		// as it was.
		prefix.setText("86");
		assertEquals("+86", prefix.getText().toString());
		assertEquals("138-0013-8000", number.getText().toString());
	}

	@Test
	public void theBackendsRefusalsAreShown() throws Exception {
		String phone = newPhone();
		Intent intent = new Intent(ToysApplication.instance, PhoneNumberLoginActivity_.class);
		intent.putExtra("isMobileLogin", true);
		PhoneNumberLoginActivity_ screen = open(intent);
		((EditText) screen.findViewById(R.id.phone_number)).setText(phone);
		Button send = (Button) screen.findViewById(R.id.phone_valid_code_btn);
		send.performClick();
		// In login mode the backend refuses an unregistered number. The send button then comes
		// back enabled with its original label instead of counting down.
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("该手机号未注册", AppHost.dialogText());
		assertTrue(send.isEnabled());
		assertEquals("获取验证码", send.getText().toString());

		// Once the number is registered a code is sent, but a wrong one is typed. The refusal
		// leaves login enabled, the screen open and no user in AppPrefs.
		registered(phone);
		send.performClick();
		AppHost.await(() -> Backend.lastCode("(+86)" + phone) != null);
		((EditText) screen.findViewById(R.id.phone_valid_code)).setText("0000000");
		screen.findViewById(R.id.phone_login_btn).performClick();
		AppHost.await(() -> "验证码错误".equals(AppHost.dialogText()));
		assertTrue(screen.findViewById(R.id.phone_login_btn).isEnabled());
		assertFalse(screen.isFinishing());
		assertNull(AppPrefs.getUserInfo());
	}

	@Test
	public void withoutNetworkTheCodeAndTheLoginFailPlainly() throws Exception {
		Intent intent = new Intent(ToysApplication.instance, PhoneNumberLoginActivity_.class);
		intent.putExtra("isMobileLogin", true);
		PhoneNumberLoginActivity_ screen = open(intent);
		((EditText) screen.findViewById(R.id.phone_number)).setText(newPhone());
		Button send = (Button) screen.findViewById(R.id.phone_valid_code_btn);
		// With the backend unreachable, the code request and the login each fail with their own
		// dialog and both buttons come back enabled. The finally block restores the network even
		// if an await fails.
		AppHost.unreachable(true);
		try {
			send.performClick();
			AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("验证码发送失败，请重新发送", AppHost.dialogText());
			assertTrue(send.isEnabled());
			((EditText) screen.findViewById(R.id.phone_valid_code)).setText("123456");
			screen.findViewById(R.id.phone_login_btn).performClick();
			AppHost.await(() -> "登录失败".equals(AppHost.dialogText()));
		} finally {
			AppHost.unreachable(false);
		}
		assertTrue(screen.findViewById(R.id.phone_login_btn).isEnabled());
		assertFalse(screen.isFinishing());
	}
}

/*
 * Drives the profile screen through Robolectric against the test backend on both of its entry
 * paths: straight after a phone registration, and from an account that is already logged in. Each
 * test starts signed out with the backend up and reachable. It opens the screen with open and
 * submits with save, which types a nickname and presses the title bar's right button. Results are
 * read back from the backend's last recorded request, from AppPrefs, and from the activity
 * shadow's result code and next started intent. The avatar test also drives the photo picker and
 * cropper by hand, feeding each result back into the profile screen.
 */
package com.tordelor.bigtoy.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.activity.publish.FeedEditCropActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complete the profile after login, or edit it from the settings: nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

	/**
	 * Each test begins signed out, with the backend started and online, so the stored user is
	 * whatever that test itself sets up.
	 */
	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
	}

	/**
	 * Builds the screen through its full lifecycle. The isFromLogin extra is only added when true,
	 * so the editing path carries no extra at all rather than a false one.
	 */
	private static EditProfileActivity_ open(boolean fromLogin) {
		Intent intent = new Intent(ToysApplication.instance, EditProfileActivity_.class);
		if (fromLogin) {
			intent.putExtra("isFromLogin", true);
		}
		return Robolectric.buildActivity(EditProfileActivity_.class, intent).setup().get();
	}

	/**
	 * Sets the nickname field, then taps the title bar's right button, which acts as save. The
	 * outcome arrives later, so callers await afterwards.
	 */
	private static void save(EditProfileActivity_ screen, String nick) {
		((EditText) screen.findViewById(R.id.user_nick_edit_text)).setText(nick);
		screen.findViewById(R.id.title_icon_right).performClick();
	}

	@Test
	public void aNewAccountPicksItsNicknameAndEntersTheApp() throws Exception {
		// Registers a fresh phone account through the API rather than the UI: it requests a code,
		// then logs in with reg 1 and the code the backend recorded for that prefixed number.
		String mobile = "(+86)" + PhoneLoginTest.newPhone();
		AppHost.post("v1/send_validCode.json", "{\"mobile_type\":0,\"mobile\":\"" + mobile + "\"}");
		JsonObject answer = AppHost.post("v1/mobile_login.json", "{\"reg\":1,\"mobile\":\"" + mobile + "\",\"code\":\""
				+ Backend.lastCode(mobile) + "\"}");
		// Stores the new account with an empty nickname and an expiry one day ahead (86400000 ms).
		// This is the state in which a profile still has to be chosen.
		UserInfo user = new UserInfo();
		user.mUserId = answer.get("userId").getAsLong();
		user.mNickName = "";
		user.mExpires = new Date(System.currentTimeMillis() + 86400000L);
		AppPrefs.setUserInfo(user);

		EditProfileActivity_ screen = open(true);
		// Coming from login, the back arrow is hidden, so the only way on is to save a nickname.
		assertEquals(View.GONE, screen.findViewById(R.id.title_icon_left).getVisibility());
		// The suffix is nanoTime modulo 100000, so the nickname is the two-character prefix plus
		// up to five digits. For example, a suffix of 42917 gives 7 characters, inside the 2 to 15
		// range checked in the last test.
		String nick = "玩家" + System.nanoTime() % 100000;
		save(screen, nick);
		AppHost.await(screen::isFinishing);
		// The saved nickname must reach the backend with the stored user's id and be written back
		// to AppPrefs. The screen must finish with result code 1 and start the root activity.
		JsonObject sent = Backend.lastRequest("v1/edit_userInfo.json").getAsJsonObject();
		assertEquals(nick, sent.get("nick").getAsString());
		assertEquals((long) user.mUserId, sent.get("user_id").getAsLong());
		assertEquals(nick, AppPrefs.getUserInfo().mNickName);
		assertEquals(1, shadowOf(screen).getResultCode());
		assertEquals(RootActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAvatarIsPickedCroppedUploadedAndSaved() throws Exception {
		// This user already has a nickname, so the field starts filled with it.
		UserInfo user = AppHost.login("j08a" + System.nanoTime() % 100000);
		EditProfileActivity_ screen = open(false);
		assertEquals(user.mNickName, ((EditText) screen.findViewById(R.id.user_nick_edit_text)).getText().toString());

		screen.findViewById(R.id.edit_thumb_btn).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(PhotoWallActivity_.class.getName(), pick.getComponent().getClassName());
		// The avatar picker allows exactly one photo.
		assertEquals(1, pick.getIntExtra("maxChoose", 0));
		File photo = new File(ToysApplication.instance.getCacheDir(), "avatar.png");
		// Writes a real 120 by 90 PNG to the cache so that the cropper has a decodable image to
		// load.
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", photo);
		ArrayList<MediaItem> picked = new ArrayList<MediaItem>();
		picked.add(new MediaItem(MediaItem.TYPE_PHOTO, photo.getPath()));
		// Feeds the picker's result back by hand, as result code 324 with the picked list under
		// the path extra.
		shadowOf(screen).receiveResult(pick, 324, new Intent().putExtra("path", picked));

		// The picked photo goes straight on to the cropper, with a fixed aspect ratio requested.
		Intent cropping = shadowOf(screen).getNextStartedActivity();
		assertEquals(FeedEditCropActivity_.class.getName(), cropping.getComponent().getClassName());
		assertTrue(cropping.getBooleanExtra("fixedAspectRatio", false));
		FeedEditCropActivity_ crop = Robolectric.buildActivity(FeedEditCropActivity_.class, cropping).setup().get();
		View cropView = crop.findViewById(R.id.CropImageView);
		// The cropper's bitmap is not ready right after setup, so the test waits until the view's
		// mBitmap field is set before pressing confirm.
		AppHost.await(() -> ReflectionHelpers.getField(cropView, "mBitmap") != null);
		crop.findViewById(R.id.title_icon_right).performClick();
		assertTrue(crop.isFinishing());
		// The cropper's own result code and intent are handed back to the profile screen. The
		// screen then shows its progress view until the upload ends.
		shadowOf(screen).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progress).getVisibility());
		// The end of the upload is signalled by the progress view turning INVISIBLE, not GONE.
		AppHost.await(() -> screen.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);

		screen.findViewById(R.id.title_icon_right).performClick();
		AppHost.await(screen::isFinishing);
		// The saved avatar URL must point at the test CDN and match the stored thumbnail. It must
		// also be what v1/user.json returns for this user, and it must answer HTTP 200 when
		// fetched.
		String url = Backend.lastRequest("v1/edit_userInfo.json").getAsJsonObject().get("url").getAsString();
		assertTrue(url.startsWith("http://cdn.example/"));
		assertEquals(url, AppPrefs.getUserInfo().mThumbnail);
		assertEquals(1, shadowOf(screen).getResultCode());
		assertEquals(url, AppHost.post("v1/user.json", "{\"user_id\":" + user.mUserId + ",\"obj_id\":" + user.mUserId + "}")
				.getAsJsonObject("user").get("thumbnail").getAsString());
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}

	@Test
	public void nicknamesOfWrongLengthOrTakenAreRefused() throws Exception {
		// Two logins: the first only reserves a nickname, and the second is the user the screen
		// opens with.
		String taken = "j08t" + System.nanoTime() % 100000;
		AppHost.login(taken);
		AppHost.login("j08r" + System.nanoTime() % 100000);
		EditProfileActivity_ screen = open(false);
		// " a " is three characters with its spaces, yet it is refused like the 16-letter name
		// below, so the spaces do not count toward the length.
		save(screen, " a ");
		assertEquals("用户名长度必须是2~15个字", AppHost.dialogText());
		// Sixteen letters, one over the upper bound of 15.
		save(screen, "abcdefghijklmnop");
		assertEquals("用户名长度必须是2~15个字", AppHost.dialogText());

		// A taken name passes the local check and goes to the backend. The save button is disabled
		// while the request is out and enabled again once the refusal dialog shows.
		save(screen, taken);
		assertFalse(screen.findViewById(R.id.title_icon_right).isEnabled());
		AppHost.await(() -> "用户名已存在".equals(AppHost.dialogText()));
		assertTrue(screen.findViewById(R.id.title_icon_right).isEnabled());
		assertFalse(screen.isFinishing());

		// With the backend unreachable, saving fails with a dialog. The finally block restores the
		// network even if the await fails, so later tests are not left offline.
		AppHost.unreachable(true);
		try {
			save(screen, "j08f" + System.nanoTime() % 100000);
			AppHost.await(() -> "修改失败".equals(AppHost.dialogText()));
		} finally {
			AppHost.unreachable(false);
		}
		assertTrue(screen.findViewById(R.id.title_icon_right).isEnabled());
		// None of the refused saves sets a result, so the screen still reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}
}
